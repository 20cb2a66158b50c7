/*
 * Feeds a RecyclerView with a forum's blog list, where blog entries, a category header, an
 * optional sign-in card, recommended-forum topics and ad items share the base class's single data
 * list. getItemViewType maps each entry to a type, and the create and bind methods handle blog
 * cards, the header and the sign-in card, leaving every other type to BaseFeedAdapter. Callers
 * append with addItems, which also inserts ads, and empty the list with clearItems, which also
 * resets the ad helper. Click listeners in this package read the adapter's package-private fields
 * at tap time.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.TopicPreviewInfoBean;
import com.syledor.tapatalkpro.directory.feed.BaseFeedAdapter;
import com.syledor.tapatalkpro.directory.feed.view.SignInCardViewHolder;
import com.syledor.tapatalkpro.settings.SlowConnectionFragment;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.TimeFormatSettingsFragment;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.net.net.NetworkUtil;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BlogAdapter2 extends BaseFeedAdapter {
    BaseActivity2 activity;
    ForumStatus forumStatus;
    private AdHelper adManager;
    private ArrayList<TapatalkForum> forumList;
    ItemActionListener itemActionListener;
    /**
     * Set only in the constructor; while true, AuthorClickListener ignores avatar taps.
     */
    boolean isRssFeed;
    /**
     * Category named in the header row and passed on by CategoryClickListener; null or a blank
     * name shows the all-categories label.
     */
    BlogListItem currentCategory;
    String categoryUrl;
    /**
     * Pixel bounds that bindPreviewImage clamps every cover image height into.
     */
    private int maxImageHeight;
    private int minImageHeight;
    private int contentWidth;
    /**
     * Handed to the category screen as the selected position; set through setSelectedPosition.
     */
    int selectPosition;

    public BlogAdapter2(Activity activity, ForumStatus forumStatus, ItemActionListener itemActionListener) {
        super(activity);
        this.activity = ((BaseActivity2) activity);
        this.forumStatus = forumStatus;
        this.itemActionListener = itemActionListener;
        // The site counts as RSS when its CMS URL contains an http or https address beginning with
        // rss; with a null forum status the flag stays false.
        if (this.forumStatus != null && (this.forumStatus.tapatalkForum.getCms_url().contains("http://rss") || this.forumStatus.tapatalkForum.getCms_url().contains("https://rss"))) {
            isRssFeed = true;
        }
        minImageHeight = (int) this.activity.getResources().getDimension(R.dimen.trending_topic_image_height);
        maxImageHeight = (int) this.activity.getResources().getDimension(R.dimen.trending_topic_image_max_height);
        // Screen width minus both horizontal margins; a 1080-pixel screen with 48-pixel margins
        // gives 1080 - 2 * 48 = 984.
        contentWidth = (int) (this.activity.getResources().getDisplayMetrics().widthPixels - 2 * this.activity.getResources().getDimension(R.dimen.activity_lone_horizontal_margin));
    }

    @Override
    public final int getItemViewType(int position) {
        Object o = getDataList().get(position);
        // 0: blog item, 1: category header, 2: sign-in card, 3: recommended forums
        if (o instanceof BlogListItem) {
            return 0;
        }
        if (o instanceof String && "view_type_sign_in_card".equals(o)) {
            return 2;
        }
        if (o instanceof String && "tag_view_type_category".equals(o)) {
            return 1;
        }

        if (o instanceof Topic && "recommend_forums".equals(((Topic) o).getFeedType())) {
            return 3;
        }


        // Ads and any entries not matched above get their type from the base adapter.
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BlogViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.blog, parent, false));
        }
        if (viewType == 2) {
            return new SignInCardViewHolder(LayoutInflater.from(activity).inflate(R.layout.forumhome_sign_in_card, parent, false),
                    new SignInCardListener(this));
        }
        if (viewType == 1) {
            return new BlogCategoryViewHolder(this, LayoutInflater.from(activity).
                    inflate(R.layout.blog_category_item, parent, false));
        }
        // Type 3 and any type the base adapter defines are built by BaseFeedAdapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            BlogViewHolder blogHolder = (BlogViewHolder) holder;
            Object obj = getDataList().get(position);
            if (obj instanceof BlogListItem) {
                BlogListItem item = (BlogListItem) obj;

                // Without a preview image URL the image view is hidden, so a recycled card never
                // shows the previous item's picture.
                if (!StringUtils.isEmpty(item.getPreviewImage())) {
                    int networkLevel = NetworkUtil.getNetworkType(activity);
                    // Network types 0 and 2 need both the show-photos and slow-connection-photo
                    // settings; type 1 needs only show-photos; any other value leaves visibility
                    // as the last bind set it.
                    switch (networkLevel) {
                        case 0:
                        case 2:
                            if (ThemeSettings.isShowPhotos(activity) && SlowConnectionFragment.isPhotoWithSlowConn(activity)) {
                                bindPreviewImage(blogHolder, item);
                            } else {
                                blogHolder.imageView.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            if (ThemeSettings.isShowPhotos(activity)) {
                                bindPreviewImage(blogHolder, item);
                            } else {
                                blogHolder.imageView.setVisibility(View.GONE);
                            }
                            break;
                    }
                } else {
                    blogHolder.imageView.setVisibility(View.GONE);
                }

                ThemeColorUtils.applyTextColor(activity, blogHolder.userNameView);
                blogHolder.userNameView.setText(item.getUserName());
                if (ThemeSettings.isShowAvatars(activity)) {
                    blogHolder.avatarView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(item.getAvatar(), blogHolder.avatarView
                            , ThemeSettings.isLightTheme(activity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
                } else {
                    blogHolder.avatarView.setVisibility(View.GONE);
                }
                blogHolder.moreButton.setImageResource(ThemeColorUtils.pickIntByTheme(activity, R.drawable.cardview_moreicon, R.drawable.cardview_moreicon_dark));

                blogHolder.titleView.setText(item.getBlogTitle());

                // Time and preview need a user name and a timestamp that is neither empty nor the
                // text null; otherwise the time is blanked and the preview hidden.
                if (item.getUserName() != null && item.getTimeStamp() != null && !item.getTimeStamp().equals("") && !item.getTimeStamp().equals("null")) {
                    {
                        int timeStamp = 0;

                        try {
                            // An unparseable timestamp is swallowed and leaves 0, which is then
                            // formatted like a real value.
                            timeStamp = Integer.parseInt(item.getTimeStamp());
                        } catch (Exception e) {
                        }

                        String time = "";
                        if (TimeFormatSettingsFragment.isSmartTimeEnabled(activity)) {
                            time = TimeFormatter.formatSmartTime(activity, (long) timeStamp);
                        } else {
                            time = TimeFormatter.formatTime(activity, timeStamp);
                        }


                        blogHolder.timeView.setText(time);

                    }

                    if (ThemeSettings.isShowContentPreview(activity)) {
                        blogHolder.contentView.setVisibility(View.VISIBLE);
                        blogHolder.contentView.setText(item.getContentPreview());
                    } else {
                        blogHolder.contentView.setVisibility(View.GONE);
                    }


                } else {
                    blogHolder.timeView.setText("");
                    blogHolder.contentView.setVisibility(View.GONE);
                }
                // Fresh listeners on every bind capture this item and position, replacing those
                // left by the card's previous item.
                blogHolder.avatarView.setOnClickListener(new AuthorClickListener(this, item));
                blogHolder.moreButton.setOnClickListener(new ShareClickListener(this, item));
                int likeNumber = item.getLikeNumber();
                int commentNumber = item.getCommentNumber();

                // A zero count hides its view; otherwise the text reads like ' · 3' plus the
                // plural string, or the singular one for exactly 1.
                if (likeNumber == 0) {
                    blogHolder.likeNumberView.setVisibility(View.GONE);
                } else {
                    blogHolder.likeNumberView.setVisibility(View.VISIBLE);
                    blogHolder.likeNumberView.setText(" · " + likeNumber + (likeNumber == 1 ? activity.getString(R.string.like) : activity.getString(R.string.likes)));

                }
                if (commentNumber == 0) {
                    blogHolder.commentNumberView.setVisibility(View.GONE);
                } else {
                    blogHolder.commentNumberView.setVisibility(View.VISIBLE);
                    blogHolder.commentNumberView.setText(" · " + commentNumber + (commentNumber == 1 ? activity.getString(R.string.comment) : activity.getString(R.string.comments)));
                }
                StringUtils.setCardPositionMargin(activity, blogHolder.cardView, CardPositionStatus.margin_bottom);

                blogHolder.cardView.setOnClickListener(new ItemClickListener(this, position));


            }
        } else if (viewType == 2) {
            SignInCardViewHolder v = (SignInCardViewHolder) holder;
            v.bind(activity, forumStatus);
        } else if (viewType == 1) {
            BlogCategoryViewHolder categoryViewHolder = (BlogCategoryViewHolder) holder;
            // The all-categories label shows until setSelectedCategory supplies a category with a
            // non-blank name.
            if (currentCategory == null || StringUtils.isEmpty(currentCategory.getCategoryName())) {
                categoryViewHolder.categoryNameView.setText(activity.getString(R.string.blogsallcategories));
            } else {
                categoryViewHolder.categoryNameView.setText(currentCategory.getCategoryName());
            }
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this));

        }

        // Runs for every view type, after the blog-specific binding.
        super.onBindViewHolder(holder, position);
    }

    public final void addSignInCard(String tag) {
        // Only site type 3 forums can get the card; for other types the list is untouched but
        // observers are still notified.
        if (forumStatus.tapatalkForum.getSiteType() == 3) {
            boolean loggedIn = true;
            // An existing card marker ends the method at once, so repeat calls add no second card
            // and send no notification.
            for (int i = 0; i < getDataList().size(); i++) {
                Object c = getDataList().get(i);
                if (c != null && c instanceof String && "view_type_sign_in_card".equals(c)) {
                    return;
                }
            }

            if (loggedIn) {
                long nowTime = System.currentTimeMillis();
                SharedPreferences pres = AppPrefs.getPrefs(activity);
                // Per-forum time of the last handling, read with a default of 0; a 0 shows the
                // card.
                long clickTime = pres.getLong("feed_sign_in_card_time_new_" + forumStatus.getForumId(), 0);

                // show the card again once 30 days have passed since it was last handled
                if (clickTime == 0) {
                    loggedIn = true;
                } else if (nowTime - clickTime >= 2592000000L) {
                    loggedIn = true;
                } else {
                    loggedIn = false;
                }
            }


            if (loggedIn) {
                getDataList().add(0, "view_type_sign_in_card");
            }
        }
        notifyDataSetChanged();
    }

    /** The cards above a blog site's list: its sign-in card. */
    public final void addHeaderCards() {
        addSignInCard("page_blog_tag");
    }

    public final void setSelectedCategory(BlogListItem currentCategory) {
        this.currentCategory = currentCategory;
    }

    public final void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    private ArrayList<TapatalkForum> getForumList(){
        if (forumList == null){
            forumList=new ArrayList<TapatalkForum>();
        }
        return forumList;
    }

    public final void setForumList(ArrayList<TapatalkForum> forumList){
        // A null or empty list is ignored and the earlier forums stay; otherwise the entries are
        // copied in, replacing the old ones.
        if(StringUtils.isEmpty((Collection<?>) forumList)){
            return;
        }

        getForumList().clear();
        getForumList().addAll(forumList);
    }

    private AdHelper getAdManager() {
        if(null == adManager){
            // Built on first use and kept; clearItems resets it rather than replacing it.
            adManager=new AdHelper(activity,forumStatus,"blog_list");
        }

        return adManager;
    }

    /**
     * Appends the entries in order, then runs the ad pass even for a null list; no change
     * notification is sent here.
     */
    public final void addItems(List<Object> newItems) {
        if (newItems != null) {
            for(Object object : newItems){
                getDataList().add(object);
            }
        }

        //ad
        if (getDataList().size() >= 5) {
            AdHelper adHelper = getAdManager();
            // Ad slots repeat every interval + 1 rows; with first position 1 and interval 4, the
            // first ad goes at 1 * 5 + 1 = 6, then 11, 16 and on.
            int firstAdIndex = adHelper.getFirstAdPosition() * (adHelper.getAdInterval() + 1) + 1;
            // The bound rereads the growing size: 12 entries take ads at 6 and 11, making 14, and
            // 16 stops the loop.
            for (int index = firstAdIndex; index <= getDataList().size();
                 index += adHelper.getAdInterval() + 1) {
                AdItem adItem = adHelper.createAdItem("inside");
                adItem.inList = true;
                getDataList().add(index, adItem);
            }
        }
    }

    /**
     * Removes every entry, markers and ads included, and resets the ad helper; no change
     * notification is sent.
     */
    public final void clearItems() {
        getDataList().clear();
        getAdManager().reset();
    }

    public final void setSelectedPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public final int getItemCount() {
        return getDataList().size();
    }

    /**
     * Shows the image view, sizes it and loads the original image scaled to the content width when
     * its info is complete, otherwise the preview image at the minimum height.
     */
    private void bindPreviewImage(BlogViewHolder holder, BlogListItem item) {
        holder.imageView.setVisibility(View.VISIBLE);
        String coverImage = "";

        TopicPreviewInfoBean previewInfoBean = item.getPreviewInfoBean();
        // Missing info, an empty origin URL or a non-positive size fall back to the preview image;
        // this also keeps the division below from seeing a zero width.
        if (previewInfoBean == null || StringUtils.isEmpty(previewInfoBean.getOriginUrl())
                || previewInfoBean.getOriginImgWidth() <= 0 || previewInfoBean.getOriginImgHeight() <= 0) {
            int targetHeight = minImageHeight;
            if (holder.imageView.getHeight() != targetHeight) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = targetHeight;
            }
            coverImage = item.getPreviewImage();
        } else {
            int originWidth = item.getPreviewInfoBean().getOriginImgWidth();
            int originHeight = item.getPreviewInfoBean().getOriginImgHeight();
            int targetHeight = originHeight;
            if (contentWidth > 0) {
                // Keeps the aspect ratio at contentWidth: an 800 by 600 original on a 984-pixel
                // width gives 984 * 600 / 800 = 738.
                targetHeight = contentWidth * originHeight / originWidth;
            }

            // judge to set image min and max height
            if(targetHeight < minImageHeight){
                targetHeight = minImageHeight;
            }else if(targetHeight > maxImageHeight){
                targetHeight = maxImageHeight;
            }
            // Only the layout params' height is set, and only when the view's current height
            // differs from the target.
            if (holder.imageView.getHeight() != targetHeight) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = targetHeight;
            }

            coverImage = item.getPreviewInfoBean().getOriginUrl();
        }

        ImageLoader.loadImage(coverImage, holder.imageView);
    }
}
