/*
 * Describes one forum account of a user and also builds its list row. Besides plain getters and
 * setters, the static getView inflates or recycles a row view, caching its child views in a holder
 * stored as the view's tag. It then binds the account's avatar, title, forum name and role badges
 * from this object. Most fields are stored exactly as given with no checks; only userIdentity has
 * a default, and getView depends on it for choosing badges. Each call rebinds every bound view, so
 * a recycled row shows no state left over from an earlier account.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.image.roundedimageview.RoundedImageView;
import com.tapatalk.outlawstarnexus.R;

import java.io.Serializable;

/**
 * Site accounts
 */
public class PublicProfilesForumAccount implements Serializable {

    private static final long serialVersionUID = -8483626313747975491L;

    private String auid;
    private String avatar;
    private String created;
    private String displayName;
    private String email;
    private int feed;
    private String fid;
    private String forumName;
    private int hide;
    private int listOrder;
    private int post;
    private int siteType;
    private int status;
    private String uid;
    private String updated;
    private String url;
    private int userAuEmail;
    private String username;
    /**
     * Starts as "normal", which getView treats like any unknown role and hides both role badges.
     * It must stay non-null, because a Java switch on a null String throws NullPointerException in
     * getView.
     */
    private String userIdentity = "normal";

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserAuEmail() {
        return userAuEmail;
    }

    public void setUserAuEmail(int userAuEmail) {
        this.userAuEmail = userAuEmail;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * Follows the adapter view-holder pattern: when convertView is null a new row is inflated and
     * its child views are looked up once and saved in a holder set as the tag; otherwise the
     * holder is taken back from the tag. The inflater, parent and mContext arguments are only used
     * when inflating or binding, and mItem must not be null since its fields are read on every
     * call.
     */
    public static View getView(View convertView, PublicProfilesForumAccount mItem, LayoutInflater inflater, int position, ViewGroup parent, Context mContext) {
        ItemViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.layout_person_item, parent, false);
            mHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.person_item_avatar);
            mHolder.subtitleView = (TtfTypeTextView) convertView.findViewById(R.id.person_item_forum_name);
            mHolder.titleView = (TtfTypeTextView) convertView.findViewById(R.id.person_item_username);
            mHolder.iconView = (ImageView) convertView.findViewById(R.id.person_item_arrowicon);
            mHolder.followButton = (FollowButton) convertView.findViewById(R.id.person_item_follow);
            mHolder.badgeView = (ImageView) convertView.findViewById(R.id.person_item_vip_img);
            mHolder.divider = convertView.findViewById(R.id.person_item_divider);
            mHolder.bottomDivider = convertView.findViewById(R.id.moderator_logo);
            mHolder.container = convertView.findViewById(R.id.admin_logo);
            // The arrow is always shown and the follow button always hidden for these rows, so
            // this is set once at inflation and kept by recycled rows.
            mHolder.iconView.setVisibility(View.VISIBLE);
            mHolder.followButton.setVisibility(View.GONE);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder) convertView.getTag();
        }
        // Everything from here on runs on every call, whether the row is new or recycled, so a
        // recycled row never keeps the previous account's divider, badge, avatar or text.
        mHolder.divider.setBackgroundResource(ThemeColorUtils.pickIntByTheme(mContext,R.drawable.forum_item_diver,R.drawable.forum_item_diver_dark));
        mHolder.badgeView.setVisibility(View.GONE);
        mHolder.iconView.setImageResource(R.drawable.chat_arrow);
        // The placeholder drawable is picked by the current theme, light or dark, and is passed to
        // the loader along with the avatar URL.
        ImageLoader.loadImage(mItem.getAvatar(), mHolder.avatarView, ThemeColorUtils.pickIntByTheme(mContext, R.drawable.default_avatar, R.drawable.default_avatar_dark));
        // A uid that is null, "0" or empty shows the guest label. Otherwise the username is
        // preferred, then the display name, then the guest label: for uid "15" with an empty
        // username and display name "Ann" the title is "Ann".
        if (mItem.getUid() != null && !"0".equals(mItem.getUid()) && !StringUtils.isEmpty((CharSequence) mItem.getUid())) {
            if (!StringUtils.isEmpty((CharSequence) mItem.getUsername())) {
                mHolder.titleView.setText(mItem.getUsername());
            } else if (!StringUtils.isEmpty((CharSequence) mItem.getDisplayName())) {
                mHolder.titleView.setText(mItem.getDisplayName());
            } else {
                mHolder.titleView.setText(mContext.getString(R.string.fav_guest_label));
            }
        } else {
            mHolder.titleView.setText(mContext.getString(R.string.fav_guest_label));
        }

        mHolder.subtitleView.setText(mItem.getForumName());
        // Each case sets both role views, so a row that showed a badge for an earlier account is
        // reset: "mod" shows only the moderator_logo view held in bottomDivider, "admin" shows
        // only the admin_logo view held in container, and any other value hides both.
        switch (mItem.getUserIdentity()) {
            case "mod":
                mHolder.bottomDivider.setVisibility(View.VISIBLE);
                mHolder.container.setVisibility(View.GONE);
                break;
            case "admin":
                mHolder.bottomDivider.setVisibility(View.GONE);
                mHolder.container.setVisibility(View.VISIBLE);
                break;
            default:
                mHolder.bottomDivider.setVisibility(View.GONE);
                mHolder.container.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
