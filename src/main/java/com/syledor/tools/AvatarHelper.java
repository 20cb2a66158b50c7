/*
 * Loads user avatars into ImageViews and falls back to a placeholder resource. getAvatarUrl builds
 * an avatar address from a forum's status. loadAvatar and loadAvatarFromUrl both end in loadImage,
 * which derives that address when none is given, tags the view, shows the placeholder and hands
 * the request to the application's shared image loader. The anonymous listener then changes the
 * view only while its tag still equals the loaded URI, so a view that a later call has re-tagged
 * ignores this load's results.
 */
package com.syledor.tools;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d.c;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.image.a_2;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.tk.ImageViewTarget;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.image.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifDrawable;

public final class AvatarHelper {

    /**
     * The result joins the forum URL, a single slash, the folder, "/avatar.", the extension and
     * "?user_id=" plus userId. For URL U, folder F, extension E and user 7 it is
     * U/F/avatar.E?user_id=7. A null status, a forum without avatar support or an empty forum URL
     * gives "", which loadImage treats as no address.
     */
    public static String getAvatarUrl(ForumStatus forumStatus, String userId) {
        if (forumStatus == null) {
            return "";
        }
        if (!forumStatus.isSupportAvatar()) {
            return "";
        }
        String url = forumStatus.tapatalkForum.getUrl();
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // Forums need "/" after url.
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += (forumStatus.tapatalkForum.getFolder() + "/avatar." + forumStatus.tapatalkForum.getExt() + "?user_id=" + userId);
        return url;
    }

    /**
     * Passing userId "0" means loadImage never derives an address, so an empty avatarUrl only
     * shows resId.
     */
    public static void loadAvatar(final int tapatalkForumIdToHitApi, final String avatarUrl, ImageView avatarImageView, final int resId) {
        final String userId = "0";
        loadAvatarFromUrl(tapatalkForumIdToHitApi, userId, avatarUrl, avatarImageView, resId);
    }

    /**
     * Loads with isSuspendPlay set to false.
     */
    public static void loadAvatarFromUrl(int tapatalkForumIdToHitApi, String userId, String avatarUrl, ImageView avatarImageView, int resId) {
        loadImage(tapatalkForumIdToHitApi, userId, avatarUrl, false,
                avatarImageView, resId);
    }

    public static void loadImage(int tapatalkForumIdToHitApi, String userId, String url,
                                 boolean isSuspendPlay, final ImageView imageView, final int resId) {
        // An address is derived only when url is empty, the forum id is non-zero and userId is
        // neither empty nor "0". A forum with no known status leaves url empty.
        if (StringUtils.isEmpty(url)
                && tapatalkForumIdToHitApi != 0 && StringUtils.isNotEmpty(userId)
                && (!"0".equalsIgnoreCase(userId))) {

            ForumStatusManager mForumStatusManager = ForumStatusManager.getInstance();
            ForumStatus forumStatus = mForumStatusManager.getStatus(tapatalkForumIdToHitApi);
            if (forumStatus != null) {
                url = getAvatarUrl(forumStatus, userId);
            }
        }
        // With no address the view gets only the placeholder, and no load starts.
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(resId);
            return;
        }
        // The third constructor argument is 100 for URLs containing the host fragment tested here
        // and 50 otherwise.
        int limitLength = url.contains("tapatalk-logos.tapatalk-cdn") ? 100 : 50;
        f imageParams = new f(
                url, tapatalkForumIdToHitApi, limitLength);
        imageParams.b(isSuspendPlay);
        if (imageView != null) {
            // The tag must be set before the load starts, because three of the four callbacks
            // compare imageUri with it.
            imageView.setTag(imageParams.a());
        } else {
            return;
        }
        if (imageView instanceof RoundedImageView) {
            ((RoundedImageView) imageView).setOval(true);
        }
        // The placeholder stays visible until a callback replaces it.
        imageView.setImageResource(resId);
        TapatalkApp.getInstance().imageLoader.a(imageParams, new ImageViewTarget(imageView), ImageUtils.plainOptions,
                new c() {
                    // Shows the placeholder again, only while the view's tag still equals
                    // imageUri.
                    @Override
                    public final void b(String imageUri, View view) {
                        if (view instanceof ImageView) {
                            if (imageUri != null && imageUri.equals(view.getTag())) {
                                ((ImageView) view).setImageResource(resId);
                            }
                        }
                    }

                    // On failure the placeholder is restored, again only for a view whose tag
                    // matches.
                    @Override
                    public void a(String imageUri, View view, FailReason failReason) {
                        if (view instanceof ImageView) {
                            if (imageUri != null && imageUri.equals(view.getTag())) {
                                ((ImageView) view).setImageResource(resId);
                            }
                        }
                    }

                    // A match whose result is null, or whose f() is null, falls back to the
                    // placeholder. Otherwise ImageUtils.showImage decides how the result is
                    // displayed.
                    @Override
                    public void a(String imageUri, View view, a_2 loadedImage) {
                        if (view instanceof ImageView) {
                            if (imageUri != null && imageUri.equals(view.getTag())) {
                                if (loadedImage == null || loadedImage.f() == null) {
                                    ((ImageView) view).setImageResource(resId);
                                } else {
                                    ImageUtils.showImage((ImageView) view, loadedImage);
                                }
                            }
                        }
                    }

                    @Override
                    public final void a(String imageUri, View view) {
                        if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            // A GifDrawable in the view is recycled unless it already is, and then the
                            // placeholder replaces it. Unlike the other callbacks, this one runs
                            // without the tag check.
                            if (imageView.getDrawable() instanceof GifDrawable) {
                                GifDrawable gifFromStream = ((GifDrawable) imageView.getDrawable());
                                if (!gifFromStream.isRecycled()) {
                                    gifFromStream.recycle();
                                }
                            }
                            imageView.setImageResource(resId);
                        }
                    }
                });
    }
}
