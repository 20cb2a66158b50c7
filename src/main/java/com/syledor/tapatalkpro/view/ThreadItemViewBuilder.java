/*
 * Builds or rebinds the list row for one post in a forum thread. getView inflates the row layout
 * or reuses the holder tagged on a recycled row, then fills in the author, time, floor number,
 * edit note, content, attachments, avatar, quote, like and thank controls and role badges from a
 * PostData. bindPostContent builds a post's body views once, keeps them on the PostData and moves
 * them between rows as views are recycled. The builder reads the thread fragment and profile
 * controller set through setThreadConfig and setProfileCache, so both setters must run before the
 * first getView call.
 */
package com.syledor.tapatalkpro.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.post.builder.PostContentBuilder;
import com.syledor.tapatalkpro.action.PostActions2;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.bean.AttachmentViewFactory;
import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.chat.AutoFollowSettingFragment;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.thread.ThreadActionHelper;
import com.syledor.tapatalkpro.forum.thread.ThreadController;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.TimeFormatSettingsFragment;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.AvatarHelper;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

/**
 * Turns PostData objects into row views. The activity and forum status are fixed at construction
 * and shared by every row it binds.
 */
@Deprecated
public final class ThreadItemViewBuilder {
    BaseActivity activity;
    ForumStatus forumStatus;
    /**
     * Thread fragment whose controller, topic, guest flag, reply flags and quote flag are read on
     * every bind. getView and setItemBackground dereference it without a null check, so it must be
     * set first.
     */
    ThreadFragment threadConfig;
    /**
     * Controller used here only for its profile map, which is keyed by author id and looked up
     * once per bind.
     */
    private ThreadController profileCache;
    private PostActions2 postActions;

    public ThreadItemViewBuilder(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        postActions = new PostActions2(this.activity, this.forumStatus);
    }

    /**
     * Chooses the row background by checking whether the post is in the controller's post list. A
     * post that is found gets the theme default background; one that is not found gets a fixed
     * colour picked by theme.
     */
    private void setItemBackground(View v, PostData postData) {
        boolean contain = false;

        // Linear scan comparing post ids with ==. contain only ever changes from false to true, so
        // duplicates in the list have no effect.
        if (threadConfig.controller.postList != null) {

            for (int i = 0; i < threadConfig.controller.postList.size(); i++) {

                if (threadConfig.controller.postList.get(i).getPostId() == postData.getPostId()) {

                    contain = true;

                }
            }

        }
        if (!contain) {
            // For a post that is not in the list, an empty list with an attached activity closes
            // that activity; the background is still set afterwards.
            if (threadConfig.controller.activity != null && threadConfig.controller.postList.size() == 0) {
                threadConfig.controller.activity.finish();

            }
            if (ThemeSettings.isDarkTheme(activity)) {
                v.setBackgroundColor(activity.getResources().getColor(R.color.white_f8f8f8));
            } else {
                v.setBackgroundColor(activity.getResources().getColor(R.color.background_black_2f3132));
            }

        } else {
            ThemeColorUtils.setViewBackgroundByTheme(activity, v);

        }

    }

    /**
     * Singular label only for exactly one. For example 1 gives "1 " plus the upper-cased like
     * string, while 3, or 0 if it were passed, gives the plural likes string.
     */
    private void setLikeText(TextView likenum, int num) {
        if (num == 1) {
            likenum.setText(num + " " + activity.getString(R.string.like).toUpperCase());
        } else {
            likenum.setText(num + " " + activity.getString(R.string.likes).toUpperCase());
        }

    }


    /**
     * Same count rule as setLikeText, using the thank and thanks strings. getView also calls it on
     * the like label when a post has thanks but no likes.
     */
    private void setThankText(TextView likenum, int num) {
        if (num == 1) {
            likenum.setText(num + " " + activity.getString(R.string.thank).toUpperCase());
        } else {
            likenum.setText(num + " " + activity.getString(R.string.thanks).toUpperCase());
        }


    }

    /**
     * Lazily builds the post body into a vertical LinearLayout cached on postData.postContent. A
     * PostData is rendered only once, even when its row is rebound many times.
     */
    private void bindPostContent(ViewHolder holder, PostData postData, int position) {
        if (postData.postContent == null) {
            postData.postContent = new LinearLayout(activity);
            postData.postContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            postData.postContent.setOrientation(LinearLayout.VERTICAL);
            // PostContentBuilder turns the parsed BBcode elements into views. Null entries in the
            // returned array are skipped so that addView never gets null.
            PostContentBuilder postContentBuilder = new PostContentBuilder(activity, forumStatus);
            List<BBcodeUtil.BBElement> bbcontent = postData.posts;
            View[] views = postContentBuilder.buildViews(bbcontent, postData, position, false);
            for (View view : views) {
                if (view != null) {
                    postData.postContent.addView(view);
                }
            }

            // Bottom attachments are built only when the list is non-empty and the attachment
            // authority is 0. Their views go into a separate layout stored on the PostData, not
            // into postContent.
            if (!StringUtils.isEmpty(postData.getBottomAttachments()) && postData.getAttachment_authority() == 0) {
                LinearLayout attachLay = new LinearLayout(activity);
                attachLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                attachLay.setOrientation(LinearLayout.VERTICAL);
                for (Attachment att : postData.getBottomAttachments()) {
                    AttachmentViewFactory avf = new AttachmentViewFactory();
                    View item = avf.createView(activity, forumStatus, att, postData);
                    attachLay.addView(item);
                }
                postData.setAttachLay(attachLay);
            }
        }

        // An Android View can have only one parent, so the cached content is detached from the row
        // that last showed it before being added here. Without this, addView would throw when a
        // recycled row shows a post another row displayed earlier.
        if (postData.postContent.getParent() != null) {
            ((LinearLayout) postData.postContent.getParent()).removeView(postData.postContent);
        }
        holder.postContent.addView(postData.postContent);
    }


    /**
     * Binds one post into a row. mView is reused only when its tag is a holder, and the returned
     * view must be passed back as mView on later calls. floorNumber is the post's displayed index;
     * 1 also shows the topic title. topic may be null, which turns off auto-follow and the OP
     * badge.
     */
    public View getView(View mView, ViewGroup parent, final PostData postData, final int position,
                        final int floorNumber, final Topic topic) {

        final int forumTextColor;
        final ViewHolder holder;
        // A recycled view without a holder tag is treated like a null view and a fresh row is
        // inflated.
        if (mView == null || !(mView.getTag() instanceof ViewHolder)) {
            mView = LayoutInflater.from(activity)
                    .inflate(R.layout.threaditem, parent, false);
            holder = new ViewHolder();
            holder.divider = mView.findViewById(R.id.itemdivice);
            holder.avatar = (RoundedImageView) mView
                    .findViewById(R.id.icon_lay);

            holder.authorName = (TextView) mView
                    .findViewById(R.id.post_author_name);
            holder.time = (TextView) mView.findViewById(R.id.post_reply_time);
            holder.floorNumber = (TextView) mView
                    .findViewById(R.id.post_reply_floornumber);
            holder.title = (TextView) mView.findViewById(R.id.topic_title);
            holder.postContent = (LinearLayout) mView
                    .findViewById(R.id.post_content);
            holder.attachContainer = (LinearLayout) mView
                    .findViewById(R.id.post_attach);
            holder.onlineStatus = (ImageView) mView
                    .findViewById(R.id.onlineStatus);
            holder.approveIcon = (ImageView) mView
                    .findViewById(R.id.approve);
            holder.likeIcon = (ImageView) mView.findViewById(R.id.like_icon);
            // The original paint flags and time colours are saved at inflation. A deleted post
            // adds strike-through and grey; rebinding the same row with a live post restores these
            // saved values.
            holder.authorPaintFlags = holder.authorName.getPaintFlags();
            holder.timePaintFlags = holder.time.getPaintFlags();
            // The time's ColorStateList is kept in a keyed tag, so it does not clash with the
            // holder stored in the view's main tag.
            holder.time.setTag(R.id.post_reply_time, holder.time.getTextColors());

            holder.editReason = (TextView) mView.findViewById(R.id.edit_reason);
            holder.tapatalkIcon = (ImageView) mView.findViewById(R.id.tapatalk_icon);
            holder.quoteIcon = (ImageView) mView.findViewById(R.id.quote_icon);
            holder.likeIcon = (ImageView) mView.findViewById(R.id.like_icon);
            holder.thankIcon = (ImageView) mView.findViewById(R.id.thank_icon);
            holder.followIcon = (ImageView) mView.findViewById(R.id.follow_icon);
            holder.likeAction = (TextView) mView.findViewById(R.id.like_action);
            holder.thankAction = (TextView) mView.findViewById(R.id.thankuser_action);
            holder.vipIcon = (ImageView) mView.findViewById(R.id.vip_icon);
            holder.moderatorLogo = mView.findViewById(R.id.moderator_logo);
            holder.adminLogo = mView.findViewById(R.id.admin_logo);
            holder.opLogo = mView.findViewById(R.id.op_logo);
            holder.quoteIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setVisibility(View.VISIBLE);
            mView.setTag(holder);
        } else {
            // On reuse the content and attachment containers are emptied first. This releases the
            // previous post's cached views so that other rows can take them.
            holder = (ViewHolder) mView.getTag();
            holder.postContent.removeAllViews();
            holder.attachContainer.removeAllViews();
        }
        // Deleted posts OR strike-through into the current flags. The else branch resets to the
        // saved flags rather than clearing the bit.
        if (postData.isDeleted) {
            holder.authorName.setTextColor(Color.GRAY);
            holder.time.setTextColor(Color.GRAY);
            holder.authorName.setPaintFlags(holder.authorName.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.time.setPaintFlags(holder.time.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.authorName.setPaintFlags(holder.authorPaintFlags);
            holder.time.setPaintFlags(holder.timePaintFlags);
            holder.time.setTextColor((ColorStateList) holder.time.getTag(R.id.post_reply_time));

        }
        // The display name is preferred, and the plain author name is used when the display name
        // is empty.
        if (!StringUtils.isEmpty(postData.authorDisplayName)) {
            holder.authorName.setText(postData.authorDisplayName);
        } else {
            holder.authorName.setText(postData.authorName);
        }
        // Author colour is applied only to posts that are not deleted, so the grey set above is
        // kept for deleted ones. A BaseActivity2 host gets the forum's colour from ForumHelper;
        // any other host gets the theme text colour.
        if (!postData.isDeleted && activity instanceof BaseActivity2){
            forumTextColor = ForumHelper.getInstance().getTextColor((BaseActivity2) activity);
            holder.authorName.setTextColor(forumTextColor);
        }else if (!postData.isDeleted) {
            ThemeColorUtils.applyTextColor(activity,holder.authorName);
        }

        if (postData.isOnline) {
            holder.onlineStatus.setVisibility(View.VISIBLE);
            holder.onlineStatus.setImageResource(R.drawable.online);
        } else {
            holder.onlineStatus.setVisibility(View.GONE);
        }
        // The waiting icon shows for posts that are not approved.
        if (!postData.isApprove) {
            holder.approveIcon.setVisibility(View.VISIBLE);
            holder.approveIcon.setImageResource(R.drawable.topic_wait);
        } else {
            holder.approveIcon.setVisibility(View.GONE);
        }


        // For example, floorNumber 5 shows "#5".
        holder.floorNumber.setText("#"
                + floorNumber);

        // only the first post shows the topic title
        if (floorNumber == 1) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(threadConfig.topic.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // A timestamp of 0 means none is known, so the server-supplied reply time string is shown
        // as it stands. Otherwise the user's smart-time setting selects between absolute and
        // relative formatting.
        if (postData.timeStamp != 0) {

                if (!TimeFormatSettingsFragment.isSmartTimeEnabled(activity)) {
                    holder.time.setText(StringUtils.formatTime(activity,
                            postData.timeStamp));
                } else {
                    holder.time
                            .setText(StringUtils.formatSmartTime(activity, postData.timeStamp));
                }

        } else {
            holder.time.setText(postData.replyTime);
        }

        // Returns false, so the user-info layout's own touch handling still runs after this
        // listener.
        View.OnTouchListener listener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        };
        mView.findViewById(R.id.userinfo_layout).setOnTouchListener(listener);
        // Everything from the edit note to the like and thank controls is inside this try. An
        // exception is printed and the rest of the block is skipped, but role badges and the OP
        // logo below are still set.
        try {
            if (postData.edit_time != 0) {
                // The note is built as the last-edit prefix, then the editor name and a space,
                // then the smart edit time, then ": reason" only when the reason is not null. It
                // is shown only when edit_time is non-zero.
                String reason = (activity.getResources().getString(R.string.edit_reason_last_edit_by));
                reason += postData.edit_name + " ";
                reason += StringUtils.formatSmartTime(activity, postData.edit_time) + (postData.edit_reason == null ? "" : ": " +
                        postData.edit_reason);
                holder.editReason.setText(Html.fromHtml("<small><i><font color=\""
                        + activity.getResources().getColor(R.color.forum_title_color)
                        + "\">" + reason
                        + "</font><i></small>"));
                holder.editReason.setVisibility(View.VISIBLE);
            } else {
                holder.editReason.setVisibility(View.GONE);
            }
            bindPostContent(holder, postData, position);

            // The attachment container is shown only for a non-empty attach layout. The layout is
            // detached from any earlier row first, for the same single-parent reason as the post
            // content.
            if (postData.attach != null
                    && postData.attach.getChildCount() > 0) {
                holder.attachContainer.setVisibility(View.VISIBLE);
                if (postData.attach.getParent() != null) {
                    ((LinearLayout) postData.attach.getParent())
                            .removeView(postData.attach);
                    holder.attachContainer.addView(postData.attach);
                } else {
                    holder.attachContainer.addView(postData.attach);
                }


            } else {
                holder.attachContainer.setVisibility(View.GONE);
            }
            this.setItemBackground(mView, postData);

            //userIcon
            final ForumStatus forumStatus = this.forumStatus;
            final BaseActivity activity = this.activity;
            // With avatars turned off, the online dot is hidden as well, overriding the visibility
            // set from isOnline earlier.
            if (ThemeSettings.isAvatarEnabled(activity)) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.onlineStatus.setVisibility(postData.isOnline ? View.VISIBLE : View.GONE);
                AvatarHelper.loadAvatarFromUrl(forumStatus.getId(), postData.getAuthorId(), postData.getIcon_url(), holder.avatar,
                        ThemeSettings.isDarkTheme(activity) ? R.drawable.default_avatar :
                                R.drawable.default_avatar_dark);
            } else {
                holder.avatar.setVisibility(View.GONE);
                holder.onlineStatus.setVisibility(View.GONE);
            }

            // Looked up once at bind time and captured by the guest click listeners. It is null
            // when the profile map has no entry for this author id.
            final ProfilesCheckFollowBean followBean  = (ProfilesCheckFollowBean) profileCache.getProfiles().get(postData.getAuthorId());
            // clicking the avatar or the name opens the author's profile
            final String displayName;
            if (!StringUtils.isEmpty(postData.authorDisplayName)){
                displayName = postData.authorDisplayName;
            }else {
                displayName = postData.authorName;
            }

            // Signed-in readers open the forum profile of the author using the display name chosen
            // above. For guests, clicks do nothing unless the cached profile carries a target id.
            if (!threadConfig.isGuest) {
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new OpenForumProfileBuilder(activity, forumStatus.getId())
                                .setName(displayName)
                                .setAuthorId(postData.getAuthorId())
                                .setForum(forumStatus.tapatalkForum)
                                .setIconUrl(postData.getIcon_url())
                                .setShowFollow(false)
                                .build();
                    }
                });
                holder.authorName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new OpenForumProfileBuilder(activity, forumStatus.getId())
                                .setName(displayName)
                                .setAuthorId(postData.getAuthorId())
                                .setForum(forumStatus.tapatalkForum)
                                .setIconUrl(postData.getIcon_url())
                                .setShowFollow(false)
                                .build();
                    }
                });
            }else {
                // if guest
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (followBean != null && followBean.getTarget_au_id() != null){
                            PublicProfilesActivity.openProfile(activity,followBean.getTarget_au_id(),null);
                        }
                    }
                });
                holder.authorName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (followBean != null && followBean.getTarget_au_id() != null){
                            PublicProfilesActivity.openProfile(activity,followBean.getTarget_au_id(),null);
                        }
                    }
                });
            }

            // && binds tighter than ||, so quoting is hidden either when both the vB reply-hidden
            // flag and a vB forum hold, or when the topic forbids replies. For example, a non-vB
            // forum with vbReplyHidden set and replies allowed still shows quote to a logged-in
            // user.
            if (threadConfig.vbReplyHidden
                    && this.forumStatus.isVB() || !threadConfig.topic.isCanReply()) {
                holder.quoteIcon.setVisibility(View.GONE);
            }else {
                if (this.forumStatus.isLogin()) {
                    holder.quoteIcon.setVisibility(View.VISIBLE);
                    holder.quoteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // quoteEnabled acts as a one-shot latch. The first tap clears it and
                            // starts the quote, and later taps do nothing until it is true again.
                            if (threadConfig.quoteEnabled) {
                                threadConfig.quoteEnabled = false;
                                TapatalkTracker.getInstance().trackEvent("Quote");
                                postData.actionQuote();
                            }
                        }
                    });
                } else {
                    holder.quoteIcon.setVisibility(View.GONE);
                }
            }
            StringUtils.flush();
            holder.followIcon.setVisibility(View.GONE);

            // separate like and thank buttons when both are available
            if ((postData.canLike || postData.isLike()) &&
                    (postData.canThank || postData.isThank())) {
                holder.thankIcon.setVisibility(View.VISIBLE);
                // A liked post whose unlike is disabled hides the like icon, since tapping it
                // could only try to unlike.
                if (postData.isLike && postData.isDisableUnlike) {
                    holder.likeIcon.setVisibility(View.GONE);
                } else {
                    holder.likeIcon.setVisibility(View.VISIBLE);
                }
                if (postData.isThank()) {
                    holder.thankIcon.setImageResource(R.drawable.post_thanked);
                } else {
                    holder.thankIcon.setImageResource(R.drawable.post_thank);
                }
                if (postData.isLike()) {
                    holder.likeIcon.setImageResource(R.drawable.post_liked);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.post_like);
                }
                holder.thankIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Thanking happens only once; an already-thanked post ignores taps.
                        if (!postData.isThank()) {
                            postData.discussionviewThankAction();
                        }
                    }
                });

                holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!postData.isLike()) {
                            postData.discussionviewLikeAction();
                            if (postData.isDisableUnlike) {
                                holder.likeIcon.setVisibility(View.GONE);
                            }
                            // Auto-follow runs only after a like, when there is a topic, the
                            // setting is on and the database shows the topic as neither in the
                            // follow table nor followed. The options menu is invalidated so that
                            // it can reflect the new follow state.
                            if (topic != null && AutoFollowSettingFragment.isAutoFollowEnabled(activity)
                                    && DatabaseManager.getInstance().getTopicFollow(forumStatus.getForumId(), topic.getId()) == null
                                    && !DatabaseManager.getInstance().isTopicFollowed(forumStatus.getForumId(), topic.getId())) {
                                new ThreadActionHelper(activity, forumStatus).sendPost(topic.getId(), 0, "like");
                                activity.invalidateOptionsMenu();
                            }
                        } else {
                            postData.unlikePost();
                        }
                    }
                });

                // Each counter label is visible only for a non-empty user list. For example, 2
                // likes and 0 thanks shows the likes label with 2 and hides the thanks label.
                if (postData.getThanksUsers().size() > 0) {
                    holder.thankAction.setVisibility(View.VISIBLE);
                } else {
                    holder.thankAction.setVisibility(View.GONE);
                }
                if (postData.getLikeUsers().size() > 0) {
                    holder.likeAction.setVisibility(View.VISIBLE);
                } else {
                    holder.likeAction.setVisibility(View.GONE);
                }

                int likenum = postData.getLikeUsers().size();
                int thanknum = postData.getThanksUsers().size();
                if (likenum > 0) {
                    setLikeText(holder.likeAction, likenum);
                }
                if (thanknum > 0) {
                    setThankText(holder.thankAction, thanknum);
                }
                // Labels for the user's own like or thank use the highlight blue; others use a
                // grey chosen by theme.
                if (postData.isLike()) {
                    holder.likeAction.setTextColor(activity.getResources().getColor(R.color.background_blue_l));
                }else {
                    holder.likeAction.setTextColor(ThemeSettings.isDarkTheme(activity) ?  activity.getResources().getColor(R.color.text_gray_99)
                            : activity.getResources().getColor(R.color.text_gray_a8));
                }
                if (postData.isThank()) {
                    holder.thankAction.setTextColor(activity.getResources().getColor(R.color.background_blue_l));
                }else {
                    holder.thankAction.setTextColor(ThemeSettings.isDarkTheme(activity) ?  activity.getResources().getColor(R.color.text_gray_99)
                            : activity.getResources().getColor(R.color.text_gray_a8));
                }
                holder.likeAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowListActivity.openFollowList(activity, forumStatus.getId(),
                                StringUtils.toIdString(forumStatus.getUserId()), postData.getLikeUsers(), true);
                    }
                });
                holder.thankAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowListActivity.openFollowList(activity, forumStatus.getId(),
                                StringUtils.toIdString(forumStatus.getUserId()), postData.getThanksUsers(), true);
                    }
                });
            } else {
                holder.thankIcon.setVisibility(View.GONE);
                holder.thankAction.setVisibility(View.GONE);
                // A single label serves both counts, and likes take priority. For example, 0 likes
                // and 4 thanks shows the plural thanks text, and a tap opens the thanks list; 3
                // likes and 4 thanks shows only the like count.
                if (postData.getLikeUsers().size() > 0 || postData.getThanksUsers().size() > 0) {
                    holder.likeAction.setVisibility(View.VISIBLE);
                    final int likenum = postData.getLikeUsers().size();
                    final int thanknum = postData.getThanksUsers().size();
                    if (likenum > 0) {
                        setLikeText(holder.likeAction, likenum);
                    } else if (thanknum > 0) {
                        setThankText(holder.likeAction, thanknum);
                    }
                    final int color;
                    if (postData.isLike() || postData.isThank()) {

                        color = activity.getResources().getColor(R.color.background_blue_l);
                    } else {
                        if (ThemeSettings.isDarkTheme(activity)) {
                            color = activity.getResources().getColor(R.color.text_gray_99);
                        } else {
                            color = activity.getResources().getColor(R.color.text_gray_a8);
                        }
                    }
                    holder.likeAction.setTextColor(color);
                    // The list-opening listener is attached only for signed-in readers.
                    if (!threadConfig.isGuest) {
                        holder.likeAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FollowListActivity.openFollowList(activity, forumStatus.getId(),
                                        StringUtils.toIdString(forumStatus.getUserId()), likenum > 0 ?
                                                postData.getLikeUsers() : postData.getThanksUsers(), true);

                            }
                        });

                    }
                } else {
                    holder.likeAction.setVisibility(View.GONE);
                }

                // One combined icon shows when the user is logged in, the post is not a liked post
                // with unlike disabled, and at least one of Tapatalk like, can like, can thank,
                // liked or thanked holds.
                if ((this.forumStatus.isLogin() && (!postData.isLike || !postData.isDisableUnlike)
                ) && (postData.isSupportTapatalkLike() || postData.isCanLike() || postData.isCanThank() || postData.isLike() || postData.isThank())) {
                    holder.likeIcon.setVisibility(View.VISIBLE);
                    // Icon choice in order: liked, then thanked, then thank if thanking is
                    // possible, otherwise like.
                    if (postData.isLike() || postData.isThank()) {
                        if (postData.isLike()) {
                            holder.likeIcon.setImageResource(R.drawable.post_liked);
                        } else {
                            holder.likeIcon.setImageResource(R.drawable.post_thanked);
                        }

                    } else {
                        if (postData.isCanThank()) {
                            holder.likeIcon.setImageResource(R.drawable.post_thank);
                        } else {
                            holder.likeIcon.setImageResource(R.drawable.post_like);
                        }

                    }

                    holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With Tapatalk likes, the local like list is toggled first, and
                            // canLike tells getTapatalkLikeParameter whether the tap added (true)
                            // or removed (false) the like.
                            if (postData.isSupportTapatalkLike()) {
                                boolean canLike;
                                if (postData.isLike()) {
                                    canLike = false;
                                    postData.removeLikeuser();
                                } else {
                                    canLike = true;
                                    postData.addLikeUser();
                                }
                                postData.getTapatalkLikeParameter(canLike);
                                StringUtils.flush();
                            } else {
                                // Otherwise forum likes toggle and can trigger auto-follow as
                                // above. Thanks are used only when liking is not possible, and
                                // they are never undone.
                                if (postData.isCanLike()) {
                                    if (postData.isLike()) {
                                        postData.unlikePost();
                                    } else {
                                        postData.discussionviewLikeAction();
                                        if (topic != null && AutoFollowSettingFragment.isAutoFollowEnabled(activity)
                                                && DatabaseManager.getInstance().getTopicFollow(forumStatus.getForumId(), topic.getId()) == null
                                                && !DatabaseManager.getInstance().isTopicFollowed(forumStatus.getForumId(), topic.getId())) {
                                            new ThreadActionHelper(activity, forumStatus).sendPost(topic.getId(), 0, "like");
                                            activity.invalidateOptionsMenu();
                                        }
                                    }
                                } else if (postData.isCanThank()) {
                                    if (!postData.isThank()) {
                                        postData.discussionviewThankAction();
                                    }

                                }
                            }

                        }
                    });

                } else {
                    holder.likeIcon.setVisibility(View.GONE);

                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // A switch on a String throws NullPointerException when the identity is null. Values other
        // than the three listed leave both badges as the recycled row had them.
        switch (postData.getUserIndentity()) {
            case "normal":
                holder.moderatorLogo.setVisibility(View.GONE);
                holder.adminLogo.setVisibility(View.GONE);
                break;
            case "mod":
                holder.moderatorLogo.setVisibility(View.VISIBLE);
                holder.adminLogo.setVisibility(View.GONE);
                break;
            case "admin":
                holder.moderatorLogo.setVisibility(View.GONE);
                holder.adminLogo.setVisibility(View.VISIBLE);
                break;
        }

        // The OP badge shows when the post's shown author name equals the topic's display name or
        // author name. A null author, or a null topic, hides it.
        if (topic != null) {
            String author = !StringUtils.isEmpty(postData.authorDisplayName) ? postData.authorDisplayName : postData.authorName;
            if (author == null) {
                holder.opLogo.setVisibility(View.GONE);
                return mView;
            }
            if (author.equals(topic.getAuthorDisplayName()) || author.equals(topic.getAuthorName())) {
                holder.opLogo.setVisibility(View.VISIBLE);
                return mView;
            }
        }
        holder.opLogo.setVisibility(View.GONE);


        return mView;
    }

    /**
     * Must be called before getView. It supplies the controller, topic and flags used throughout
     * binding.
     */
    public void setThreadConfig(ThreadFragment threadConfig) {
        this.threadConfig = threadConfig;
    }
    /**
     * Must be called before getView. Its profile map is read on every bind.
     */
    public void setProfileCache(ThreadController profileCache){
        this.profileCache = profileCache;
    }

}
