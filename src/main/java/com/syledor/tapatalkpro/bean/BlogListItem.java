/*
 * One type serves two kinds of entry. parseBlog fills the post fields from an entry of the "blogs"
 * answer, while parseCategory fills only categoryId and categoryName from an entry of the
 * "category" answer. Both parsers use optString and optInt, so a missing key becomes "" or 0
 * instead of throwing. isSelected is the only field with a setter. openBlog hands the post's id,
 * title and avatar, together with the forum, to BlogActivity.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.forum.home.blog.BlogActivity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of a blog site's lists: a blog post (a card of the blog list or of the related
 * carousel) or a blog category (of the category picker).
 */
public class BlogListItem implements Serializable {
    private String blogId;
    private String blogTitle;
    private String userName;
    private String userId;
    private String avatar;
    private String timeStamp;
    private String contentPreview;
    private String previewImage;
    private TopicPreviewInfoBean previewInfoBean;
    private int likeNumber;
    private int commentNumber;
    private String url;
    /**
     * Both kinds of entry write here: a post stores its category_id and a category stores its own
     * id. The same getter therefore works for matching posts against a category.
     */
    private String categoryId;
    private String categoryName;
    private boolean isSelected;

    /** A blog post of the CMS "blogs" answer. */
    public static BlogListItem parseBlog(JSONObject json) {
        BlogListItem item = new BlogListItem();
        item.blogId = json.optString("blog_id");
        item.blogTitle = json.optString("title");
        item.userName = json.optString("author");
        item.userId = json.optString("author_id");
        item.avatar = json.optString("avatar");
        item.timeStamp = json.optString("timestamp");
        item.contentPreview = json.optString("preview");
        item.previewImage = json.optString("image");
        item.likeNumber = json.optInt("likes");
        item.commentNumber = json.optInt("comments");
        item.url = json.optString("url");
        item.categoryId = json.optString("category_id");
        return item;
    }

    /** A category of the CMS "category" answer. */
    public static BlogListItem parseCategory(JSONObject json) {
        // A category item leaves blogId, the title and the other post fields null and the counts
        // at 0, so code that shows a category should read only its id and name.
        BlogListItem item = new BlogListItem();
        item.categoryId = json.optString("id");
        item.categoryName = json.optString("name");
        return item;
    }

    /** Opens the post on its own screen, which loads the forum's configuration first. */
    public void openBlog(Activity activity, TapatalkForum forum, boolean isFromPush) {
        // The extra keys must match the ones BlogActivity reads. The forum is passed as an extra,
        // so TapatalkForum has to be Serializable or Parcelable for this call to compile.
        Intent intent = new Intent(activity, BlogActivity.class);
        intent.putExtra("blogId", blogId);
        intent.putExtra("blogTitle", blogTitle);
        intent.putExtra("blogAvatar", avatar);
        intent.putExtra("tapatalkforum", forum);
        intent.putExtra("need_get_config", true);
        intent.putExtra("isFromPush", isFromPush);
        activity.startActivity(intent);
    }

    public String getBlogId() { return blogId; }
    public String getBlogTitle() { return blogTitle; }
    public String getUserName() { return userName; }
    public String getUserId() { return userId; }
    public String getAvatar() { return avatar; }
    public String getTimeStamp() { return timeStamp; }
    public String getContentPreview() { return contentPreview; }
    public String getPreviewImage() { return previewImage; }
    public TopicPreviewInfoBean getPreviewInfoBean() { return previewInfoBean; }
    public int getLikeNumber() { return likeNumber; }
    public int getCommentNumber() { return commentNumber; }
    public String getUrl() { return url; }
    public String getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
    public boolean isSelected() { return isSelected; }
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
