/*
 * Builds the inline view for one attachment of a post and links it to the post's gallery. The
 * constructor picks either the full url or the thumbnail url to show, then adds an ImageItem to
 * the post's finished image list. Adding it there lets later taps see every image built so far. It
 * then starts the load through the app's loader. A tap collects the urls of that list, adds this
 * image's own url if it is missing, and starts SyledorGalleryActivity at that image with the forum
 * id.
 */
package com.syledor.tools.image.imagedownload;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.f;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ImageItem;
import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.ImageViewTarget;
import com.syledor.tools.ImageUtils;
import com.syledor.tools.SyledorGalleryActivity;

import java.util.ArrayList;

/**
 * An image inside a post (an attachment or an image link). It joins the post's list of images,
 * and a tap opens the gallery over all of them at this one. Without full-image rights only the
 * thumbnail is shown.
 */
public class ImageAttachmentView extends FrameLayout {
    private final ImageView imageView;
    private final String url;

    public ImageAttachmentView(final ForumStatus forumStatus, final PostContentHost post, BBcodeUtil.BBElement element,
                               final Activity activity, Attachment attachment, boolean showFullImage) {
        super(activity);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // && binds tighter than ||, so the full url is used when full images are requested and the
        // attachment allows it, or whenever there is no thumbnail. For example, with showFullImage
        // false and an empty thumbnail url, attachment.getUrl() is still loaded.
        boolean full = showFullImage && attachment.isCanViewFullImage() || StringUtils.isEmpty(attachment.getThumbnailUrl());
        url = full ? attachment.getUrl() : attachment.getThumbnailUrl();
        final int forumId = forumStatus == null ? 0 : forumStatus.getId();
        if (post != null && attachment.getUrl() != null) {
            ImageItem item = new ImageItem();
            // The gallery entry uses the full url whenever the attachment allows it, even if the
            // inline view shows the thumbnail. Its index is the list size before adding, so
            // entries are numbered 0, 1, 2 in the order the views are built.
            item.url = attachment.isCanViewFullImage() ? attachment.getUrl() : url;
            item.label = attachment.getFileName();
            item.index = post.getImageBeansFinished() == null ? 0 : post.getImageBeansFinished().size();
            post.addImageBeanToFinished(item);
        }
        // An empty chosen url starts no load and leaves the view blank, but the click listener
        // below is still set.
        if (StringUtils.notEmpty(url)) {
            imageView.setTag(url);
            TapatalkApp.getInstance().imageLoader.a(new f(url, forumId), new ImageViewTarget(imageView),
                    ImageUtils.plainOptions, null);
        }
        // Uses the same rule as the gallery entry, so this url matches the entry's url in the list
        // built on tap.
        final String fullUrl = attachment.isCanViewFullImage() ? attachment.getUrl() : url;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<String>();
                if (post != null && post.getImageBeansFinished() != null) {
                    for (ImageItem item : post.getImageBeansFinished()) {
                        urls.add(item.url);
                    }
                }
                // When the post is null, or this attachment was never added to the list, its url
                // is appended so the gallery still opens on it.
                if (!urls.contains(fullUrl)) {
                    urls.add(fullUrl);
                }
                Intent intent = new Intent(activity, SyledorGalleryActivity.class);
                intent.putExtra("data", urls);
                intent.putExtra("tapatalk_forum_id", forumId);
                // indexOf returns the first match, so if two entries share a url the gallery opens
                // on the earlier one.
                intent.putExtra("position", urls.indexOf(fullUrl));
                activity.startActivity(intent);
            }
        });
    }
}
