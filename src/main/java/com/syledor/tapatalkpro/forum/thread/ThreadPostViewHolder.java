/*
 * Shows one forum post as a RecyclerView row and reports taps on its controls as numeric action
 * codes. The constructor looks up every child view once and reads theme, avatar and time-format
 * settings once. It also records the original paint flags and reply-time color so a later bind can
 * undo the gray strike-through used for deleted posts, and it registers the holder as click
 * handler for the interactive views. bindData runs on every reuse of the row. It clears the
 * content containers, builds the post body or reuses a copy cached on the PostData, and sets the
 * poll header, badges, follow icon and like/thank bar from login state and post flags. onClick
 * turns the clicked view id into a code and passes it, with the adapter position, to the listener.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.image.TKAvatarImageView;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.post.builder.PostContentBuilder;
import com.syledor.tapatalkpro.activity.vip.VipUtils;
import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.AttachmentViewFactory;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Poll;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.chat.ChatManager;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.settings.SlowConnectionFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.TimeFormatSettingsFragment;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.user.ForumUserUtil;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.Date;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public final class ThreadPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The constructor casts the item view's context to this type, so the row must be inflated with
     * a BaseActivity2 context or construction fails with a ClassCastException.
     */
    private BaseActivity2 activity;//context

    /**
     * Click codes reach this listener only when it also implements RangeListener; any other
     * listener gets no callbacks from onClick.
     */
    private ThreadListener listener;

    private View topDivider;//上头的分割线
    private View itemDivider;//下面的横线
    private TKAvatarImageView avatarView;
    private TextView authorNameView; //用户昵称
    private TextView replyTimeView; //回复时间
    private TextView floorNumberView;
    private TextView titleView;
    private LinearLayout contentLayout;//内容
    private LinearLayout attachLayout;//附件
    private ImageView onlineStatusIcon;
    private ImageView approveIcon;
    private ImageView likeIcon;
    /**
     * These three values are captured in the constructor before any bind changes the views, so
     * they are the layout's original styling that bindData restores for posts that are not
     * deleted.
     */
    private int authorPaintFlags;
    private int replyTimePaintFlags;
    private int replyTimeTextColor;

    private TextView editReasonView;
    private ImageView tapatalkIcon;
    private TextView quoteView; //引用
    private ImageView thankIcon;
    private ImageView followIcon; //关注用户
    private TextView likeActionView;//点赞
    private View likeActionPoint; //点赞分割
    private TextView likeCountView;//点赞数
    private View likeCountPoint;//点赞数点集合
    private TextView thankActionView; //感谢
    private View thankActionPoint; //感谢分割
    private TextView thankCountView; //感谢数
    private View thankCountPoint; //感谢数点集合

    private ImageView vipIcon;//Tapatalk vip 标识
    private View moderatorLogo; //管理员标识
    private View adminLogo;//admin 标识
    private View opLogo;//lou主标识

    /**
     * Public, unlike the other views, so code outside the holder can show or hide it directly.
     */
    public View lastPostSpace;

    private ImageView clientTypeIcon;

    private View pollLayout;//投票区域
    private TextView pollTitleView;
    private ImageView pollIcon; //投票icon
    private View pollDivider; //投票下面的横线

    /**
     * These flags are read once in the constructor, so a settings change only affects holders
     * created after it.
     */
    private boolean isLightTheme;
    private boolean showSignatures;
    private boolean avatarsEnabled;
    private boolean showLikeBar;
    private boolean useRelativeTime;

    public ThreadPostViewHolder(View itemView, ThreadListener listener) {
        super(itemView);
        // The hosting activity is the context for every later resource, color and string lookup in
        // this holder.
        activity = (BaseActivity2) itemView.getContext();
        this.listener = listener;

        topDivider = itemView.findViewById(R.id.top_divider);
        itemDivider = itemView.findViewById(R.id.itemdivice);
        avatarView = itemView.findViewById(R.id.icon_lay);
        authorNameView = itemView.findViewById(R.id.post_author_name);
        replyTimeView = itemView.findViewById(R.id.post_reply_time);
        floorNumberView = itemView.findViewById(R.id.post_reply_floornumber);
        this.titleView = itemView.findViewById(R.id.topic_title);
        contentLayout = itemView.findViewById(R.id.post_content);
        attachLayout = itemView.findViewById(R.id.post_attach);
        onlineStatusIcon = itemView.findViewById(R.id.onlineStatus);
        approveIcon = itemView.findViewById(R.id.approve);
        likeIcon = itemView.findViewById(R.id.like_icon);
        // These are read before anything sets strike-through flags, so they hold the layout
        // defaults and not a deleted post's styling.
        authorPaintFlags = authorNameView.getPaintFlags();
        replyTimePaintFlags = replyTimeView.getPaintFlags();
        replyTimeTextColor = replyTimeView.getCurrentTextColor();
        editReasonView = itemView.findViewById(R.id.edit_reason);
        tapatalkIcon = itemView.findViewById(R.id.tapatalk_icon);
        quoteView = itemView.findViewById(R.id.quote_icon);
        likeIcon = itemView.findViewById(R.id.like_icon);
        thankIcon = itemView.findViewById(R.id.thank_icon);
        followIcon = itemView.findViewById(R.id.follow_icon);
        likeActionView = itemView.findViewById(R.id.like_action);
        likeActionPoint = itemView.findViewById(R.id.like_action_point);
        likeCountView = itemView.findViewById(R.id.like_count);
        likeCountPoint = itemView.findViewById(R.id.like_count_point);
        thankActionView = itemView.findViewById(R.id.thankuser_action);
        thankActionPoint = itemView.findViewById(R.id.thank_action_point);
        thankCountView = itemView.findViewById(R.id.thank_count);
        thankCountPoint = itemView.findViewById(R.id.thank_count_point);
        vipIcon = itemView.findViewById(R.id.vip_icon);
        moderatorLogo = itemView.findViewById(R.id.moderator_logo);
        adminLogo = itemView.findViewById(R.id.admin_logo);
        opLogo = itemView.findViewById(R.id.op_logo);
        lastPostSpace = itemView.findViewById(R.id.last_post_space);
        clientTypeIcon = itemView.findViewById(R.id.post_client_type);
        pollLayout = itemView.findViewById(R.id.ll_poll);
        pollTitleView = itemView.findViewById(R.id.tv_poll_title);
        pollIcon = itemView.findViewById(R.id.iv_poll);
        pollDivider = itemView.findViewById(R.id.poll_divider);

        // These start visible; bindData hides them again when the user is not logged in or the
        // post does not allow the action.
        quoteView.setVisibility(View.VISIBLE);
        likeIcon.setVisibility(View.VISIBLE);
        likeActionView.setVisibility(View.VISIBLE);
        likeCountView.setVisibility(View.VISIBLE);

        isLightTheme = ThemeSettings.isLightTheme(activity);
        showSignatures = ThemeSettings.shouldShowSignatures(activity);
        avatarsEnabled = ThemeSettings.shouldShowAvatars(activity);
        // Assigned from the slow-connection setting.
        showLikeBar = SlowConnectionFragment.isSlowConnection(activity);
        useRelativeTime = TimeFormatSettingsFragment.useRelativeTime(activity);


        // The labels are upper-cased in code, so the string resources can stay in normal case.
        quoteView.setText(itemView.getContext().getString(R.string.QuickAction_Quote).toUpperCase());
        likeActionView.setText(activity.getString(R.string.QuickAction_Like).toUpperCase());
        thankActionView.setText(activity.getString(R.string.QuickAction_Thanks).toUpperCase());

        likeCountView.setTextColor(ActivityCompat.getColor(activity, R.color.text_gray_a8));
        thankCountView.setTextColor(ActivityCompat.getColor(activity, R.color.text_gray_a8));
        quoteView.setTextColor(ActivityCompat.getColor(activity, R.color.text_gray_a8));

        // Every clickable child, and the row itself, routes to onClick, which tells them apart by
        // view id.
        itemView.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        quoteView.setOnClickListener(this);
        thankIcon.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        likeActionView.setOnClickListener(this);
        thankActionView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        thankCountView.setOnClickListener(this);

        likeActionPoint.setOnClickListener(this);
        likeCountPoint.setOnClickListener(this);
        thankActionPoint.setOnClickListener(this);
        thankCountPoint.setOnClickListener(this);

        pollLayout.setOnClickListener(this);

        // A fixed tag on the row that other code can compare against.
        itemView.setTag("preventautoscroll");
    }

    /**
     * Builds the post body once and caches it on post.postContent, so a post that scrolls back
     * into view reuses its views instead of parsing its BBcode elements again. The
     * bottom-attachment block is built in the same one-time pass, so it is also created only once
     * per PostData. The index is passed to PostContentBuilder as given.
     */
    private void appendPostContent(ForumStatus forumStatus, PostData post, int positon) {
        if (post.postContent == null) {
            //noinspection ConstantConditions
            post.postContent = new LinearLayout(activity);
            post.postContent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            post.postContent.setOrientation(LinearLayout.VERTICAL);

            PostContentBuilder builder = new PostContentBuilder(
                    activity, forumStatus, true);
            List<BBcodeUtil.BBElement> elements = post.posts;

            // The builder may return null entries; these are skipped so only real views are added.
            for (View view : builder.buildViews(elements, post, positon, false)) {

                if (view != null)
                    post.postContent.addView(view);
            }

            // Bottom attachments get their own vertical layout, one factory-built view per
            // attachment, which is handed to the post with setAttachLay instead of being added to
            // the content here.
            if (!StringUtils.isEmpty(post.getBottomAttachments())) {
                LinearLayout attachLay = new LinearLayout(activity);
                attachLay.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                attachLay.setOrientation(LinearLayout.VERTICAL);
                for (Attachment attach : post.getBottomAttachments()) {
                    AttachmentViewFactory factory = new AttachmentViewFactory();
                    View attachView = factory.createView(activity, forumStatus, attach, post);
                    attachLay.addView(attachView);
                }
                post.setAttachLay(attachLay);
            }

        }

        // A view can have only one parent. If this cached body was last shown in another row, it
        // is removed from that row before being added here. For example, a post bound to row A and
        // then to row B leaves A's container and moves to B's.
        if (post.postContent.getParent() != null)
            ((LinearLayout) post.postContent.getParent()).removeView(post.postContent);
        contentLayout.addView(post.postContent);
    }

    /**
     * Picks the followed or not-followed drawable; the caller decides whether the icon is visible.
     */
    private static void setFollowIcon(boolean isFollowed, ImageView followIcon) {
        followIcon.setImageResource(isFollowed ? R.drawable.profile_followed : R.drawable.profile_follow);
    }

    /**
     * Fills the reused row for one post. position is the 1-based floor number shown as
     * "#position", and floor 1 also shows the topic title and poll. adapterPostion is passed only
     * to the content builder. Steps inside the try block fail together, but the identity and
     * original-poster badges after it always run.
     */
    final void bindData(PostData post, int adapterPostion, int position, Topic topic,
                        ForumStatus forumStatus, ProfilesCheckFollowBean profilesCheckFollowBean, boolean useTKLightTheme) {

        // The poll header appears only on the first floor and only when the topic has a poll. Any
        // other row hides it, which also clears a header left by a previous bind.
        if (position == 1 && topic.getPoll() != null) {
            Poll poll = topic.getPoll();
            Long mTopicStartTime = Long.valueOf(topic.getCreateTimestamp());
            List<String> myVotesList = poll.getMyVotesList();
            boolean pollClosed = false;
            // A positive length means the poll has a deadline. Both sides are in seconds because
            // the current time is divided by 1000. For example, a topic created at 1000 with a
            // length of 3600 closes at 4600, so at a current time of 5000 it counts as closed.
            if (poll.getLength() > 0) { //存在截止时间
                long currentTime = (new Date().getTime() / 1000);
                long finishTime = mTopicStartTime + poll.getLength();
                if (currentTime >= finishTime) {
                    pollClosed = true;
                }
            }
            // A poll also counts as closed for this user if re-voting is not allowed and their
            // vote list is non-empty. The closed state only switches between the gray and blue
            // icon; the header stays visible and clickable.
            pollClosed = pollClosed || (!poll.isCanRevoting() && myVotesList != null && myVotesList.size() > 0);

            pollIcon.setImageResource(pollClosed ? R.drawable.poll : R.drawable.poll_blue);

            pollDivider.setVisibility(View.VISIBLE);
            pollLayout.setVisibility(View.VISIBLE);
            pollTitleView.setText(poll.getTitle());
        } else {
            pollDivider.setVisibility(View.GONE);
            pollLayout.setVisibility(View.GONE);
        }

        // Always shown here, because rows are reused and nothing in this method hides it.
        topDivider.setVisibility(View.VISIBLE);

        // The holder is reused, so the previous post's body and attachment views must be removed
        // before this post's are added.
        contentLayout.removeAllViews();
        attachLayout.removeAllViews();

        // Deleted posts get gray text with strike-through on author and time. Otherwise the flags
        // and time color captured in the constructor are restored, so a reused row does not keep a
        // previous deleted post's styling.
        if (post.isDeleted) {//post被删除
            authorNameView.setTextColor(Color.GRAY);
            replyTimeView.setTextColor(Color.GRAY);
            authorNameView.setPaintFlags(
                    authorNameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            replyTimeView.setPaintFlags(replyTimeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            authorNameView.setPaintFlags(authorPaintFlags);
            replyTimeView.setPaintFlags(replyTimePaintFlags);
            replyTimeView.setTextColor(replyTimeTextColor);
        }

        // The display name is preferred, and the login name is used when the display name is null
        // or empty.
        authorNameView.setText(StringUtils.isEmpty((CharSequence) post.authorDisplayName) ? post.authorName : post.authorDisplayName);

        String clientType = post.clientType;
        // Only the exact values "web", "app" and "mobile" get an icon. Anything else, such as
        // "tablet" or an empty string, hides it, so iconResId is never left at 0 when it is set.
        if (StringUtils.isEmpty((CharSequence) clientType) || !(TextUtils.equals(clientType, "web") || TextUtils.equals(clientType, "app")
                || TextUtils.equals(clientType, "mobile"))) {
            clientTypeIcon.setVisibility(View.GONE);
        } else {
            clientTypeIcon.setVisibility(View.VISIBLE);
            int iconResId = 0;
            if ("web".equals(post.clientType)) { //desktop
                iconResId = R.drawable.post_client_desktop;
            } else if("app".equals(post.clientType)) {
                iconResId = R.drawable.post_client_app;
            } else if("mobile".equals(post.clientType)) {
                iconResId = R.drawable.post_client_mobile;
            }
            clientTypeIcon.setImageResource(iconResId);
        }

        //作者昵称颜色
        authorNameView.setTextColor(isLightTheme ? ForumHelper.getInstance().getThemeColor(activity) : ActivityCompat.getColor(activity, R.color.group_post_author_text_color_dark));

        // This visibility is set again in the avatar block below: when avatars are off the icon is
        // hidden even for online users.
        if (post.isOnline) {
            onlineStatusIcon.setVisibility(View.VISIBLE);
            onlineStatusIcon.setImageResource(R.drawable.online);
        } else {
            onlineStatusIcon.setVisibility(View.GONE);
        }

        // The waiting icon marks posts that are not yet approved.
        if (!post.isApprove) {
            approveIcon.setVisibility(View.VISIBLE);
            approveIcon.setImageResource(R.drawable.topic_wait);
        } else {
            approveIcon.setVisibility(View.GONE);
        }

        floorNumberView.setText("#" + position);

        TextView titleView = this.titleView;
        if (position == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(topic.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A timestamp of 0 means no numeric time is available, so the server-supplied reply-time
        // string is shown as is. Otherwise the setting chooses between an absolute and a relative
        // format.
        if (post.timeStamp != 0) {
            replyTimeView.setText(!useRelativeTime ?
                    StringUtils.formatTime(activity, post.timeStamp) : StringUtils.formatRelativeTime(activity, post.timeStamp));
        } else {
            replyTimeView.setText(post.replyTime);
        }

        try {
            // A non-zero edit time shows a small italic line: the localized prefix, editor name,
            // relative edit time and, when a reason exists, ": " plus the reason. It is wrapped in
            // HTML with the forum title color and rendered through Html.fromHtml.
            if (post.edit_time != 0) {
                String last_edit = activity.getResources().getString(R.string.edit_reason_last_edit_by);
                String lastDate = StringUtils.formatRelativeTime(activity, post.edit_time);

                String edit_reason = last_edit + post.edit_name + " " + lastDate + (post.edit_reason == null ? "" : ":" + " " + post.edit_reason);
                String text = "<small><i><font color=\"" + activity.getResources().getColor(R.color.forum_title_color) + "\">" + edit_reason + "</font><i></small>";
                editReasonView.setText(Html.fromHtml(text));
                editReasonView.setVisibility(View.VISIBLE);
            } else {
                editReasonView.setVisibility(View.GONE);
            }

            // The body is added first, then the post's attachment layout if it has children. Like
            // the body, it is detached from any earlier parent row first.
            appendPostContent(forumStatus, post, adapterPostion);
            if (post.attach != null && post.attach.getChildCount() > 0) {
                if (post.attach.getParent() != null)
                    ((LinearLayout) post.attach.getParent()).removeView(post.attach);
                attachLayout.addView(post.attach);
            }

            // The TK light theme helper restyles the whole row; otherwise only the background is
            // set from the light or dark theme flag.
            if (useTKLightTheme) {
                ThemeColorUtils.applyTKLightTheme(activity, itemView);
            } else {
                itemView.setBackgroundColor(ActivityCompat.getColor(activity, isLightTheme ? R.color.white_f8f8f8 : R.color.background_black_2f3132));
            }

            // Guests get a fixed avatar drawable. Other authors load from their icon URL, with a
            // theme-dependent default image.
            if (avatarsEnabled) {
                avatarView.setVisibility(View.VISIBLE);
                onlineStatusIcon.setVisibility(post.isOnline ? View.VISIBLE : View.GONE);
                boolean isGuest = ForumUserUtil.isGuest(forumStatus.tapatalkForum, post.getAuthorId());
                if (isGuest) {
                    avatarView.setImageResource(com.tapatalk.outlawstarnexus.R.drawable.guest_avatar);
                } else {
                    AvatarHelper.loadAvatarFromUrl(forumStatus.getId(), post.getAuthorId(), post.getIcon_url(),
                            avatarView, isLightTheme ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                }
            } else {
                avatarView.setVisibility(View.GONE);
                onlineStatusIcon.setVisibility(View.GONE);
            }

            // Quoting is offered to logged-in users, or to guests when the forum allows guest
            // replies and the topic accepts replies. It is then removed again for announcements on
            // forums where isVB is true. Later steps depend on this result, because the like and
            // thank separators check quoteView's visibility.
            if (forumStatus.isLogin() || (forumStatus.isEnableGuestReplyPost() && topic.isCanReply())) {
                quoteView.setVisibility(View.VISIBLE);

                if (topic.isAnn() && forumStatus.isVB()) {
                    quoteView.setVisibility(View.GONE);
                }
            } else {
                quoteView.setVisibility(View.GONE);
            }

            // These start hidden on every bind, so a reused row shows them only when the profile
            // data below asks for them.
            followIcon.setVisibility(View.GONE);
            tapatalkIcon.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);

            // The follow bean may be null, for example before follow data is loaded; then follow,
            // tapatalk and VIP icons all stay hidden.
            if (profilesCheckFollowBean != null) {//是否关注
                // A missing display name in the bean is filled from the post, using the same
                // fallback as the author label. This changes the shared bean object and not just
                // this row.
                if (StringUtils.isEmpty((CharSequence) profilesCheckFollowBean.getDisplay_name())) {
                    profilesCheckFollowBean.setDisplay_name(StringUtils.isEmpty((CharSequence) post.authorDisplayName) ?
                            post.authorName : post.authorDisplayName);
                }
                // When isTid is true, the follow icon is hidden if the target account is the
                // current user. When isTid is false, the follow icon is always shown.
                if (profilesCheckFollowBean.isTid()) {
                    if (ChatManager.getInstance().isCurrentUser(profilesCheckFollowBean.getTarget_au_id())) {
                        followIcon.setVisibility(View.GONE);
                    } else {
                        followIcon.setVisibility(View.VISIBLE);
                        setFollowIcon(profilesCheckFollowBean.isIs_following(), followIcon);
                    }
                } else {
                    followIcon.setVisibility(View.VISIBLE);
                    setFollowIcon(profilesCheckFollowBean.isIs_following(), followIcon);
                }

                if (profilesCheckFollowBean.isTid()) {
                    tapatalkIcon.setVisibility(View.VISIBLE);
                } else {
                    tapatalkIcon.setVisibility(View.GONE);
                }

                // A VIP status that is non-empty and not "0" replaces the tapatalk icon with the
                // VIP icon, even if isTid turned it on just above.
                if (!StringUtils.isEmpty((CharSequence) profilesCheckFollowBean.getVipStatus())
                        && !profilesCheckFollowBean.getVipStatus().equals("0")) {
                    tapatalkIcon.setVisibility(View.GONE);
                    vipIcon.setVisibility(View.VISIBLE);
                    VipUtils.showVipIcon(activity, vipIcon);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }

            }

            // Guests see no like or thank controls at all, whatever the post flags say.
            if (!forumStatus.isLogin()) {
                thankActionView.setVisibility(View.GONE);
                thankActionPoint.setVisibility(View.GONE);
                thankCountView.setVisibility(View.GONE);
                thankCountPoint.setVisibility(View.GONE);
                thankIcon.setVisibility(View.GONE);
                likeActionView.setVisibility(View.GONE);
                likeActionPoint.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCountView.setVisibility(View.GONE);
                likeCountPoint.setVisibility(View.GONE);
            } else {
                // If the user cannot like and has not liked, only the like action is hidden; the
                // count still follows the like users below. A liked post shows blue text, an
                // unliked one gray. When unliking is disabled, a liked post hides the action so it
                // cannot be undone.
                if (!post.isCanLike() && !post.isLike()) {
                    likeIcon.setImageResource(R.drawable.thread_like);
                    likeActionView.setVisibility(View.GONE); //点赞
                    likeActionPoint.setVisibility(View.GONE);
                } else {
                    likeActionView.setVisibility(View.VISIBLE);
                    likeActionPoint.setVisibility(View.VISIBLE);
                    if (!post.isLike()) {
                        likeIcon.setImageResource(R.drawable.thread_like);
                        likeActionView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_gray_a8));
                        likeCountView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_gray_a8));

                    } else {
                        likeIcon.setImageResource(R.drawable.thread_liked);

                        likeActionView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_blue_14B6DA));
                        likeCountView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_blue_14B6DA));
                        if (post.isDisableUnlike) {
                            likeActionView.setVisibility(View.GONE); //点赞
                            likeActionPoint.setVisibility(View.GONE);
                        }
                    }
                }

                // The count is the size of the like-user list, so three likers show "3". With no
                // likers the icon and count are hidden. The separator point after the count shows
                // only when the quote action is visible, so no dot is left dangling.
                if (post.getLikeUsers().size() > 0) { //点赞数量
                    likeIcon.setVisibility(View.VISIBLE);
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(String.valueOf(post.getLikeUsers().size()));

                    if (quoteView.getVisibility() == View.VISIBLE) {
                        likeCountPoint.setVisibility(View.VISIBLE);
                    } else {
                        likeCountPoint.setVisibility(View.GONE);
                    }
                } else {
                    likeCountView.setVisibility(View.GONE);
                    likeIcon.setVisibility(View.GONE);
                    likeCountPoint.setVisibility(View.GONE);
                }

                // Mirrors the like logic. If the user can neither thank nor has thanked, the
                // action is hidden. A thanked post is blue with the filled icon, otherwise it is
                // gray. Unlike likes, a thanked post has no option that hides the action.
                if (!post.isCanThank() && !post.isThank()) {
                    thankIcon.setImageResource(R.drawable.thread_thank);
                    thankActionView.setVisibility(View.GONE); //感谢
                    thankActionPoint.setVisibility(View.GONE);
                } else {
                    thankActionView.setVisibility(View.VISIBLE);
                    thankActionPoint.setVisibility(View.VISIBLE);
                    if (post.isThank()) {
                        thankActionPoint.setVisibility(View.VISIBLE);
                        thankActionView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_blue_14B6DA));
                        thankCountView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_blue_14B6DA));
                        thankIcon.setImageResource(R.drawable.thread_thanked);
                    } else {
                        thankActionView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_gray_a8));
                        thankCountView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.text_gray_a8));
                        thankIcon.setImageResource(R.drawable.thread_thank);
                    }
                }


                // The count shows whenever there are thanking users, but the thank icon and its
                // separator show only while the quote action is visible. For likes, the icon
                // depends only on the count.
                if (post.getThanksUsers().size() > 0) { //感谢数量
                    thankCountView.setVisibility(View.VISIBLE);
                    thankCountView.setText(String.valueOf(post.getThanksUsers().size()));

                    if (quoteView.getVisibility() == View.VISIBLE) {
                        thankIcon.setVisibility(View.VISIBLE);
                        thankCountPoint.setVisibility(View.VISIBLE);
                    } else {
                        thankIcon.setVisibility(View.GONE);
                        thankCountPoint.setVisibility(View.GONE);
                    }
                } else {
                    thankIcon.setVisibility(View.GONE);
                    thankCountView.setVisibility(View.GONE);
                    thankCountPoint.setVisibility(View.GONE);
                }


            }

        } catch (Exception e) {
            // Any failure while rendering content, avatar, quote, follow or like/thank state is
            // only printed, leaving those views as this method had set them so far.
            e.printStackTrace();
        }

        // Only "normal", "mod" and "admin" change the badges. Any other identity string leaves
        // both logos as they were after the row's previous bind.
        switch (post.getUserIndentity()) {
            case "normal":
                adminLogo.setVisibility(View.GONE);
                moderatorLogo.setVisibility(View.GONE);
                break;
            case "mod":
                moderatorLogo.setVisibility(View.VISIBLE);
                adminLogo.setVisibility(View.GONE);
                break;
            case "admin":
                moderatorLogo.setVisibility(View.GONE);
                adminLogo.setVisibility(View.VISIBLE);
                break;
        }

        // The original-poster badge shows when the post's shown name equals either the topic
        // author's display name or login name. If the post has no name at all, the badge keeps its
        // state from the previous bind.
        if (topic != null) {
            String name = !StringUtils.isEmpty((CharSequence) post.authorDisplayName) ? post.authorDisplayName : post.authorName;
            if (name != null) {
                if (name.equals(topic.getAuthorDisplayName()) || name.equals(topic.getAuthorName())) {
                    opLogo.setVisibility(View.VISIBLE);
                } else {
                    opLogo.setVisibility(View.GONE);
                }
            }
        } else {
            opLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Translates the clicked view into an action code: 0 avatar or author name, 1 like action, 2
     * quote, 3 thank action, 4 follow, 5 like count or icon, 6 thank count or icon, 10 poll
     * header, and 7 for anything else, including the row itself.
     */
    @Override
    public final void onClick(View v) {
        if (!(listener instanceof RangeListener)) return;

        // The adapter position is read at click time so it reflects the row's current place.
        // RecyclerView gives NO_POSITION while the row is not bound to a position, and that value
        // is passed on as is.
        int position = getAdapterPosition();
        int id = v.getId();
        // action code passed to the listener for the clicked view
        int viewId = 0;
        if (id == R.id.follow_icon) {
            viewId = 4;
        } else if (id == R.id.icon_lay) {
            viewId = 0;
        } else if (id == R.id.ll_poll) {
            viewId = 10;
        } else if (id == R.id.post_author_name) {
            viewId = 0;
        } else if (id == R.id.quote_icon) {
            viewId = 2;
        } else {
            // The like ids are matched first, and all other ids fall through to the thank ids.
            // Whatever matches neither gets the default code 7.
            switch (id) {
                case R.id.like_action:
                case R.id.like_action_point:
                    viewId = 1;
                    break;
                case R.id.like_count:
                case R.id.like_count_point:
                case R.id.like_icon:
                    viewId = 5;
                    break;
                default:
                    switch (id) {
                        case R.id.thank_action_point:
                        case R.id.thankuser_action:
                            viewId = 3;
                            break;
                        case R.id.thank_count:
                        case R.id.thank_count_point:
                        case R.id.thank_icon:
                            viewId = 6;
                            break;
                        default:
                            viewId = 7;
                            break;
                    }
                    break;
            }
        }
        ((RangeListener) listener).onRangeChanged(viewId, position);
    }
}
