/*
 * A RecyclerView adapter for a thread page. Its items are PostData posts, PostDataList groups of
 * ignored posts, and string tags that mark special rows. getItemViewType maps each item to a type
 * number, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * the holder from ThreadDataSource and the lists passed in. Items it does not recognise go to
 * BaseFeedAdapter. Binding shares two pieces of state: the per-author follow-bean cache and the
 * currentPage field, which header navigation rows update for footer rows bound later.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.directory.feed.BaseFeedAdapter;
import com.syledor.tapatalkpro.directory.search.RecommendedGroupViewHolder;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ThreadAdapter extends BaseFeedAdapter {

    private static final String TAG = "q";

    private ThreadDataSource dataProvider;

    private int currentPage;

    /**
     * Follow info keyed by author id. It is created lazily by getFollowBeans and filled with
     * default beans for authors the first time their posts are bound.
     */
    private HashMap<String, ProfilesCheckFollowBean> followBeans;

    private ArrayList<InterestTag> interestTags;
    private ArrayList<Topic> recommendedTopics;

    /**
     * Passed to the quick reply row on each bind.
     */
    private boolean quickReplyEnabled;

    private LayoutInflater layoutInflater;

    /**
     * The same listener goes to every holder made here; each holder checks it against the narrower
     * interface it needs.
     */
    ThreadListener listener;

    ThreadAdapter(Context context, ArrayList<Object> data, int page,
                  ArrayList<InterestTag> interestTags,
                  ArrayList<Topic> topics, ThreadDataSource dataProvider, ThreadListener listener) {
        // The context must be an Activity, or this cast throws ClassCastException.
        super((Activity) context);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        currentPage = page;
        this.dataProvider = dataProvider;
        this.interestTags = interestTags;
        this.recommendedTopics = topics;
        // A null list leaves the base list as it is; otherwise the base list is replaced by a copy
        // of the rows.
        if (data != null) {
            getDataList().clear();
            getDataList().addAll(data);
        }
        this.listener = listener;
    }

    /** The row under the last post that counts the posts still to load. */
    public final void addEndFooter() {
        getItems().add("THREAD_PAGE_BOTTOM_TAG");
    }

    /**
     * List.remove(Object) removes only the first match, so each addEndFooter call needs its own
     * removal.
     */
    public final void removeEndFooter() {
        getItems().remove("THREAD_PAGE_BOTTOM_TAG");
    }

    /**
     * The zero-based page of the nearest post above position, using floors that start at 1. With
     * getPageStart() 20, floor 41 gives 40 / 20 = 2, the third page. With no post above, it is
     * the currentPage field.
     */
    private int pageAbove(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (getItem(i) instanceof PostData) {
                return (((PostData) getItem(i)).getFloor() - 1) / dataProvider.getPageStart();
            }
        }
        return currentPage;
    }

    public final HashMap<String , ProfilesCheckFollowBean> getFollowBeans() {
        if (this.followBeans == null) {
            this.followBeans = new HashMap<>();
        }
        return this.followBeans;
    }


    /**
     * Tags are matched with equals on the exact text, so changing a tag string changes its row
     * type. Items that match nothing here are typed by the base class.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof PostData) {
            return 0;
        }

        if (getItem(position) instanceof PostDataList) {
            return 11;
        }

        if ("THREAD_PAGE_NAVIGATION_VIEW_TAG".equals(getItem(position))) {
            return 1;
        }

        if ("THREAD_PAGE_BOTTOM_TAG".equals(getItem(position))) {
            return 2;
        }

        if ("THREAD_POST_NAVIGATION_TAG".equals(getItem(position))) {
            return 10;
        }

        if ("THREAD_BREADCRUMB_TAG".equals(getItem(position))) {
            return 4;
        }

        if ("THREAD_RECOMMEND_TAGS".equals(getItem(position))) {
            return 5;
        }

        if ("THREAD_FOLLOW_TAPATALKFORUM_TIP".equals(getItem(position))) {
            return 7;
        }

        if ("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG".equals(getItem(position))) {
            return 6;
        }

        if ("THREAD_RECOMMEND_TOPICS".equals(getItem(position))) {
            return 8;
        }

        if ("THREAD_QUICK_REPLY".equals(getItem(position))) {
            return 9;
        }

        if ("THREAD_GET_ADS_TAG".equals(getItem(position))) {
            return 12;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                PostData postData = (PostData) getItem(position);
                ThreadPostViewHolder postHolder = (ThreadPostViewHolder) holder;
                // The first post bound for an author creates a default bean: not following, forum
                // profile off, display name from authorDisplayName or else authorName, and avatar
                // from the post's icon URL. It is cached, so later posts by that author share the
                // same bean and any later changes to it.
                ProfilesCheckFollowBean profilesCheckFollowBean = getFollowBeans().get(postData.getAuthorId());
                if (profilesCheckFollowBean == null) {
                    profilesCheckFollowBean = new ProfilesCheckFollowBean();
                    profilesCheckFollowBean.setIs_following(false);
                    profilesCheckFollowBean.setTid(false);
                    profilesCheckFollowBean.setUid(postData.getAuthorId());
                    profilesCheckFollowBean.setForumProfileEnable(false);
                    profilesCheckFollowBean.setDisplay_name(!StringUtils.isEmpty(postData.authorDisplayName) ? postData.authorDisplayName : postData.authorName);
                    if (StringUtils.isNotEmpty(postData.authorName)) {
                        profilesCheckFollowBean.setUsername(postData.authorName);
                    }
                    profilesCheckFollowBean.setForumAvatar(postData.getIcon_url());
                    getFollowBeans().put(postData.getAuthorId(), profilesCheckFollowBean);
                }

                int floor = postData.getFloor();
                Topic topic = dataProvider.getTopic();
                ForumStatus forumStatus = dataProvider.getForumStatus();
                // isPostSelected is passed to the holder as isPostInThread.
                boolean isPostInThread = dataProvider.isPostSelected(postData);
                dataProvider.getCurrentPage();

                postHolder.bindData(postData, position, floor, topic, forumStatus, profilesCheckFollowBean, isPostInThread);
                return;
            }
            case 1: {
                PageNavigationViewHolder navigationViewHolder = (PageNavigationViewHolder) holder;

                // This also updates the currentPage field, which type 6 rows bound later will use.
                currentPage = pageAbove(position);

                // The page count is passed as pageEnd.
                navigationViewHolder.bind(currentPage, dataProvider.getPageCount());

                break;
            }

            case 2: {
                ThreadEndViewHolder endViewHolder = (ThreadEndViewHolder) holder;
                // The end row takes its page from the nearest post above it, not from the
                // currentPage field.
                endViewHolder.bind(dataProvider, pageAbove(position));
                return;
            }

            case 4: {
                BreadcrumbViewHolder breadcrumbViewHolder = (BreadcrumbViewHolder) holder;
                // Breadcrumbs are shown unless the forum status is in lite mode; a null forum
                // status counts as not lite.
                if (dataProvider.getForumStatus() == null || !dataProvider.getForumStatus().isLiteMode()) {
                    breadcrumbViewHolder.bindBreadcrumbs(dataProvider.getBreadcrumbs());
                } else {
                    breadcrumbViewHolder.hide();
                }
                return;

            }

            case 5: {
                TagsViewHolder tagsHolder = (TagsViewHolder) holder;
                tagsHolder.bindTags(interestTags);
                break;
            }

            case 6: {
                PageNavigationViewHolder navigationViewHolder = (PageNavigationViewHolder) holder;
                // The footer uses currentPage as last set by a header navigation row, or the page
                // given to the constructor if no header has been bound.
                navigationViewHolder.bind(currentPage, dataProvider.getPageCount());
                break;
            }

            case 7: {
                RecommendedGroupViewHolder tipViewHolder = (RecommendedGroupViewHolder) holder;
                // This needs a non-null forum status.
                tipViewHolder.bind(dataProvider.getForumStatus().tapatalkForum);
                break;
            }

            case 8: {
                TrendingGroupHolder trendingHolder = (TrendingGroupHolder) holder;
                trendingHolder.setTopics(recommendedTopics);
                break;
            }

            case 9: {
                ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
                replyHolder.bindReply(dataProvider.getForumStatus(), dataProvider.getTopic(), quickReplyEnabled);
                break;
            }

            case 10: {
                // The scan works like pageAbove but also keeps the floor. With no post above, both
                // values stay 0. Floor 41 with a page start of 20 gives page (41 - 1) / 20 = 2.
                int currentPageFloor = 0;
                int postFloor = 0;
                for (int i = position - 1; i >= 0; i--) {
                    if (getItem(i) instanceof PostData) {
                        PostData pd = (PostData) getItem(i);
                        postFloor = pd.getFloor();
                        currentPageFloor = (postFloor - 1) / dataProvider.getPageStart();
                        break;
                    }
                }
                PageSwitchViewHolder pageSwitchHolder = (PageSwitchViewHolder) holder;
                pageSwitchHolder.updatePageState(currentPageFloor, postFloor, dataProvider.getCurrentPage());
                break;
            }

            case 11: {
                IgnoredPostViewHolder ignoredHolder = (IgnoredPostViewHolder) holder;
                PostDataList data = (PostDataList) getItem(position);
                // The count is the number of ignored posts grouped in this item.
                ignoredHolder.updateCount(data.posts.size());
                break;
            }

            default:
                break;
        }

        // Cases that return (posts, end row, breadcrumb) skip this call; cases that break also run
        // BaseFeedAdapter's bind.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // Header and footer navigation use the same threadfoot layout and holder class.
                View view = layoutInflater.inflate(R.layout.threadfoot, parent, false);
                return new PageNavigationViewHolder(view, listener);
            }

            case 0: {
                View postView = layoutInflater.inflate(R.layout.threaditem, parent, false);
                return new ThreadPostViewHolder(postView, listener);
            }

            case 2: {
                View endView = layoutInflater.inflate(R.layout.thread_pageview, parent, false);
                return new ThreadEndViewHolder(endView);
            }

            case 4: {
                View breadcrumbsView = layoutInflater.inflate(R.layout.thread_breadcrumb, parent, false);
                return new BreadcrumbViewHolder(breadcrumbsView, listener);
            }
            case 5: {
                View breadcrumbsView = layoutInflater.inflate(R.layout.thread_recommend_tag_view, parent, false);
                return new TagsViewHolder(breadcrumbsView);
            }
            case 6: {
                View breadcrumbsView = layoutInflater.inflate(R.layout.threadfoot, parent, false);
                return new PageNavigationViewHolder(breadcrumbsView, listener);
            }
            case 7:
                // For a RangeListener, a tap on the follow icon marks the button as followed and
                // sends range code 9 with the position. Other taps send code 8. Without a
                // RangeListener nothing happens.
                ItemClickListener tipItemClickListener = new ItemClickListener() {
                    @Override
                    public final void onItemClick(View view, int pos) {
                        if (listener instanceof RangeListener) {
                            if (view.getId() == R.id.follow_icon) {
                                if (view instanceof FollowButton) {
                                    ((FollowButton) view).setFollow(true);
                                }
                                ((RangeListener) listener).onRangeChanged(9, pos);
                            } else {
                                ((RangeListener) listener).onRangeChanged(8, pos);
                            }
                        }
                    }

                };
                View tipbreadcrumbsView = layoutInflater.inflate(R.layout.layout_recommended_group,
                        parent, false);
                RecommendedGroupViewHolder tipViewHolder = new RecommendedGroupViewHolder(
                        tipbreadcrumbsView, tipItemClickListener, RecommendedGroupViewHolder.GroupChannel.THREAD_FOLLOW_FORUM_TIP);
                return tipViewHolder;
            case 8:
                View breadcrumbsView2 = layoutInflater.inflate(R.layout.layout_google_trending_group, parent, false);
                // The forum status must already exist when this holder is created, because its id
                // is read here.
                return new TrendingGroupHolder(breadcrumbsView2, dataProvider.getForumStatus().getId(), listener);
            case 9: {
                View reploView = layoutInflater.inflate(R.layout.layout_thread_quick_reply, parent, false);
                return new ReplyViewHolder(reploView, listener);
            }
            case 10: {
                View switchView = layoutInflater.inflate(R.layout.layout_thread_page_navigation, parent, false);
                return new PageSwitchViewHolder(switchView, listener);
            }
            case 11: {
                View switchView = layoutInflater.inflate(R.layout.threadignored, parent, false);
                return new IgnoredPostViewHolder(switchView, listener);
            }
            // The ad row gets a banner holder only when the activity is a BaseActivity2; otherwise
            // it falls through to the base class. Variant 3 makes VipBannerViewHolder add a 12dp
            // top margin.
            case 12: {
                if (activity instanceof BaseActivity2) {
                    View view = layoutInflater.inflate(R.layout.vip_purchase_banner_layout, parent, false);
                    return new VipBannerViewHolder(view, ForumHelper.getInstance().getButtonDrawable((BaseActivity2) activity), 3);
                }
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
