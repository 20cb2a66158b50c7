package com.syledor.tapatalkpro.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smaato.soma.AdLoadCallback;
import com.smaato.soma.AdRequestSettings;
import com.smaato.soma.AdResponse;
import com.smaato.soma.BannerAdView;
import com.smaato.soma.BannerView;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ad slots of one page ("topic_detail", "blog_detail", "blog_list"): hands out its items,
 * says how far apart list ads sit (settings stored by AdSync), and fills a slot's row with a
 * banner.
 */
public class AdHelper {
    static final int DEFAULT_INTERVAL = 5;
    static final int DEFAULT_FIRST_POSITION = 1;

    private final Activity activity;
    private final ForumStatus forumStatus;
    private final Topic topic;
    private final String page;
    /** The top and bottom slots stay the same item until reset, so their banners are kept. */
    private final HashMap<String, AdItem> fixedItems = new HashMap<>();

    public AdHelper(Activity activity, ForumStatus forumStatus, String page) {
        this(activity, forumStatus, null, null, page);
    }

    public AdHelper(Activity activity, ForumStatus forumStatus, ArrayList<Subforum> subforums, Topic topic, String page) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        this.topic = topic;
        this.page = page;
    }

    /** "inside" slots repeat through a list, so each call gives a new one. */
    public AdItem getAdItem(String position) {
        if ("inside".equals(position)) {
            return createAdItem(position);
        }
        AdItem item = fixedItems.get(position);
        if (item == null) {
            item = createAdItem(position);
            fixedItems.put(position, item);
        }
        return item;
    }

    public AdItem createAdItem(String position) {
        return new AdItem(page, position);
    }

    public void reset() {
        fixedItems.clear();
    }

    /** Items between two list ads; never below 1. */
    public int getAdInterval() {
        return Math.max(1, prefs().getInt(AdSync.KEY_INTERVAL, DEFAULT_INTERVAL));
    }

    /** Ads before the first list ad's interval; 0 puts the first ad right at the top. */
    public int getFirstAdPosition() {
        return prefs().getInt(AdSync.KEY_FIRST, DEFAULT_FIRST_POSITION);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(AdSync.PREFS, Activity.MODE_PRIVATE);
    }

    /**
     * The row for an ad slot: the slot's banner in a frame with blank space above and below (left
     * out when asked). The banner loads on first show and appears once an ad arrives; the listener
     * hears when that changes the row.
     */
    public View getAdView(final AdItem item, View convertView, ViewGroup parent, boolean removeBlank,
                          boolean removeBottomPadding, final AdListener listener) {
        FrameLayout frame = convertView instanceof FrameLayout && convertView.getTag() == AdHelper.class
                ? (FrameLayout) convertView : new FrameLayout(activity);
        frame.setTag(AdHelper.class);
        int space = (int) (8 * activity.getResources().getDisplayMetrics().density);
        frame.setPadding(0, removeBlank ? 0 : space, 0, removeBottomPadding ? 0 : space);
        if (item.banner == null) {
            final BannerView banner = new BannerView(activity);
            banner.setVisibility(View.GONE);
            AdRequestSettings settings = new AdRequestSettings();
            if (topic != null) {
                settings.setKeywords(topic.getTitle());
            }
            banner.setAdSettings(settings);
            item.banner = banner;
            banner.loadAd(new AdLoadCallback() {
                @Override
                public void onAdLoaded(BannerAdView bannerAdView, AdResponse adResponse) {
                    if (adResponse.isSuccess()) {
                        banner.show();
                        if (listener != null) {
                            listener.onAdChanged();
                        }
                    }
                }
            });
        }
        if (item.banner.getParent() != frame) {
            if (item.banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.banner.getParent()).removeView(item.banner);
            }
            frame.removeAllViews();
            frame.addView(item.banner, new FrameLayout.LayoutParams(-1, -2));
        }
        return frame;
    }
}
