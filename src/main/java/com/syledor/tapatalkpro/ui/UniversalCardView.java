/*
 * Shows one link from a post in one of three forms: plain clickable link text, an embedded video
 * thumbnail attachment, or a rich preview card with title, summary, site logo and preview image.
 * The constructor registers the view with its PostContentHost, looks up a UniversalCard for the
 * link's URL in the host's card map and passes it to bind, which chooses the form; each form is
 * built at most once. Four click handlers share one routing rule: links on the forum's own host
 * are parsed by ForumLinkHelper off the main thread, and all other links launch a VIEW intent.
 * loadImage and releaseImage let the host load and free the preview picture, and ImageLoadListener
 * resizes the preview once the loaded image's size is known.
 */
package com.syledor.tapatalkpro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.image.a_2;
import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.ForumActionResult;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ImageItem;
import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UniversalCard;
import com.syledor.tapatalkpro.forum.CardDisplayable;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.link.ForumLinkHelper;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tapatalkpro.util.tk.ImageViewTarget;
import com.syledor.tapatalkpro.util.tk.IntentUtils;
import com.syledor.tapatalkpro.util.tk.LinkTextUtil;
import com.syledor.tools.ImageDisplay;
import com.syledor.tools.ImageUtils;
import com.syledor.tools.SyledorGalleryActivity;
import com.syledor.tools.image.imagedownload.ImageAttachmentView;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UniversalCardView extends FrameLayout implements CardDisplayable
{
    /**
     * Loader options built once in the constructor and reused by every loadImage call for the
     * preview image.
     */
    private final c_2 displayOptions;
    private String description;
    /**
     * Source of url and description, and of isQuote, which picks the link text colour in
     * showLinkText.
     */
    BBcodeUtil.BBElement element;
    /**
     * Holds the result of ThemeSettings.isLightTheme. When true, non-quote link text uses
     * text_black_3b and the detail container gets the universal_card_bg_light background.
     */
    private boolean isDarkTheme;
    private TextView linkTextView;
    /**
     * Null until bind receives a card. The click handlers read it when the click happens, not when
     * they are created, so a later bind changes where clicks go.
     */
    UniversalCard card;

    String url;
    /**
     * Preview height in pixels, used when the card gives no usable image size; also the fallback
     * height in ImageLoadListener when no image arrives.
     */
    int defaultImageHeight;
    /**
     * Screen width minus twice the horizontal margin, in pixels; used as the card width while the
     * view has not been laid out yet (getWidth() is 0).
     */
    int maxImageWidth;
    private PostContentHost post;
    /**
     * The ImageAttachmentView added for a recognised video thumbnail; non-null means the embedded
     * form has already been built.
     */
    private View embeddedView;
    /**
     * Set only when the detail layout is inflated, so a non-null value marks the rich card form as
     * built and stops a second inflation.
     */
    private ViewStub detailStub;
    private ViewGroup cardRoot;
    /**
     * Inflated rich card. The click handlers only send the card-click tracking event when this is
     * non-null.
     */
    View detailView;
    private ImageView previewImage;
    /**
     * Forum key for ForumCache and ForumStatusManager lookups, for the image request, and for the
     * gallery intent extra.
     */
    int forumId;
    private boolean showFullImage;
    /**
     * Set by bind when the card has no usable image size. The next successful load in
     * ImageLoadListener clears it and recomputes the preview height from the loaded image.
     */
    boolean fallbackCropPending;

    /**
     * The post must be non-null: the view registers with it before anything else. The order
     * matters at the end of the constructor: the layout is inflated into this view before bind
     * runs, because every branch of bind looks up child views in cardRoot. The context must be a
     * BaseActivity for the click handlers and an Activity for the embedded view.
     */
    public UniversalCardView(@NonNull Context context, BBcodeUtil.BBElement element, PostContentHost post, int forumId, boolean showFullImage) {
        super(context);
        this.displayOptions = new d_2()
            .b(true)
            .c(true)
            .a(false)
            .d(true)
            .a();
        this.forumId = forumId;
        this.showFullImage = showFullImage;
        isDarkTheme = ThemeSettings.isLightTheme(context);
        // If the post keeps an imageBeansFinished list, an ImageItem pointing back at this card
        // view is appended, so the list holds an entry for it.
        post.addUniversalCardViews(this);
        if (post.getImageBeansFinished() != null) {
            ImageItem imageItem = new ImageItem();
            imageItem.setForum(this);
            post.getImageBeansFinished().add(imageItem);
        }
        this.post = post;
        this.element = element;
        url = element.getValue();
        description = element.getDescription();
        // Example: a 1080 px wide screen with a margin dimension of 48 px gives 1080 - 96 = 984
        // px.
        maxImageWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels -
                getContext().getResources().getDimension(R.dimen.activity_lone_horizontal_margin) * 2);
        defaultImageHeight = (int) getContext().getResources().getDimension(R.dimen.trending_topic_image_height);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root it was given, so cardRoot is this view
        // itself and the layout's children become its children.
        cardRoot = (ViewGroup) inflater.inflate(R.layout.layout_universal_card, this, true);
        // A missing map or a URL with no entry gives a null card, and bind then falls back to
        // plain link text.
        bind(post.getUniversalCardsMap() == null? null :
            (UniversalCard) post.getUniversalCardsMap().get(url)
        );
    }

    /**
     * Loader callbacks for the preview image. The card is held through a WeakReference, so a
     * pending load does not keep a discarded card view reachable. Every callback except the one
     * that receives a loaded image clears the target view, and only that one uses the card.
     */
    private static final class ImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
        private WeakReference<UniversalCardView> cardRef;
        private ImageLoadListener(UniversalCardView cardView)
        {
            cardRef = new WeakReference<>(cardView);
        }
        @Override
        public final void a(String imageUri, View view) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if ((imageView.getDrawable() instanceof GifDrawable)){
                    if (!((GifDrawable) imageView.getDrawable()).isRecycled())
                        ((GifDrawable) imageView.getDrawable()).recycle();
                }
                imageView.setImageResource(0);
            }
        }

        @Override
        public final void a(String imageUri, View view, FailReason failReason) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(0);
            }
        }

        @Override
        public final void a(String imageUri, View view, a_2 loadedImage) {
            try {
                if (view instanceof ImageView) {
                    if (cardRef != null && cardRef.get() != null && cardRef.get().fallbackCropPending) {
                        cardRef.get().fallbackCropPending = false;
                        // Same width rule as in bind: the laid-out width, or maxImageWidth before
                        // layout, minus twice the post padding. Example: width 0, maxImageWidth
                        // 984 and padding 24 give 984 - 48 = 936.
                        int width = (cardRef.get().getWidth() > 0? cardRef.get().getWidth() :
                            cardRef.get().maxImageWidth) - view.getContext().getResources().getDimensionPixelOffset(R.dimen.horizontal_padding_in_post) * 2;
                        // Fallback ratio if no image object is passed. Otherwise the loaded
                        // image's two accessor values replace these defaults.
                        int bitmapWidth = cardRef.get().maxImageWidth;
                        int bitmapHeight = cardRef.get().defaultImageHeight;
                        if (loadedImage != null) {
                            bitmapWidth = loadedImage.a();
                            bitmapHeight = loadedImage.b();
                        }
                        // Keeps the loaded image's aspect ratio at the computed width. Example:
                        // values 640 and 360 at width 936 give 360 / 640 * 936 = 526.
                        int newHeight = (int) (bitmapHeight / (bitmapWidth * 1.0f) * width);
                        view.setLayoutParams(new FrameLayout.LayoutParams(width, newHeight));
                    }
                    if (loadedImage == null) {
                        ((ImageView) view).setImageResource(0);
                    } else {
                        // With no image the view is cleared; otherwise ImageUtils.showImage puts
                        // the loaded image into the view. Any exception in this callback is
                        // dropped.
                        ImageUtils.showImage((ImageView) view, loadedImage);
                    }
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public final void b(String imageUri, View view) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(0);
            }
        }
    }

    /**
     * Builds the plain-link form once. Later calls do nothing, because linkTextView stays set
     * after the first lookup.
     */
    private void showLinkText() {
        if (linkTextView == null) {
            linkTextView = (TextView)cardRoot.findViewById(R.id.link_text);
            // Text is selectable, so the user can copy the link.
            linkTextView.setTextIsSelectable(true);
            // A deleted post shows its link grey and struck through. Otherwise the colour depends
            // on whether the element is a quote and on the theme flag.
            if (post.isDeleted()) {
                linkTextView.setTextColor(Color.GRAY);
                linkTextView.setPaintFlags(linkTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                linkTextView.setTextColor(element.isQuote() ? (isDarkTheme ? ActivityCompat.getColor(getContext(), R.color.all_gray) : ActivityCompat.getColor(getContext(), R.color.divider1_l)) : (isDarkTheme ? ActivityCompat.getColor(getContext(), R.color.text_black_3b) : Color.WHITE));
            }
            // Click routing, shared with the description link, the video preview and the whole
            // card. Forum-host links open inside the app; everything else is launched as a VIEW
            // intent.
            linkTextView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FollowStore store = new FollowStore();
                    TapatalkForum tapatalkForum = ForumCache.getForumById(forumId);
                    boolean isReadyTopic = false;
                    if (tapatalkForum != null) {
                        // Substring test against the cached forum's host URL. An unknown forumId
                        // leaves this false, so the click goes down the intent path.
                        isReadyTopic = url.contains(tapatalkForum.getHostUrl());
                    }
                    // Only a missing card or a tk-self-analyse or topic card is parsed as a forum
                    // link; other card types on the forum host still launch an intent.
                    if (isReadyTopic && (card == null || "tk-self-analyse".equalsIgnoreCase(card.getType()) || "topic".equalsIgnoreCase(card.getType()))){
                        // The card's target URL is used when it is non-empty; otherwise the raw
                        // element URL is used.
                        final String urlForParse = card != null && !StringUtils.isEmpty(card.getTargetUrl())? card.getTargetUrl() : url;
                        // parseLink runs on the io scheduler and delivers on the main thread.
                        // bindToLifecycle ties the subscription to the activity's lifecycle. This
                        // cast requires the context to be a BaseActivity.
                        ForumLinkHelper.parseLink((BaseActivity)getContext(), urlForParse, forumId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(((BaseActivity)getContext()).bindToLifecycle())
                                .subscribe(new Subscriber() {
                                    @Override
                                    public final void onCompleted() {

                                    }

                                    @Override
                                    public final void onError(Throwable e) {
                                        // If parsing fails, the same URL is opened with
                                        // UrlLauncher instead.
                                        UrlLauncher.openUrl(getContext(), urlForParse);
                                    }

                                    @Override
                                    public final void onNext(Object results) {
                                        // Each emitted item is cast to ForumActionResult and
                                        // opened by ForumLinkHelper in the current activity.
                                        ForumActionResult forumActionResult = (ForumActionResult)results;
                                        ForumLinkHelper.openResult((BaseActivity)getContext(), forumActionResult);
                                    }
                                });
                    }
                    else {
                        // Target for the intent: the raw URL when there is no card, otherwise the
                        // card's target URL, or its URL if the target is empty.
                        String uri = card == null? url : (StringUtils.isEmpty(card.getTargetUrl())? card.getUrl() : card.getTargetUrl());
                        // Facebook video BBCode is turned into an embed URL. Flag 2 is
                        // Pattern.CASE_INSENSITIVE. Example: "[fb]12345[/fb]" fills group 2 and
                        // "[FB=678/]" fills group 4, which give video_id=12345 and video_id=678.
                        if (uri.toLowerCase().startsWith("[fb")) {
                            Pattern p = Pattern.compile("(\\[fb](\\d+)\\[/?fb\\])|(\\[fb\\s*?=?\\s*?(\\d+)\\s*?/?\\])", 2);
                            Matcher m = p.matcher(uri);
                            String id = null;

                            // Each match overwrites id, so when the text holds several tags the
                            // last one wins.
                            while(m.find()) {
                                if (StringUtils.notEmpty(m.group(2))) {
                                    id = m.group(2);
                                } else {
                                    id = m.group(4);
                                }
                            }

                            // If no id is found, uri stays the raw BBCode string and is parsed
                            // as-is below.
                            if (StringUtils.notEmpty(id)) {
                                uri = "https://www.facebook.com/video/embed?video_id=" + id;
                            }
                        }

                        // Only starts the activity if IntentUtils.canHandle says some app can take
                        // the intent; otherwise a toast is shown. Any exception from parsing or
                        // starting is dropped.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(uri));
                            if(IntentUtils.canHandle(getContext(), intent)) {
                                getContext().startActivity(intent);
                            } else {
                                StringUtils.showToast(getContext(), getContext().getString(R.string.no_app_to_handle_intent));
                            }

                        } catch (Exception e) {}
                    }
                    // Clicks are tracked only when the rich card form was built and a card is
                    // bound.
                    if (detailView != null && card != null) {
                        TapatalkTracker.getInstance().trackCardClick();
                    }
                }
            });
            // Builds the HTML handed to Html.fromHtml.
            StringBuilder content = new StringBuilder();
            // Facebook BBCode is shown as plain text, because it is not a usable href.
            if (url != null && url.toLowerCase().startsWith("[fb")) {
                content.append(url);
            } else {
                content.append("<a href = \"");
                content.append(url);
                content.append("\">");
                // The description is the label when present; otherwise the URL is used.
                String linkText = StringUtils.isEmpty(description) ? url : description;
                // Only a bare URL longer than 60 characters is shortened, to its first and last 30
                // characters around "...". Example: an 80-character URL becomes 63 characters. A
                // long description is left whole.
                if (linkText != null && linkText.equals(url) && linkText.length() > 60) {
                    int p = 30;
                    linkText = linkText.substring(0, p) + "..." + linkText.substring(linkText.length() - p, linkText.length());
                }
                content.append(linkText);
                content.append("</a>");
            }
            String rawHtmlText = content.toString();
            linkTextView.setText(Html.fromHtml(rawHtmlText));
        }
    }

    @Override
    public final void loadImage() {
        if (card != null && previewImage != null && (card.getImage() != null)) {
            if (previewImage.getDrawable() instanceof GifDrawable) {
                return;
            }
            // The preview is requested twice: once through ImageDisplay.load, and once through the
            // app's image loader with the origin URL and forumId, the preview wrapped in an
            // ImageViewTarget, the shared options and a listener bound to this card.
            ImageDisplay.load(card.getImage().getOriginUrl(), previewImage);
            final com.nostra13.universalimageloader.core.f thread = new com.nostra13.universalimageloader.core.f(card.getImage().getOriginUrl(), forumId);
            TapatalkApp.getInstance().imageLoader.a(thread, new ImageViewTarget(previewImage), displayOptions, new ImageLoadListener(this));
        }
    }
    /**
     * Chooses the form for the card. Null gives link text. A tk-self-analyse card gives an
     * embedded video thumbnail for known video hosts, or else link text. Any other type gives the
     * rich card.
     */
    public final void bind(UniversalCard largeCard)
    {
        card = largeCard;
        if (card == null) {
            showLinkText();
            return;
        }
        // tk-self-analyse is compared case-sensitively here, though the click handlers compare it
        // ignoring case.
        if ("tk-self-analyse".equals(card.getType())) {
            // Only YouTube, Dailymotion and Vimeo URLs can be embedded; any other URL falls back
            // to link text.
            if (!(url.contains("youtube.com") || url.contains("youtu.be") || url.contains("dailymotion") || url.contains("vimeo"))) {
                showLinkText();
                return;
            }
            // For YouTube the URL is wrapped as [URL] BBCode, converted by dealWithYoutubeBBCode,
            // and any [img]…[/img] wrapper is stripped, case-insensitively, to leave the inner
            // URL. Other hosts use the URL unchanged.
            String urlCheckImage = url.contains("youtube.com")? BBcodeUtil.dealWithYoutubeBBCode("[URL]" + url + "[/URL]").replaceAll("(?i)\\[img\\](.+?)\\[/img\\]", "$1") : url;
            // Embeds only when the result looks like a thumbnail URL from one of these three
            // sources; otherwise control falls through to link text.
            if (urlCheckImage.contains("http://img.youtube.com/vi/") || urlCheckImage.contains("dailymotion.com/thumbnail/video") || urlCheckImage.contains("pt.tapatalk.com/vimeo.php?id=")) {
                // Built once. Other forms that already exist are hidden first, so only the
                // embedded view shows.
                if (embeddedView == null) {
                    if (linkTextView != null) {
                        linkTextView.setVisibility(GONE);
                    }
                    if (detailView != null) {
                        detailView.setVisibility(GONE);
                    }
                    // Attachment for the link: no attachment id, full image allowed, the
                    // description as file name and the URL as source.
                    Attachment mediaBean = new Attachment();
                    mediaBean.setAttachmentId(null);
                    mediaBean.setCanViewFullImage(true);
                    mediaBean.setFileName(description);
                    mediaBean.setUrl(url);
                    // A fresh IMAGELINK element carries the thumbnail URL and the link URL, with
                    // the forum's status passed to setValue.
                    BBcodeUtil.BBElement caller = new BBcodeUtil.BBElement();
                    caller.setYoutubeThumbnail(urlCheckImage);
                    caller.setValue(url, ForumStatusManager.getInstance().getStatus(forumId));
                    caller.setType("IMAGELINK");
                    // The context is cast to Activity here.
                    embeddedView = new ImageAttachmentView(ForumStatusManager.getInstance().getStatus(forumId), post, caller, (Activity) getContext(), mediaBean, showFullImage);
                    cardRoot.addView(embeddedView);
                }
                // Returns whether or not the view was newly built, so link text is not shown as
                // well.
                return;
            }
            showLinkText();
        } else {
            // Rich card form: the link text and embedded view are hidden if they exist.
            if (linkTextView != null) {
                linkTextView.setVisibility(GONE);
            }
            if (embeddedView != null) {
                embeddedView.setVisibility(GONE);
            }
            // Inflated only on the first rich bind. A later bind with another card only replaces
            // card, which the click handlers read, while the shown title, logo and image stay as
            // first built.
            if (detailStub == null) {
                detailStub = (ViewStub)cardRoot.findViewById(R.id.card_detail_stub);
                detailView = detailStub.inflate();
                TextView textView = (TextView) detailView.findViewById(R.id.des_link_text);
                // The description link is shown only when the description differs from the URL and
                // from LinkTextUtil.toLink of itself. Example: "Read more" shows, but the bare URL
                // text is hidden as a duplicate.
                if (StringUtils.notEmpty(description) && (!description.equals(url)) && (!LinkTextUtil.toLink(description).equals(url))) {
                    String rawHtmlText = "<a href=" + "\"" + url + "\"" + ">" + description + "</a>";
                    textView.setText(Html.fromHtml(rawHtmlText));
                    // Same routing as the plain link text click.
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            FollowStore store = new FollowStore();
                            TapatalkForum tapatalkForum = ForumCache.getForumById(forumId);
                            boolean isReadyTopic = false;
                            if (tapatalkForum != null) {
                                isReadyTopic = url.contains(tapatalkForum.getHostUrl());
                            }
                            if (isReadyTopic && (card == null || "tk-self-analyse".equalsIgnoreCase(card.getType()) || "topic".equalsIgnoreCase(card.getType()))){
                                final String urlForParse = card != null && !StringUtils.isEmpty(card.getTargetUrl())? card.getTargetUrl() : url;
                                ForumLinkHelper.parseLink((BaseActivity)getContext(), urlForParse, forumId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(((BaseActivity)getContext()).bindToLifecycle())
                                        .subscribe(new Subscriber() {
                                            @Override
                                            public final void onCompleted() {

                                            }

                                            @Override
                                            public final void onError(Throwable e) {
                                                UrlLauncher.openUrl(getContext(), urlForParse);
                                            }

                                            @Override
                                            public final void onNext(Object results) {
                                                ForumActionResult forumActionResult = (ForumActionResult)results;
                                                ForumLinkHelper.openResult((BaseActivity)getContext(), forumActionResult);
                                            }
                                        });
                            }
                            else {
                                String uri = card == null? url : (StringUtils.isEmpty(card.getTargetUrl())? card.getUrl() : card.getTargetUrl());
                                if (uri.toLowerCase().startsWith("[fb")) {
                                    Pattern p = Pattern.compile("(\\[fb](\\d+)\\[/?fb\\])|(\\[fb\\s*?=?\\s*?(\\d+)\\s*?/?\\])", 2);
                                    Matcher m = p.matcher(uri);
                                    String id = null;

                                    while(m.find()) {
                                        if (StringUtils.notEmpty(m.group(2))) {
                                            id = m.group(2);
                                        } else {
                                            id = m.group(4);
                                        }
                                    }

                                    if (StringUtils.notEmpty(id)) {
                                        uri = "https://www.facebook.com/video/embed?video_id=" + id;
                                    }
                                }

                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(uri));
                                    if(IntentUtils.canHandle(getContext(), intent)) {
                                        getContext().startActivity(intent);
                                    } else {
                                        StringUtils.showToast(getContext(), getContext().getString(R.string.no_app_to_handle_intent));
                                    }

                                } catch (Exception e) {}
                            }
                            if (detailView != null && card != null) {
                                TapatalkTracker.getInstance().trackCardClick();
                            }
                        }
                    });
                } else {
                    textView.setVisibility(GONE);
                }
                previewImage = (ImageView)detailView.findViewById(R.id.preview_image);
                TextView titleText = (TextView)detailView.findViewById(R.id.title);
                TextView shortContent = (TextView)detailView.findViewById(R.id.short_content);
                ImageView logo = (ImageView)detailView.findViewById(R.id.logo);
                TextView typeText = (TextView)detailView.findViewById(R.id.card_type_text);
                View videoIcon = detailView.findViewById(R.id.play_video_icon);
                // With no image, or an empty origin URL, the whole image area is hidden.
                if (card.getImage() == null || StringUtils.isEmpty(card.getImage().getOriginUrl())) {
                    View imageArea =  detailView.findViewById(R.id.image_area);
                    imageArea.setVisibility(GONE);
                } else {
                    // The play icon marks a video preview. Its click routes like a link instead of
                    // opening the gallery.
                    if ("video".equalsIgnoreCase(card.getImage().getType())) {
                        videoIcon.setVisibility(VISIBLE);
                    }
                    // Before layout getWidth() is 0, so the screen-based maxImageWidth is used,
                    // minus the post's padding on both sides.
                    int realWidth = getWidth() > 0 ? getWidth() : maxImageWidth;
                    realWidth -= getContext().getResources().getDimensionPixelOffset(R.dimen.horizontal_padding_in_post) * 2;
                    int height;
                    // Without both image dimensions a fixed height with centre crop is used.
                    // fallbackCropPending lets ImageLoadListener fix the height once the real
                    // image loads.
                    if (card.getImage().getOriginImgWidth() <= 0 || card.getImage().getOriginImgHeight() <= 0) {
                        height = defaultImageHeight;
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        fallbackCropPending = true;
                    } else {
                        int imageWidth = card.getImage().getOriginImgWidth();
                        int imageHeight = card.getImage().getOriginImgHeight();
                        // Scales the card's image size to the available width. Example: 1200 x 800
                        // at width 936 gives 800 / 1200 * 936 = 624.
                        height = (int) (imageHeight / (imageWidth * 1.0f) * realWidth);
                    }
                    previewImage.setLayoutParams(new FrameLayout.LayoutParams(realWidth, height));
                    previewImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The image type is read at click time, so it follows the currently
                            // bound card.
                            if ("video".equalsIgnoreCase(card.getImage().getType())) {
                                FollowStore store = new FollowStore();
                                TapatalkForum tapatalkForum = ForumCache.getForumById(forumId);
                                boolean isReadyTopic = false;
                                if (tapatalkForum != null) {
                                    isReadyTopic = url.contains(tapatalkForum.getHostUrl());
                                }
                                if (isReadyTopic && (card == null || "tk-self-analyse".equalsIgnoreCase(card.getType()) || "topic".equalsIgnoreCase(card.getType()))){
                                    // Target of this branch is a forum link, same rule as the
                                    // other handlers.
                                    final String urlForParse = card != null && !StringUtils.isEmpty(card.getTargetUrl())? card.getTargetUrl() : url;
                                    ForumLinkHelper.parseLink((BaseActivity)getContext(), urlForParse, forumId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(((BaseActivity)getContext()).bindToLifecycle())
                                            .subscribe(new Subscriber() {
                                                @Override
                                                public final void onCompleted() {

                                                }

                                                @Override
                                                public final void onError(Throwable e) {
                                                    UrlLauncher.openUrl(getContext(), urlForParse);
                                                }

                                                @Override
                                                public final void onNext(Object results) {
                                                    ForumActionResult forumActionResult = (ForumActionResult)results;
                                                    ForumLinkHelper.openResult((BaseActivity)getContext(), forumActionResult);
                                                }
                                            });
                                }
                                else {
                                    // Same intent fallback, including the Facebook BBCode rewrite.
                                    String uri = card == null? url : (StringUtils.isEmpty(card.getTargetUrl())? card.getUrl() : card.getTargetUrl());
                                    if (uri.toLowerCase().startsWith("[fb")) {
                                        Pattern p = Pattern.compile("(\\[fb](\\d+)\\[/?fb\\])|(\\[fb\\s*?=?\\s*?(\\d+)\\s*?/?\\])", 2);
                                        Matcher m = p.matcher(uri);
                                        String id = null;

                                        while(m.find()) {
                                            if (StringUtils.notEmpty(m.group(2))) {
                                                id = m.group(2);
                                            } else {
                                                id = m.group(4);
                                            }
                                        }

                                        if (StringUtils.notEmpty(id)) {
                                            uri = "https://www.facebook.com/video/embed?video_id=" + id;
                                        }
                                    }

                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(uri));
                                        if(IntentUtils.canHandle(getContext(), intent)) {
                                            getContext().startActivity(intent);
                                        } else {
                                            StringUtils.showToast(getContext(), getContext().getString(R.string.no_app_to_handle_intent));
                                        }

                                    } catch (Exception e) {}
                                }
                                if (detailView != null && card != null) {
                                    TapatalkTracker.getInstance().trackCardClick();
                                }
                            } else {
                                // A non-video preview opens the gallery with a one-item list
                                // holding the origin URL, at position 0, for this forum.
                                Intent i = new Intent(getContext(), SyledorGalleryActivity.class);
                                ArrayList<String> imgList = new ArrayList<>();
                                imgList.add(card.getImage().getOriginUrl());
                                i.putExtra("data", imgList);

                                i.putExtra("tapatalk_forum_id", forumId);
                                i.putExtra("position", 0);
                                getContext().startActivity(i);
                            }
                        }
                    });
                }

                // A card without a title hides the title row instead of showing an empty line.
                if (StringUtils.isEmpty(card.getTitle())) {
                    titleText.setVisibility(GONE);
                } else {
                    titleText.setText(card.getTitle());
                }
                // Non-topic cards get a logo and label for their type. Facebook is matched by
                // substring; the other types must match exactly, ignoring case.
                if (!"topic".equalsIgnoreCase(card.getType())) {
                    if (card.getType().toLowerCase().contains("facebook")) {
                        ImageDisplay.display("drawable://2131231109", logo);
                        typeText.setText("Facebook");
                        // The Facebook summary is capped at 4 lines and the Twitter summary is
                        // unlimited; other types keep the layout's limit.
                        shortContent.setMaxLines(4);
                    } else if ("youtube".equalsIgnoreCase(card.getType())) {
                        ImageDisplay.display("drawable://2131231693", logo);
                        typeText.setText("Youtube");
                    } else if ("twitter".equalsIgnoreCase(card.getType())) {
                        ImageDisplay.display("drawable://2131231671", logo);
                        typeText.setText("Twitter");
                        shortContent.setMaxLines(Integer.MAX_VALUE);
                    } else if ("instagram".equalsIgnoreCase(card.getType())) {
                        ImageDisplay.display("drawable://2131231296", logo);
                        typeText.setText("Instagram");
                    } else if ("ebay".equalsIgnoreCase(card.getType())) {
                        ImageDisplay.display("drawable://2131231074", logo);
                        // The eBay logo gets its own width and the shared logo height.
                        logo.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.universal_card_ebay_logo_width), getResources().getDimensionPixelOffset(R.dimen.universal_card_logo_height)));
                        typeText.setText("eBay");
                    } else {
                        // Unknown types use a generic logo and the card's site name as the label.
                        ImageDisplay.display("drawable://2131230927", logo);
                        typeText.setText(card.getSiteName());
                    }
                } else {
                    // A topic card shows the forum's icon when its URL or target URL contains the
                    // forum's domain; otherwise it shows the Tapatalk logo.
                    final ForumStatus status = ForumStatusManager.getInstance().getStatus(forumId);
                    if ((StringUtils.notEmpty(card.getUrl()) && card.getUrl().contains(status.tapatalkForum.getDomainUrl())) || (StringUtils.notEmpty(card.getTargetUrl()) && card.getTargetUrl().contains(status.tapatalkForum.getDomainUrl()))) {
                        ImageDisplay.load(status.tapatalkForum.getIconUrl(), logo, R.drawable.card_link_icon);
                    } else {
                        logo.setImageResource(R.drawable.tapatalk_logo);
                    }
                    // An empty site name is labelled "Tapatalk".
                    typeText.setText(StringUtils.isEmpty(card.getSiteName())? "Tapatalk" : card.getSiteName());
                }
                // Summary and subtitle are joined with " · " when both exist. Example: "Great
                // thread" and "12 replies" give "Great thread · 12 replies". With no summary only
                // the subtitle is shown.
                shortContent.setText(StringUtils.notEmpty(card.getSummary()) ? (card.getSummary() + (StringUtils.isEmpty(card.getSubtitle())? "" : " \u00b7 " + card.getSubtitle())) : (card.getSubtitle()));
                // The background is swapped only when the theme flag is set; otherwise the
                // layout's default is kept.
                if (isDarkTheme) {
                    detailView.findViewById(R.id.container).setBackground(ActivityCompat.getDrawable(getContext(), R.drawable.universal_card_bg_light));
                }
                // A tap anywhere on the card uses the same routing as the link text.
                detailView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        FollowStore store = new FollowStore();
                        TapatalkForum tapatalkForum = ForumCache.getForumById(forumId);
                        boolean isReadyTopic = false;
                        if (tapatalkForum != null) {
                            isReadyTopic = url.contains(tapatalkForum.getHostUrl());
                        }
                        if (isReadyTopic && (card == null || "tk-self-analyse".equalsIgnoreCase(card.getType()) || "topic".equalsIgnoreCase(card.getType()))){
                            final String urlForParse = card != null && !StringUtils.isEmpty(card.getTargetUrl())? card.getTargetUrl() : url;
                            ForumLinkHelper.parseLink((BaseActivity)getContext(), urlForParse, forumId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(((BaseActivity)getContext()).bindToLifecycle())
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public final void onCompleted() {

                                        }

                                        @Override
                                        public final void onError(Throwable e) {
                                            UrlLauncher.openUrl(getContext(), urlForParse);
                                        }

                                        @Override
                                        public final void onNext(Object results) {
                                            ForumActionResult forumActionResult = (ForumActionResult)results;
                                            ForumLinkHelper.openResult((BaseActivity)getContext(), forumActionResult);
                                        }
                                    });
                        }
                        else {
                            String uri = card == null? url : (StringUtils.isEmpty(card.getTargetUrl())? card.getUrl() : card.getTargetUrl());
                            if (uri.toLowerCase().startsWith("[fb")) {
                                Pattern p = Pattern.compile("(\\[fb](\\d+)\\[/?fb\\])|(\\[fb\\s*?=?\\s*?(\\d+)\\s*?/?\\])", 2);
                                Matcher m = p.matcher(uri);
                                String id = null;

                                while(m.find()) {
                                    if (StringUtils.notEmpty(m.group(2))) {
                                        id = m.group(2);
                                    } else {
                                        id = m.group(4);
                                    }
                                }

                                if (StringUtils.notEmpty(id)) {
                                    uri = "https://www.facebook.com/video/embed?video_id=" + id;
                                }
                            }

                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(uri));
                                if(IntentUtils.canHandle(getContext(), intent)) {
                                    getContext().startActivity(intent);
                                } else {
                                    StringUtils.showToast(getContext(), getContext().getString(R.string.no_app_to_handle_intent));
                                }

                            } catch (Exception e) {}
                        }
                        if (detailView != null && card != null) {
                            TapatalkTracker.getInstance().trackCardClick();
                        }
                    }
                });
                // Started only after the preview's layout size and fallbackCropPending are set,
                // because the listener reads both.
                loadImage();
            }
        }
    }

    /**
     * Returns the raw element value, which may be Facebook BBCode rather than a URL.
     */
    public final String getLink() {
        return url;
    }

    @Override
    public final View getDisplayedView() {
        return this;
    }

    @Override
    public final void releaseImage() {
        if (card != null && card.getImage() != null && previewImage != null) {
            if (previewImage.getDrawable() instanceof GifDrawable) {
                if (!((GifDrawable) previewImage.getDrawable()).isRecycled())
                    ((GifDrawable) previewImage.getDrawable()).recycle();
            } else if (previewImage.getDrawable() instanceof BitmapDrawable) {
                if (!((BitmapDrawable) previewImage.getDrawable()).getBitmap().isRecycled())
                    ((BitmapDrawable) previewImage.getDrawable()).getBitmap().recycle();
            }
            com.nostra13.universalimageloader.b.e.a(card.getImage().getOriginUrl(), TapatalkApp.getInstance().memoryCache);
        }
    }
}
