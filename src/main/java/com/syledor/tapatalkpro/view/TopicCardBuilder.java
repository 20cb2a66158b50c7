/*
 * Builds and binds discussion cards for topics in a list, and routes taps on those cards to
 * forums, profiles, replies or action menus. The constructor reads the display settings from the
 * activity once, and every later bind uses those values. bindView reuses a recycled card when its
 * tag holds a TopicCardHolder and otherwise inflates one. It then fills the avatar, name, image,
 * time, status icons, title, short content and counters from the Topic, caching formatted values
 * on the Topic itself. onCardClick finds the Topic at a position in the shared items list and
 * dispatches on the clicked view id to openTopicAuthor, showTopicMenu, openUserProfile or
 * PostActions.
 */
package com.syledor.tapatalkpro.view;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledor.common.HomeTabs;
import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.ForumListDialog;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ListTagHandler;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.TopicReplyInfoBean;
import com.syledor.tapatalkpro.bean.UserInfo;
import com.syledor.tapatalkpro.data.UsernameResolver;
import com.syledor.tapatalkpro.directory.feed.FeedTopicOpener;
import com.syledor.tapatalkpro.settings.SlowConnectionFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.TimeFormatSettingsFragment;
import com.syledor.tapatalkpro.util.EmojiImageGetter;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.TopicActionHelper;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.tk.ContentFormatter;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tools.Callback;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.syledor.tools.net.net.NetworkUtil;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the activity, forum status, action callback and item list that both the bind path and the
 * click path read.
 */
public final class TopicCardBuilder {

    /**
     * Set from ThemeSettings.isLightTheme. It picks the avatar fallback drawable and the
     * short-content text colors in bindView.
     */
    private boolean darkMode;
    /**
     * Filled by the constructor, except darkModeAlt, which starts false. With getNewPost it
     * chooses between two grays for short content.
     */
    private boolean showTopicImages, loadImagesOnWifi, showSignatures, showShortContent, showAvatars, showSubscribeMarks, useRelativeTime, darkModeAlt = false;
    /**
     * Holds any kind of object, but only Topic entries respond to taps in onCardClick.
     */
    private List<Object> items;
    Activity activity;
    ForumStatus forumStatus;
    Callback actionListener;

    /**
     * Keeps a reference to the caller's list, not a copy, so items the adapter adds or removes are
     * seen by onCardClick. Every display setting is read here once, so a setting changed later
     * only takes effect in a new builder.
     */
    public TopicCardBuilder(Activity activity, List items, ForumStatus forumStatus, Callback listener) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.actionListener = listener;
        this.items = items;
        this.darkMode = ThemeSettings.isLightTheme(this.activity);
        this.showTopicImages = ThemeSettings.isShowTopicImages(this.activity);
        this.loadImagesOnWifi = SlowConnectionFragment.isLoadImagesOnSlowConnection(this.activity);
        showSignatures = ThemeSettings.isShowSignatures(this.activity);
        showShortContent = ThemeSettings.isShowShortContent(this.activity);
        showAvatars = ThemeSettings.isShowAvatars(this.activity);
        this.showSubscribeMarks = SlowConnectionFragment.isShowSubscribeMarks(this.activity);
        this.useRelativeTime = TimeFormatSettingsFragment.isUseRelativeTime(this.activity);
    }

    /**
     * Asks UsernameResolver only when the topic's display name is empty and stores the result on
     * the topic, so later binds and clicks reuse it.
     */
    private static String resolveDisplayUsername(Topic topic) {
        if (StringUtils.isEmpty(topic.getDisplayUsername())) {
            topic.setDisplayUsername(UsernameResolver.getDisplayName(topic));
        }
        return topic.getDisplayUsername();
    }

    /**
     * Never returns null. A null list is replaced by a new empty one, which is no longer the list
     * passed to the constructor.
     */
    final List<Object> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /** Looks up the header, title, content and status views of a card. */
    static void findCardViews(View view, TopicCardHolder holder) {
        // statusLayout must be found before the status children, because time, counters, status
        // icons and subscribeIcon are searched inside it. A card layout without cardstatus_layout
        // makes those lookups throw.
        holder.cardView = (CardView) view.findViewById(R.id.cardview_layout);
        holder.forumOrUserInfoLayout = (RelativeLayout) view.findViewById(R.id.forum_or_user_info_layout);
        holder.avatarIcon = (RoundedImageView) view.findViewById(R.id.forum_or_user_icon);
        holder.nameText = (TextView) view.findViewById(R.id.forum_or_user_name);
        holder.photoImage = (ImageView) view.findViewById(R.id.photo);
        holder.titleView = (NewTitleTextView) view.findViewById(R.id.title);
        holder.contentView = (ShortContentView) view.findViewById(R.id.content);
        holder.statusLayout = (RelativeLayout) view.findViewById(R.id.cardstatus_layout);
        holder.timeText = (TextView) holder.statusLayout.findViewById(R.id.time);
        holder.subforumPoint = (ImageView) holder.statusLayout.findViewById(R.id.subforum_point);
        holder.subforumNameText = (TextView) holder.statusLayout.findViewById(R.id.subforum_name);
        holder.replyPoint = (ImageView) holder.statusLayout.findViewById(R.id.reply_point);
        holder.replyNumberText = (TextView) holder.statusLayout.findViewById(R.id.reply_number);
        holder.viewPoint = (ImageView) holder.statusLayout.findViewById(R.id.view_point);
        holder.viewNumberText = (TextView) holder.statusLayout.findViewById(R.id.view_number);
        holder.statusIconLayout = (RelativeLayout) holder.statusLayout.findViewById(R.id.statusicon_layout);
        holder.statusPoint = (ImageView) holder.statusLayout.findViewById(R.id.point);
        holder.subscribeIcon = (ImageView) holder.statusLayout.findViewById(R.id.cardtag_icon);
        holder.moreActionIcon = (ImageView) view.findViewById(R.id.moreaction_icon);
        holder.markReadIcon = (ImageView) view.findViewById(R.id.markread_icon);
        holder.cardTagIcon = (ImageView) view.findViewById(R.id.cardtag_icon);
        holder.cardTagName = (TextView) view.findViewById(R.id.cardtag_name);
        holder.recommendTagHeadLayout = (RelativeLayout) view.findViewById(R.id.recommendtag_headlayout);
        holder.recommendTagMoreActionIcon = (ImageView) view.findViewById(R.id.recommendtag_moreaction_icon);
    }

    /**
     * Passes both gray resources to ThemeColorUtils to get the one for the activity's theme. The
     * color is applied on each bind, so recycled text views get it again.
     */
    private void setGrayTextColor(TextView tv) {
        tv.setTextColor(activity.getResources().getColor(ThemeColorUtils.getColorResId(activity, R.color.text_gray_88, R.color.text_gray_cc)));
    }

    /** Handles a click on one of the views of the card at the given list position. */
    static void onCardClick(TopicCardBuilder builder, View view, int position) {
        // Yields a Topic only when the position is in range and the item is a Topic. A stale
        // position such as -1, or a non-Topic entry, makes the tap do nothing.
        Topic topic = position >= 0 && position < builder.getItems().size() && builder.getItems().get(position) instanceof Topic
                ? (Topic) builder.getItems().get(position) : null;
        if (topic != null) {
            switch (view.getId()) {
                case R.id.forum_or_user_icon:
                    // Avatar taps are tracked as Avatar and taps on the name or info area as Cell,
                    // but both open the same target through openTopicAuthor.
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "Avatar");
                    builder.openTopicAuthor(topic);
                    break;
                case R.id.forum_or_user_info_layout:
                case R.id.forum_or_user_name:
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "Cell");
                    builder.openTopicAuthor(topic);
                    break;
                case R.id.markread_icon:
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "Cell");
                    // Runs TopicActionHelper action 3 for this topic with the builder's forum
                    // status and callback.
                    new TopicActionHelper(builder.activity, builder.forumStatus, topic, builder.actionListener).performAction(3);
                    break;
                case R.id.moreaction_icon:
                case R.id.recommendtag_moreaction_icon:
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "More");
                    builder.showTopicMenu(topic);
                    break;
                // Reply author taps use the first reply only, and a null or empty reply list
                // ignores the tap.
                case R.id.reply_author_icon:
                case R.id.reply_author_name: {
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "Cell");
                    TopicReplyInfoBean reply = getFirstReply(topic);
                    if (reply != null) {
                        builder.openUserProfile(reply.getUserName(), reply.getUserId(), reply.getUserIconUrl(), reply.getAuId(), topic);
                    }
                    break;
                }
                case R.id.reply_layout: {
                    TapatalkTracker.getInstance().trackFeedCardClick(topic.getFeedType(), "Cell");
                    TopicReplyInfoBean reply = getFirstReply(topic);
                    if (reply != null) {
                        // The reply's post id is written into the list's Topic before openTopic
                        // reads it, and the Topic keeps it afterwards. The last argument is 1 when
                        // that id is empty and 4 otherwise.
                        topic.setPostId(reply.getPostId());
                        PostActions.openTopic(builder.activity, topic, "account", "feed",
                                StringUtils.isEmpty(topic.getPostId()) ? 1 : 4);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * A positive ttUid on a topic that is not a forum feed topic opens the public profile for that
     * id and returns. Every other case opens the forum-scoped profile by username and user id.
     * Example: ttUid 0 on any topic, or ttUid 42 on a forum feed topic, both take the forum path.
     */
    private void openUserProfile(String userName, String userID, String iconUrl, int ttUid, Topic topic) {
        UserInfo userInfo = new UserInfo();
        userInfo.initUserInfo(userName, userID, iconUrl, ttUid);

        if (ttUid > 0 && !topic.isForumFeedTopic()) {
            PublicProfilesActivity.openProfile(activity, String.valueOf(ttUid), "data_from_feed_card");
            return;
        }

        // Falls back to the builder's forum when the topic carries none. forumStatus must then be
        // non-null, or the lookup throws.
        TapatalkForum forum = topic.getTapatalkForum();
        if (forum == null)
            forum = forumStatus.tapatalkForum;

        new OpenForumProfileBuilder(activity, forum.getId())
                .setUsername(userInfo.getUsername())
                .setUserId(userInfo.getUserid())
                .setTapatalkForum(forum).setSelfProfile(false)
                .start();
    }

    /**
     * Returns null for a null topic or an empty reply list, so callers null-check the result.
     * Otherwise it returns element 0 cast to TopicReplyInfoBean.
     */
    static TopicReplyInfoBean getFirstReply(Topic topic) {
        return topic != null && !StringUtils.isEmpty((Collection) topic.getReplyList()) ? (TopicReplyInfoBean) topic.getReplyList().get(0) : null;
    }

    /** Looks up the status icons, unread tag and divider of a card. */
    static void findStatusIconViews(View view, TopicCardHolder holder) {
        // Must run after findCardViews, because these icons are searched inside the
        // holder.statusLayout set there.
        holder.redirectIcon = (ImageView) holder.statusLayout.findViewById(R.id.redirect_icon);
        holder.lockIcon = (ImageView) holder.statusLayout.findViewById(R.id.lock_icon);
        holder.waitIcon = (ImageView) holder.statusLayout.findViewById(R.id.wait_icon);
        holder.stickIcon = (ImageView) holder.statusLayout.findViewById(R.id.stick_icon);
        holder.annIcon = (ImageView) holder.statusLayout.findViewById(R.id.ann_icon);
        holder.unreadTag = view.findViewById(R.id.unread_tag);
        holder.bottomDivider = view.findViewById(R.id.bootom_divider);
    }

    /** Looks up the feed type marks and the reply preview views of a card. */
    static void findReplyViews(View view, TopicCardHolder holder) {
        // replyLayout is found first, since the reply author and content views are looked up
        // inside it.
        holder.feedTypePoint = (ImageView) view.findViewById(R.id.feedcard_typepoint);
        holder.feedTypeIcon = (ImageView) view.findViewById(R.id.feedcard_typeicon);
        holder.replyLayout = (RelativeLayout) view.findViewById(R.id.reply_layout);
        holder.replyAuthorIcon = (RoundedImageView) holder.replyLayout.findViewById(R.id.reply_author_icon);
        holder.replyAuthorName = (TextView) holder.replyLayout.findViewById(R.id.reply_author_name);
        holder.replyAuthorPoint = (ImageView) holder.replyLayout.findViewById(R.id.reply_author_point);
        holder.replyAuthorFollow = (ImageView) holder.replyLayout.findViewById(R.id.reply_author_follow);
        holder.replyContent = (TextView) holder.replyLayout.findViewById(R.id.reply_content);
    }

    /**
     * Decides whether a header tap opens a forum or a user. Since && binds tighter than ||, the
     * follows_feed exclusion applies only to the reply-list test. Example: a tag-feed topic with
     * no replies gives true, and a follows_feed topic with replies gives false.
     */
    final void openTopicAuthor(final Topic topic) {
        boolean topicReply = topic.isSearchTagCard()
                || "tag".equals(topic.getFeedType()) || "trending".equals(topic.getFeedType()) || "trend_tags".equals(topic.getFeedType())
                || !StringUtils.isEmpty((Collection) topic.getReplyList()) && !"follows_feed".equals(topic.getFeedType());
        // Forum feed topics always take the profile branch, even when topicReply is true.
        if (topicReply && !topic.isForumFeedTopic()) {
            TapatalkForum forum = topic.getTapatalkForum();
            String forumUrl = topic.getTapatalkForumId();

            // A forum attached to the topic is opened directly. Only when it is absent is the
            // forum loaded by id, and if the id is empty too, nothing happens.
            if (forum != null) {
                forum.openTapatalkForum(activity);
                return;
            }

            if (!StringUtils.isEmpty(forumUrl)) {
                ForumLoader2 loader = new ForumLoader2(activity);
                loader.loadForumById(forumUrl, new ForumListCallback() {

                    @Override
                    public void onForumsLoaded(ArrayList<TapatalkForum> list) {
                        // Opens the first forum returned and ignores an empty result.
                        if (list.size() > 0) {
                            list.get(0).openTapatalkForum(activity);
                        }
                    }
                });
            }

        } else {
            // For like_post and thank_post feeds the profile uses the follow user's id and avatar
            // instead of the author's. The name still comes from resolveDisplayUsername.
            if ("like_post".equals(topic.getFeedType()) || "thank_post".equals(topic.getFeedType())) {
                openUserProfile(resolveDisplayUsername(topic),
                        topic.getFollowUserId(), topic.getFollowUserAvatar(), topic.getTtAuid(), topic);
            } else {
                openUserProfile(resolveDisplayUsername(topic),
                        topic.getAuthorId(), topic.getIconUrl(), topic.getTtAuid(), topic);
            }

            // Only home cards are tracked, with a screen name that depends on whether the topic is
            // a forum feed topic.
            if (topic.isHomeCard()) {
                String trackerScreenName;
                if (topic.isForumFeedTopic()) {
                    trackerScreenName = "Forum Home View: AvatarUsername";
                } else {
                    trackerScreenName = "Sub-Forum View : AvatarUsername";
                }
                TapatalkTracker.getInstance().trackEvent(trackerScreenName);
            }
        }
    }

    /**
     * Feed topics get the FeedTopicOpener actions, but only when they carry a TapatalkForum. Other
     * topics get a ForumListDialog whose tab is UNREAD_SUBSCRIBE_TAB for home unread or subscribe
     * topics and OTHER_TAB otherwise.
     */
    final void showTopicMenu(final Topic topic) {
        if (topic.isFeedTopic()) {
            if (topic != null) {
                if (topic.getTapatalkForum() == null) {
                    return;
                }
                new FeedTopicOpener(activity).showActions(topic, actionListener, topic.isForumFeedTopic());
            }
            return;
        }
        ForumListDialog dialog = new ForumListDialog(activity, forumStatus);
        String position = (topic.isHomeUnreadTab() || topic.isHomeSubscribeTab()) ? HomeTabs.UNREAD_SUBSCRIBE_TAB
                : HomeTabs.OTHER_TAB;
        dialog.create(actionListener, topic, position, topic.isSubForumCard()).show();
    }

    /**
     * Binds with the more-action button wired to showTopicMenu.
     */
    public final View bindView(View convertView, ViewGroup parent, final Topic topic, ForumStatus f) {
        return bindView(convertView, parent, topic, f, true);
    }

    /**
     * Returns the view the list should show, either the one passed in or a new one. The sections
     * below mostly set visibility in both branches, because a recycled card keeps whatever the
     * previous topic left on it.
     */
    public final View bindView(View v, ViewGroup parent, final Topic topic, ForumStatus f, boolean showTopicAction) {
        TopicCardHolder holder;
        // A view whose tag is missing or of another type is not reused, and a fresh
        // discussioncard_layout is inflated instead.
        if (v != null && v.getTag() != null && v.getTag() instanceof TopicCardHolder) {
            holder = (TopicCardHolder) v.getTag();
        } else {
            v = LayoutInflater.from(this.activity).inflate(R.layout.discussioncard_layout, parent, false);
            holder = new TopicCardHolder(v);
            // The divider is hidden only on inflation, so a reused card keeps its current divider
            // state.
            holder.bottomDivider.setVisibility(View.GONE);
            v.setTag(holder);
        }

        // The formatted counts are stored on the topic on each bind, and the reply and view
        // sections read them back.
        topic.setDisplayViewNumber(TimeFormatter.formatCount(topic.getViewCount()));
        topic.setDisplayReplyNumber(TimeFormatter.formatCount(topic.getReplyCount()));

        //1. User Avatar
        ImageView uAvatar = holder.avatarIcon;
        String topicIconUrl = topic.getIconUrl();

        if (this.showAvatars) {
            uAvatar.setVisibility(View.VISIBLE);
            // The third argument is a drawable resource picked by darkMode: default_avatar when
            // true, default_avatar_dark when false.
            ImageLoader.loadImage(topicIconUrl, uAvatar,
                    this.darkMode ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
        } else {
            uAvatar.setVisibility(View.GONE);
        }

        //2. User Name
        holder.nameText.setText(resolveDisplayUsername(topic));

        //3. Topic Image
        ImageView topicImage = holder.photoImage;
        // User feed topics show the image whenever isHasPhoto is set, regardless of
        // showTopicImages or the network. Other topics need showTopicImages and a URL that
        // StringUtils.isValidUrl accepts.
        if (topic.isUserFeedTopic()) {
            if (!topic.isHasPhoto()) {
                topicImage.setVisibility(View.GONE);
            } else {
                topicImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(topic.getTopicImgUrl(), topicImage);
            }
        } else {
            if (!showTopicImages || !StringUtils.isValidUrl(topic.getTopicImgUrl()) ) {
                topicImage.setVisibility(View.GONE);
            } else {
                // Network type 0 or 2 shows and loads the image only when loadImagesOnWifi is set,
                // and type 1 always loads it. Any other value leaves the image view unchanged.
                int networkType = NetworkUtil.getNetworkType(activity);
                if (networkType == 0 || networkType == 2) {
                    topicImage.setVisibility(this.loadImagesOnWifi ? View.VISIBLE : View.GONE);
                    if (this.loadImagesOnWifi) {
                        ImageLoader.loadImage(topic.getTopicImgUrl(), topicImage);
                    }
                } else if (networkType == 1) {
                    ImageLoader.loadImage(topic.getTopicImgUrl(), topicImage);
                    topicImage.setVisibility(View.VISIBLE);
                }
            }
        }

        //4. Post Date.
        TextView time = holder.timeText;
        String formatString;

        // A nonzero timestamp takes precedence. Otherwise the last-reply time string is converted
        // with StringUtils.toTimestamp, and a null string gives an empty label. useRelativeTime
        // chooses relative or absolute formatting in both cases.
        if (topic.getTimeStamp() != 0) {
            formatString = this.useRelativeTime ?
                    TimeFormatter.formatRelativeTime(activity, topic.getTimeStamp())
                    : TimeFormatter.formatTime(activity, topic.getTimeStamp());
        } else {
            if (topic.getLastReplyTime() == null) {
                formatString = "";
            } else {
                formatString = this.useRelativeTime ?
                        TimeFormatter.formatRelativeTime(activity, StringUtils.toTimestamp(topic.getLastReplyTime()))
                        : TimeFormatter.formatTime(activity, StringUtils.toTimestamp(topic.getLastReplyTime()));
            }
        }

        setGrayTextColor(time);
        time.setText(formatString);

        //5  Status mark
        boolean hasStatusIcon = false;
        if (topic.isSubscribe()) {
            holder.subscribeIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.subscribeIcon.setVisibility(View.GONE);
        }

        if (topic.isRedirect()) {
            holder.redirectIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.redirectIcon.setVisibility(View.GONE);
        }

        if (topic.isClosed()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        if (!topic.isApproved()) {
            holder.waitIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.waitIcon.setVisibility(View.GONE);
        }


        if (topic.isSticked()) {
            holder.stickIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.stickIcon.setVisibility(View.GONE);
        }

        if (topic.isAnn()) {
            holder.annIcon.setVisibility(View.VISIBLE);
            hasStatusIcon = true;
        } else {
            holder.annIcon.setVisibility(View.GONE);
        }

        if (hasStatusIcon) {
            holder.statusIconLayout.setVisibility(View.VISIBLE);
            holder.statusPoint.setVisibility(View.VISIBLE);
        } else {
            holder.statusIconLayout.setVisibility(View.GONE);
            holder.statusPoint.setVisibility(View.GONE);
        }

        //6. Topic Title
        if (topic.isPostSearchCard()) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(topic.getTitle());
        }
        //7. Post Short Content(After 排版)
        ShortContentView shortContent = holder.contentView;

        if (this.showShortContent && !StringUtils.isEmpty(topic.getShortContent())) {
            shortContent.setVisibility(View.VISIBLE);
            // Strikethrough is set or cleared on every bind, since paint flags persist on recycled
            // views.
            shortContent.setPaintFlags(topic.isDeleted() ? shortContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                    : shortContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            // The built Spanned is cached on the topic, so formatting, coloring and HTML parsing
            // run only on the first bind of that topic. Later binds, even from another builder
            // with other settings, reuse it.
            Spanned textSpan = topic.getTextSpanned();
            if (textSpan == null) {
                EmojiImageGetter emojiImageGetter = new EmojiImageGetter(activity);

                // Formatting needs a ForumStatus, so with a null f the raw short content is used.
                // The &quot; entity is decoded first. The formatted result overwrites the topic's
                // own short content.
                if (f != null) {
                    topic.setShortContent(ContentFormatter.formatShortContent(topic.getShortContent()
                            .replaceAll("&quot;", "\""), f));
                }

                String textColor;
                if (topic.isDeleted()) {
                    shortContent.setPaintFlags(shortContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Deleted text is ababab or 8c8d8e depending on darkMode. Other text uses
                    // 888888 or cccccc when the post is new or darkModeAlt is false, and a8a8a8 or
                    // 7b7b7b otherwise. Example: darkMode true, not new, darkModeAlt false gives
                    // 888888.
                    textColor = darkMode ? "ababab" : "8c8d8e";
                } else {
                    shortContent.setPaintFlags(shortContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    textColor = darkMode ? (topic.getNewPost() || !darkModeAlt ? "888888" : "a8a8a8") : ( topic.getNewPost() || !darkModeAlt ? "cccccc" : "7b7b7b");
                }
                String text = "<font size = 14 color = #" + textColor + ">";
                // Html.fromHtml applies the font color, loads images through EmojiImageGetter, and
                // passes tags it does not handle to ListTagHandler.
                textSpan = Html.fromHtml(text + topic.getShortContent() + "</font>", emojiImageGetter, new ListTagHandler());
                topic.setTextSpanned(textSpan);
                // Line spacing is applied only on the bind that builds the span, so a reused view
                // keeps the spacing it already had.
                shortContent.setLineSpacing(11, 1);
            }
            shortContent.setText(textSpan);
        } else {
            shortContent.setVisibility(View.GONE);
        }

        //8. New Post Label
        View newTag = holder.unreadTag;
        // The unread tag shows for new posts except on post search cards.
        if (topic.getNewPost() && !topic.isPostSearchCard()) {
            newTag.setVisibility(View.VISIBLE);
        } else {
            newTag.setVisibility(View.GONE);
        }

        //9 More action button
        ImageView button = holder.moreActionIcon;
        // Shown for cards that are neither profile nor post search cards. This step never hides
        // the button, and the final step may make it INVISIBLE.
        if(!topic.isProfileCard() && !topic.isPostSearchCard()) {
            button.setVisibility(View.VISIBLE);
        }

        //11 Title style
        holder.titleView.setTitleStyle(topic.isDeleted(), topic.getNewPost());

        //12 Reply numbers
        if (topic.getReplyCount() > 0 && !topic.isSearchTagCard() && !"follows_tt_topic".equals(topic.getFeedType())) {

            holder.replyPoint.setVisibility(View.VISIBLE);
            holder.replyNumberText.setVisibility(View.VISIBLE);
            holder.replyNumberText.setText( topic.getDisplayReplyNumber() + this.activity.getString(R.string.replies));
            setGrayTextColor(holder.replyNumberText);
        } else {
            holder.replyPoint.setVisibility(View.GONE);
            holder.replyNumberText.setVisibility(View.GONE);
        }

        //13 View numbers
        if (topic.getViewCount() > 0 && !topic.isHomeCard() && !"follows_tt_topic".equals(topic.getFeedType())) {

            holder.viewPoint.setVisibility(View.VISIBLE);
            holder.viewNumberText.setVisibility(View.VISIBLE);
            holder.viewNumberText.setText( topic.getDisplayViewNumber() + this.activity.getString(R.string.views));
            setGrayTextColor(holder.viewNumberText);
        } else {
            holder.viewPoint.setVisibility(View.GONE);
            holder.viewNumberText.setVisibility(View.GONE);
        }

        //14 Forum or subforum name
        if (topic.isUserFeedTopic()) {
            if(StringUtils.isEmpty(topic.getTapatalkForumName()) || "trending".equals(topic.getFeedType()) || "trend_tags".equals(topic.getFeedType()) || "follows_tt_topic".equals(topic.getFeedType())) {
                holder.subforumNameText.setVisibility(View.GONE);
                holder.subforumPoint.setVisibility(View.GONE);
            } else {
                holder.subforumNameText.setVisibility(View.VISIBLE);
                holder.subforumPoint.setVisibility(View.VISIBLE);
                holder.subforumNameText.setText("tag".equals(topic.getFeedType()) ? topic.getTagDisplay() : topic.getTapatalkForumName());
                setGrayTextColor(holder.subforumNameText);
            }
        } else if (!topic.shouldHideSubforum() && !topic.isPostSearchCard()) {
            if(StringUtils.isEmpty(topic.getSubforumNameOrTapatalkForumName())){
                holder.subforumPoint.setVisibility(View.GONE);
                holder.subforumNameText.setVisibility(View.GONE);
            } else {
                holder.subforumPoint.setVisibility(View.VISIBLE);
                holder.subforumNameText.setVisibility(View.VISIBLE);
                holder.subforumNameText.setText(topic.getSubforumNameOrTapatalkForumName());
                setGrayTextColor(holder.subforumNameText);
            }
        }

        //15 Mark read icon for new posts (only in subscribed and unread tabs)
        Boolean isOpenTopic = f != null && f.isLogin() && topic.getNewPost()
                && ( topic.isHomeSubscribeTab() || topic.isHomeUnreadTab() );

        if(isOpenTopic){
            holder.markReadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.markReadIcon.setVisibility(View.GONE);
        }

        //16 Lite mode and subforum prefix
        if (topic.isLiteMode()) {
            holder.subforumPoint.setVisibility(View.GONE);
            holder.subforumNameText.setVisibility(View.GONE);
        } else {
            if (topic.isSubForumCard()) {
                if(!StringUtils.isEmpty(topic.getPrefix())) {
                    holder.subforumPoint.setVisibility(View.VISIBLE);
                    holder.subforumNameText.setVisibility(View.VISIBLE);
                    holder.subforumNameText.setText(topic.getPrefix());
                } else {
                    holder.subforumPoint.setVisibility(View.GONE);
                    holder.subforumNameText.setVisibility(View.GONE);
                }
            }
            setGrayTextColor(holder.subforumNameText);
        }

        //-1. More
        if (showTopicAction) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTopicMenu(topic);
                }
            });
        } else {
            button.setVisibility(View.INVISIBLE);
        }
        return v;
    }
}
