/*
 * Feeds a ListView for one blog post screen by flattening mixed entries into one Object list.
 * refresh() builds that list in a fixed order: a follow-forum card, a top ad, the post, a bottom
 * ad, liking users, chat items, comments and a marker string for trending blogs. getItemViewType
 * picks a row type from each entry's runtime class, and getView dispatches on it, reusing holders
 * tagged on convertView. The post body is built once through PostContentBuilder and cached on the
 * CardContentHolder. The post and its lists appear only after setBlogItem and a later refresh.
 * Follow and dismiss actions save state through FollowManager or AppPrefs, then edit the list
 * directly.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.post.builder.PostContentBuilder;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.ads.AdListener;
import com.syledor.tapatalkpro.action.ForumActionResult;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.CardContentHolder;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.chat.ChatItem;
import com.syledor.tapatalkpro.directory.search.RecommendedGroupViewHolder;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.link.ForumLinkHelper;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.TimeFormatSettingsFragment;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.ui.TagView;
import com.syledor.tapatalkpro.ui.ThreadTagView;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.FollowManager;
import com.syledor.tapatalkpro.util.ForumViewHolder;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tapatalkpro.view.FlowLayout;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.text.TextLinkListener;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BlogAdapter extends BaseAdapter {
    /**
     * Context used for inflation, resources, preferences, starting activities and binding Rx
     * subscriptions to the screen's lifecycle.
     */
    BaseActivity activity;
    ForumStatus forumStatus;
    /**
     * The post shown on this screen, set by setBlogItem; refresh adds it to the list only when it
     * is non-null.
     */
    CardContentHolder blogItem;
    /**
     * Flat list behind every adapter position, rebuilt by refresh; its entries are TapatalkForum,
     * AdItem, CardContentHolder, UserBean, ChatItem, BlogComment or the marker string.
     */
    ArrayList<Object> items;
    /**
     * Read only when binding the bottom ad to drop its bottom padding; refresh sets it back to
     * false.
     */
    boolean refreshing = false;
    private AdHelper adHelper;
    private ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
    private ArrayList<BlogComment> comments = new ArrayList<BlogComment>();
    /**
     * Trending blog entries shown in the row for the "recommended_blogs_tag" marker.
     */
    private ArrayList<BlogListItem> blogList;
    private ArrayList<UserBean> likeUsers = new ArrayList<UserBean>();
    private String searchKeyword;
    /**
     * Becomes false when refresh finds the forum unfollowed and inserts its card, and true again
     * after the follow click removes that card; the top ad reads it.
     */
    boolean followed = true;
    /**
     * Passed to the trending holder on its next bind, then cleared, so only the first bind after
     * construction or resetFirstTrendingLoad sees true.
     */
    private boolean firstTrendingLoad = true;

    /**
     * Starts with an empty item list, so the adapter shows nothing until refresh fills it.
     */
    public BlogAdapter(BaseActivity activity, ForumStatus forumStatus, ArrayList<BlogListItem> blogList) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.items = new ArrayList<Object>();
        this.blogList = blogList;
    }

    /**
     * Binds the post row and returns the view, inflating blog_detail and caching a
     * BlogLayoutHolder in the view's tag. A recycled view's container is emptied first, so the
     * content added at the end of this method is its only child.
     */
    private View bindBlogDetailView(View convertView, int position) {
        BlogLayoutHolder holder;
        final CardContentHolder blogItem = (CardContentHolder) getItem(position);
        if (convertView != null && convertView.getTag() != null && convertView.getTag()
                instanceof BlogLayoutHolder) {
            holder = (BlogLayoutHolder) convertView.getTag();
            holder.container.removeAllViews();
        } else {
            holder = new BlogLayoutHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.blog_detail, null);
            holder.titleView = (TtfTypeTextView) convertView.findViewById(R.id.topic_title);
            holder.container = (LinearLayout) convertView.findViewById(R.id.post_content);
            holder.authorView = (TextView) convertView.findViewById(R.id.webview_link);
            holder.dateView = (TextView) convertView.findViewById(R.id.blog_user_name);
            // The row background follows the light or dark theme, and it is set only when the view
            // is inflated.
            convertView.setBackgroundColor(ThemeSettings.isLightTheme(activity) ? activity.getResources().getColor(
                    R.color.white_f8f8f8) : activity.getResources().getColor(
                    R.color.background_black_2f3132));
            convertView.setTag(holder);
        }

        // The description goes in the title view, and the date line joins a formatted time to the
        // item's avatar URL value.
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(blogItem.getDescription());
        String timeDis = "";
        try {
            if (!TimeFormatSettingsFragment.isSmartTimeEnabled(activity)) {
                // getImageUrl is parsed as an int count of seconds. A non-numeric value, or one
                // outside int range, throws and is handled by the catch below.
                timeDis = StringUtils.formatTimestamp(activity, Integer.parseInt(blogItem.getImageUrl()));
            } else {
                timeDis = StringUtils.formatSmartTimestamp(activity, Integer.parseInt(blogItem.getImageUrl()));
            }
        } catch (Exception e) {
            // unparsable timestamp: fall back to 0
            if (!TimeFormatSettingsFragment.isSmartTimeEnabled(activity)) {
                timeDis = StringUtils.formatTimestamp(activity, 0);
            } else {
                timeDis = StringUtils.formatSmartTimestamp(activity, 0);
            }
        }
        // The separator is a middle dot (U+00B7), so the line reads as the formatted time, a dot,
        // then the getAvatarUrl value.
        holder.dateView.setText(timeDis + " \u00b7 " + blogItem.getAvatarUrl());
        String readMoreHtml = "";

        // The "read more" link is shown only when the item has title text, and that text is the
        // target the click opens.
        if (StringUtils.isEmpty(blogItem.getTitleText())) {
            holder.authorView.setVisibility(View.GONE);
        } else {
            holder.authorView.setVisibility(View.VISIBLE);
            readMoreHtml = "<a href='" + "Close" + "'>" + activity.getResources()
                    .getString(R.string.read_more) + "</a>";
            holder.authorView.setText(Html.fromHtml("<font color = #598ecb>" + readMoreHtml + "</font>"));
            int linkColor = activity.getResources().getColor(R.color.link_blue);
            LinkHelper
                    .applyLinks(new SpannableString(Html.fromHtml("<font color = #598ecb>" + readMoreHtml + "</font>")),
                            activity, forumStatus.getForumId(), linkColor);
            // The click ignores the URL it receives and always works from the bound item's title
            // text as the target.
            holder.authorView.setMovementMethod(new TextLinkListener() {
                @Override
                public void onLinkClick(String url) {
                    final String topLink = blogItem.getTitleText();
                    // This reads the adapter's post field, not the row's item, and uses its
                    // subtitle as the post's own link when one is present.
                    String blogLink = BlogAdapter.this.blogItem == null ? null
                            : BlogAdapter.this.blogItem.getSubtitle();
                    if (BlogAdapter.this.blogItem != null && StringUtils.isEmpty(blogLink)) {
                        blogLink = forumStatus.getCmsUrl(activity);
                        String forumUrl = blogLink;
                        // When the subtitle is empty, a link is built from the forum's CMS URL and
                        // the post name. For name 42, a CMS URL ending in "/" gets "?p=42", and
                        // one without it gets "/?p=42".
                        if (forumUrl.endsWith("/")) {
                            blogLink += "?p=";
                        } else {
                            blogLink += "/?p=";
                        }
                        blogLink += BlogAdapter.this.blogItem.getName();
                    }

                    // When the target matches the post's own link, ignoring case, it opens
                    // directly with no lookup.
                    if (!StringUtils.isEmpty(blogLink) && blogLink.equalsIgnoreCase(topLink)) { //same link
                        LinkHelper.openLink(activity, topLink);
                        return;
                    } else {
                        // The progress dialog stays open until the lookup completes or fails, and
                        // the user can cancel it.
                        final ProgressDialog progressDialog = StringUtils.createProgressDialog(activity,
                                activity.getResources().getString(R.string.loading), 0);
                        progressDialog.setCancelable(true);
                        progressDialog.setIndeterminate(true);
                        progressDialog.show();
                        // The link is resolved on an IO thread and delivered on the main thread.
                        // bindToLifecycle ends the subscription when the activity goes away.
                        ForumLinkHelper.parseLink(activity, topLink, StringUtils.parseForumId(forumStatus.getForumId()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(activity.<ForumActionResult>bindToLifecycle())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(Object result) {
                                        // Each emitted value is cast to ForumActionResult and
                                        // handed to ForumLinkHelper, which opens the matching
                                        // screen.
                                        ForumActionResult res = (ForumActionResult) result;
                                        ForumLinkHelper.openResult(activity, res);
                                    }
                                });
                    }
                }
            });

        }

        // The post body is built only once per CardContentHolder and kept on it, so later binds
        // reuse the same views instead of rebuilding them from the BB elements.
        if (blogItem.getContentLayout() == null) {
            LinearLayout mLoadDetailProgressBar = new LinearLayout(activity);
            mLoadDetailProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mLoadDetailProgressBar.setOrientation(LinearLayout.VERTICAL);
            blogItem.setContentLayout(mLoadDetailProgressBar);

            PostContentBuilder builder = new PostContentBuilder(activity, forumStatus);
            // buildViews may return null slots, and those are skipped.
            View[] views = builder.buildViews(blogItem.getBbElements(), blogItem, 0, false);
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null) {
                    blogItem.getContentLayout().addView(views[i]);
                }
            }
        }

        // An Android view can have only one parent, and addView throws IllegalStateException
        // otherwise. The cached layout is therefore detached from the row that last held it before
        // being added here.
        if (blogItem.getContentLayout().getParent() != null) {
            ((LinearLayout) blogItem.getContentLayout().getParent()).removeView(blogItem.getContentLayout());
        }
        holder.container.addView(blogItem.getContentLayout());
        return convertView;
    }

    /**
     * Binds a row whose entry is an ArrayList of InterestTag; any other entry type returns null.
     */
    private View bindRecommendTagView(View convertView, ViewGroup parent, int position) {
        Object object = getItem(position);
        if (!(object instanceof ArrayList)) {
            return null;
        }
        ArrayList<InterestTag> recommendTags = (ArrayList<InterestTag>) object;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.thread_recommend_tag_view, parent,
                    false);
            // The top padding strip is colored by theme only when the view is first inflated.
            if (ThemeSettings.isLightTheme(activity)) {
                convertView.findViewById(R.id.top_padding).setBackgroundColor(
                        ActivityCompat.getColor(activity, R.color.background_gray_l));
            } else {
                convertView.findViewById(R.id.top_padding).setBackgroundColor(
                        ActivityCompat.getColor(activity, R.color.dark_bg_color));
            }

        }
        FlowLayout flowLayout = (FlowLayout) convertView.findViewById(R.id.thread_flowlayout);

        // An empty tag list hides the row but still returns the view.
        if (StringUtils.isEmpty((Collection<?>) recommendTags)) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        // Tag views are added only while the flow layout is empty. A recycled view keeps the tags
        // it already shows and is not refilled from this entry.
        if (flowLayout.getChildCount() == 0) {
            for (InterestTag a : recommendTags) {
                ThreadTagView threadTagView = new ThreadTagView(activity);
                threadTagView.setInterestTag(a);
                threadTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof TagView) {
                            InterestTag clickTag = ((TagView) v).getInterestTag();
                            if (clickTag != null) {
                                // A tag click opens the search screen in feed-trend mode, with the
                                // tag's display text as the query.
                                Intent mIntent = new Intent();
                                mIntent.putExtra("forumfeedtrend", true);
                                mIntent.putExtra("queryKeyword", clickTag.getTagDisplay());
                                mIntent.setClass(activity, TKSearchContainerActivity.class);
                                activity.startActivity(mIntent);
                            }
                        }
                    }
                });
                flowLayout.addView(threadTagView);
            }
        }
        convertView.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Returns the like list, replacing a null one with an empty list so the size and index reads
     * in getView have a list to call.
     */
    private ArrayList<UserBean> getLikeUsers() {
        if (this.likeUsers == null) {
            this.likeUsers = new ArrayList<UserBean>();
        }
        return likeUsers;
    }

    /**
     * The AdHelper is created on first use for the "blog_detail" placement and reused after that,
     * so both ad slots come from one helper.
     */
    private AdHelper getAdHelper() {
        if (adHelper == null) {
            adHelper = new AdHelper(activity, forumStatus, "blog_detail");
        }
        return adHelper;
    }

    /**
     * Rebuilds the list in a fixed order and redraws. The forum card appears only while the forum
     * is unfollowed. For an unfollowed forum with a post, 2 likes and 3 comments, positions 0 to 3
     * hold the card, top ad, post and bottom ad, 4 and 5 hold the likes, 6 to 8 hold the comments,
     * and 9 holds the marker.
     */
    public void refresh() {
        getItems().clear();

        FollowStore forumStatusSetting = new FollowStore();
        // The follow state is read from FollowStore on every refresh, but here it can only set
        // followed to false.
        if (!forumStatusSetting.isForumFollowed(activity, forumStatus.getId())) {
            followed = false;
            items.add(forumStatus.tapatalkForum);
        }

        AdItem topAd = getAdHelper().getAdItem("top");
        items.add(topAd);
        if (blogItem != null) {
            items.add(blogItem);
        }

        AdItem bottomAd = getAdHelper().getAdItem("bottom");
        items.add(bottomAd);

        StringUtils.resetState();
        refreshing = false;

        // The like, comment and chat lists are appended as they stand, so they must already be
        // filled before this call.
        if (this.likeUsers != null) {
            items.addAll(this.likeUsers);
        }
        if (!StringUtils.isEmpty(this.chatItems)) {
            items.addAll(this.chatItems);
        }
        if (!StringUtils.isEmpty(this.comments)) {
            items.addAll(this.comments);
        }
        // The trending marker is a plain string entry, which getItemViewType maps to type 7.
        if (shouldShowRecommendedTags() && !items.contains("recommended_blogs_tag")) {
            items.add("recommended_blogs_tag");
        }
        notifyDataSetChanged();
    }

    public void setForumStatus(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    /**
     * The adapter takes the post's comment and like lists as references, not copies. Changes to
     * those lists show after the next refresh.
     */
    public void setBlogItem(CardContentHolder blogItem) {
        this.blogItem = blogItem;
        this.comments = blogItem.comments;
        this.likeUsers = blogItem.likeUsers;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public CardContentHolder getBlogItem() {
        return blogItem;
    }

    /** The blog post that the screen shows (menu share and open in browser take its link). */
    public CardContentHolder getFirstItem() {
        return blogItem;
    }


    /**
     * Makes the next trending row bind pass true again as its first-load flag.
     */
    final void resetFirstTrendingLoad() {
        this.firstTrendingLoad = true;
    }

    /**
     * Never returns null, so getCount is 0 when no list exists.
     */
    public ArrayList<Object> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<Object>();
        }
        return this.items;
    }

    // Hidden when this blog was dismissed, or for a week after the last dismissal
    final boolean shouldShowRecommendedTags() {
        // Any exception returns true and shows the row, for example a missing post or missing
        // preferences.
        try {
            String forumId = forumStatus.getForumId();
            String lastFollowForums = AppPrefs.getDismissedBlogIds(activity, forumId);
            // Dismissed ids are stored hyphen-joined, and the pattern must match the whole string,
            // so only a whole segment counts. "12-42-7" matches name 42 but not name 4.
            if (lastFollowForums.matches("(.*-)?" + blogItem.getName() + "(-.*)?")) {
                return false;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long lastDismissTime = AppPrefs.getDismissTime(activity, forumId);
            if (lastDismissTime > 0) {
                // A dismiss time in the future counts as expired and shows the row.
                if (lastDismissTime > currentTimeMillis) return true;
                // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week. The row returns once that
                // much time has passed since the last dismissal.
                return currentTimeMillis - lastDismissTime >= 604800000L;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move whenever entries are inserted or removed.
        return position;
    }

    /**
     * Maps entries by runtime class: TapatalkForum to -1, CardContentHolder to 0, UserBean to 5,
     * AdItem to 2, ArrayList to 6, and the marker string to 7. Everything else, BlogComment
     * included, maps to 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof TapatalkForum) {
            // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so ListView does not recycle the
            // follow-forum card's views.
            return -1;
        } else if (getItem(position) instanceof CardContentHolder) {
            return 0;
        } else if (getItem(position) instanceof UserBean) {
            return 5;
        } else if (getItem(position) instanceof AdItem) {
            return 2;
        } else if (getItem(position) instanceof ArrayList) {
            return 6;
        } else if ("recommended_blogs_tag".equals(getItem(position))) {
            return 7;
        } else {
            return 1;
        }
    }

    /**
     * Dispatches on the view type, and each branch reuses convertView only when its tag holds that
     * branch's holder type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        int viewType = getItemViewType(position);
        if (viewType == -1) {
            final TapatalkForum followForum = (TapatalkForum) items.get(position);
            RecommendedGroupViewHolder holder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag()
                    instanceof ForumViewHolder) {
                holder = (RecommendedGroupViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_recommended_group, parent, false);
                holder = new RecommendedGroupViewHolder(convertView, null,
                        RecommendedGroupViewHolder.GroupChannel.BLOG_FOLLOW_FORUM_TIP);

                // The row and follow listeners are attached only when the view is inflated, and
                // they capture the forum from that first bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followForum.openTapatalkForum(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1201);
                    }
                });
                holder.getFollowButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof FollowButton) {
                            FollowButton followButton = (FollowButton) v;
                            // The button shows as followed at once, before FollowManager reports a
                            // result.
                            followButton.setFollow(true);
                            if (followForum == null) return;

                            FollowManager followManager = new FollowManager(activity);
                            String screen = "ForumHome";
                            String tag = "Forum";
                            // Site type 3 is tracked as "Blog" and every other site type as
                            // "Forum".
                            if (followForum.getSiteType() == 3) {
                                tag = "Blog";
                            }
                            followManager.setTrackerInfo(screen, tag, null,
                                    0);
                            followManager.followOrConfirm(followForum)
                                    .compose(activity.<Boolean>bindToLifecycle())
                                    .subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            // The list is redrawn only when the follow call emits
                                            // true, and errors are ignored.
                                            if (aBoolean) {
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                            final Handler handler = new Handler(Looper.getMainLooper());

                            // After 500 ms on the main thread, the forum card is removed and
                            // followed is set, so the top ad stops dropping its blank space.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    items.remove(followForum);
                                    followed = true;
                                    notifyDataSetChanged();
                                }
                            }, 500);
                        }
                    }
                });
                convertView.setTag(holder);
            }

            holder.bind(followForum);
            return convertView;
        } else {
            if (getItemViewType(position) == 0) {
                view = bindBlogDetailView(convertView, position);
                return view;
            } else if (getItemViewType(position) == 1) {
                BlogComment blogComment = (BlogComment) getItem(position);
                BlogCardHolder refreshHolder = null;
                if (convertView != null && convertView.getTag() != null && convertView.getTag()
                        instanceof BlogCardHolder) {
                    refreshHolder = (BlogCardHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.blog_commentview, null);
                    refreshHolder = new BlogCardHolder(this);
                    refreshHolder.avatarImage = (RoundedImageView) convertView
                            .findViewById(R.id.blog_commentview_usericon);
                    refreshHolder.titleView = (TtfTypeTextView) convertView
                            .findViewById(R.id.blog_commentview_username);
                    refreshHolder.authorView = (TtfTypeTextView) convertView
                            .findViewById(R.id.blog_commentview_time);
                    refreshHolder.dateView = (TextView) convertView
                            .findViewById(R.id.blog_commentview_content);
                    refreshHolder.replyCountView = (TextView) convertView
                            .findViewById(R.id.blog_commentview_floor);
                    convertView.setTag(refreshHolder);
                }

                // The label is the adapter position, so it counts every row above the comment,
                // including the forum card, ads, post and like rows.
                refreshHolder.replyCountView.setText("#" + position);
                // Missing avatars fall back to a default image matched to the theme.
                ImageLoader.displayAvatar(blogComment.getAvatarUrl(), refreshHolder.avatarImage,
                        ThemeSettings.isLightTheme(activity)
                                ? R.drawable.default_avatar
                                : R.drawable.default_avatar_dark);

                refreshHolder.titleView.setText(blogComment.getUserName());
                ThemeColorUtils.applyTextColor(activity, refreshHolder.titleView);
                // The comment timestamp is parsed as int seconds. The absolute or smart format is
                // picked from the user's time-format setting.
                if (!TimeFormatSettingsFragment.isSmartTimeEnabled(activity)) {
                    refreshHolder.authorView
                            .setText(TimeFormatter
                                    .formatTime(activity, Integer.parseInt(blogComment.getTimestamp())));
                } else {
                    refreshHolder.authorView
                            .setText(TimeFormatter
                                    .formatSmartTime(activity,
                                            (long) Integer.parseInt(blogComment.getTimestamp())));
                }
                refreshHolder.dateView.setText(blogComment.getContent());
                return convertView;
            } else if (getItemViewType(position) == 2) {
                AdItem adItem = (AdItem) items.get(position);

                // The top ad drops its blank space while the follow-forum card sits above it, and
                // the bottom ad drops its bottom padding while refreshing is true.
                boolean removeBlank = "top".equals(adItem.getPosition()) && !followed;
                boolean removeBottomPadding = "bottom".equals(adItem.getPosition()) && refreshing;
                return getAdHelper().getAdView(adItem, convertView, parent, removeBlank,
                        removeBottomPadding, new AdListener() {
                            @Override
                            public void onAdChanged() {
                                // The ad helper calls back when its ad content changes, and the
                                // list redraws so the ad row can resize.
                                notifyDataSetChanged();
                            }
                        });
            } else if (getItemViewType(position) == 5) {
                BlogAvatarHolder refreshHolder = null;
                final UserBean bean = (UserBean) items.get(position);
                if (convertView != null && convertView.getTag() != null && convertView
                        .getTag() instanceof BlogAvatarHolder) {
                    refreshHolder = (BlogAvatarHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_chat_gallery_item_likeuser, parent, false);
                    refreshHolder = new BlogAvatarHolder(this);
                    refreshHolder.titleView = (TextView) convertView.findViewById(R.id.like_text);
                    refreshHolder.avatarImage = (RoundedImageView) convertView
                            .findViewById(R.id.avatar);
                    refreshHolder.divider = convertView.findViewById(R.id.top_divider);
                    refreshHolder.bottomLine = convertView.findViewById(R.id.bottom_divider);
                    convertView.setTag(refreshHolder);
                }
                // The top divider shows only on the first liking user and the bottom line only on
                // the last, matched by auid. With one like, both lines show on the same row.
                if (getLikeUsers().get(0) != null) {
                    if (bean.getAuid() == getLikeUsers().get(0).getAuid()) {
                        refreshHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        refreshHolder.divider.setVisibility(View.GONE);
                    }
                }
                if (getLikeUsers().size() > 0 && getLikeUsers().get(getLikeUsers().size() - 1) != null) {
                    if (bean.getAuid() == getLikeUsers().get(getLikeUsers().size() - 1).getAuid()) {
                        refreshHolder.bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        refreshHolder.bottomLine.setVisibility(View.GONE);
                    }
                }

                // The username is HTML-encoded before it goes into the font markup, so
                // Html.fromHtml does not treat characters in the name as tags.
                String userinfo = "<font color = \"#f1642c\">"
                        + TextUtils.htmlEncode(String.valueOf(bean.getTapaUsername()))
                        + "</font>";
                String likeInfo = userinfo + " " + activity
                        .getString(R.string.liked_this_blog);
                refreshHolder.titleView.setText(Html.fromHtml(likeInfo));
                ImageLoader.displayAvatar(bean.getTapaAvatarUrl(), refreshHolder.avatarImage,
                        ThemeSettings.isLightTheme(activity)
                                ? R.drawable.default_avatar
                                : R.drawable.default_avatar_dark);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the public profile of the liking user, passing the auid as a
                        // string.
                        PublicProfilesActivity.openProfile(activity, bean.getAuid() + "", null);
                    }
                });
                return convertView;
            } else if (viewType == 6) {
                return bindRecommendTagView(convertView, parent, position);
            } else if (viewType == 7) {

                // This row is bound to the marker string but shows the trending blog list passed
                // to the constructor.
                final ArrayList<BlogListItem> trendingItems = blogList;
                TrendingBlogHolder holder;
                if (convertView != null && convertView.getTag() instanceof TrendingBlogHolder) {
                    holder = (TrendingBlogHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_google_trending_group, parent, false);
                    holder = new TrendingBlogHolder(convertView);
                    convertView.setTag(holder);
                }
                // The first-load flag is passed once and then cleared, so later rebinds of this
                // row get false.
                holder.bindItems(trendingItems, firstTrendingLoad);
                firstTrendingLoad = false;
                holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.showless);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the entry at the position captured when the row was
                                // bound, then saves the time and the post's name.
                                // shouldShowRecommendedTags reads both, which keeps the row hidden
                                // for this post and for a week on others.
                                getItems().remove(position);
                                notifyDataSetChanged();
                                try {
                                    AppPrefs.saveDismissTime(activity, forumStatus.getForumId(),
                                            System.currentTimeMillis());
                                    AppPrefs.saveDismissedBlogId(activity, forumStatus.getForumId(),
                                            blogItem.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                });
                return convertView;
            }
            return convertView;
        }
    }

    /**
     * ListView keeps one recycle pool per view type, and each view type must be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }
}
