/*
 * Loads a blog site's categories, pages of posts and single posts from urls the caller builds,
 * turning each JSON body into beans for the given callback. The two list requests share parse,
 * which yields null for a null or malformed body, so their callbacks still get an empty list.
 * loadBlog maps the "blog" object onto a CardContentHolder and fills its comments and likeUsers
 * lists, passing null when that object is missing. The ForumStatus given at construction only
 * supplies the forum id stamped on each loaded post.
 */
package com.syledor.tapatalkpro.action.blog;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.action.cms.BlogLoadCallback;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.CardContentHolder;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.forum.home.blog.BlogComment;
import com.syledor.tapatalkpro.util.BBcodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Calls a blog site's CMS (its index.php?tapatalk=category, blogs and blog pages, JSON) and hands
 * the parsed answer to the callback on the main thread.
 */
public class CategoryLoader {
    private final Context context;
    private final ForumStatus forumStatus;

    public CategoryLoader(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public void requestCategories(String url, final CategoryCallback callback) {
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                ArrayList<BlogListItem> categories = new ArrayList<>();
                JSONArray array = parse(body, "categories");
                // The null check sits in the loop condition, so a missing "categories" array gives
                // zero iterations and an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    categories.add(BlogListItem.parseCategory(array.optJSONObject(i)));
                }
                callback.onCategoriesLoaded(categories);
            }
        });
    }

    public void requestBlogs(String url, final BlogListLoadCallback callback) {
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                ArrayList<BlogListItem> blogs = new ArrayList<>();
                JSONArray array = parse(body, "blogs");
                // As with categories, a null array from parse means no iterations and an empty
                // page.
                for (int i = 0; array != null && i < array.length(); i++) {
                    blogs.add(BlogListItem.parseBlog(array.optJSONObject(i)));
                }
                callback.onCategoryBlogsLoaded(blogs);
            }
        });
    }

    /**
     * The post as the blog screen reads it: description is the title, imageUrl the timestamp,
     * avatarUrl the author, titleText the "read more" target, subtitle the post's link, name its
     * id and author the page count. Its comments and like users come as lists beside it.
     */
    public void loadBlog(String url, final BlogLoadCallback callback) {
        ActionHelper.performAction(context, url, new Action1<String>() {
            @Override
            public void call(String body) {
                JSONObject json = null;
                try {
                    // The null check avoids building a JSONObject from a null body. A malformed
                    // body, or one without a "blog" object, leaves json null, which is reported as
                    // a failure just below.
                    json = body == null ? null : new JSONObject(body).optJSONObject("blog");
                } catch (Exception ignore) {
                }
                if (json == null) {
                    callback.onBlogLoaded(null);
                    return;
                }
                CardContentHolder blog = new CardContentHolder();
                blog.setName(json.optString("blog_id"));
                blog.setDescription(json.optString("title"));
                blog.setImageUrl(json.optString("timestamp"));
                blog.setAvatarUrl(json.optString("author"));
                blog.setTitleText(json.optString("read_more"));
                blog.setSubtitle(json.optString("url"));
                // The post's url is stored twice, as the subtitle and as the link url.
                blog.setLinkUrl(json.optString("url"));
                // A post without "pages" counts as one page, so author holds "1".
                blog.setAuthor(json.optString("pages", "1"));
                // Without a ForumStatus the post carries a null forum id.
                blog.setForumId(forumStatus == null ? null : forumStatus.getForumId());
                blog.setBbElements(new BBcodeUtil().parse(json.optString("content")));
                JSONArray comments = json.optJSONArray("comment_list");
                // Comment fields are read with optString, so a missing avatar, name, time or text
                // becomes an empty string.
                for (int i = 0; comments != null && i < comments.length(); i++) {
                    JSONObject comment = comments.optJSONObject(i);
                    blog.comments.add(new BlogComment(comment.optString("avatar"), comment.optString("username"),
                            comment.optString("timestamp"), comment.optString("content")));
                }
                JSONArray likes = json.optJSONArray("likes");
                for (int i = 0; likes != null && i < likes.length(); i++) {
                    UserBean user = new UserBean();
                    // optInt gives 0 when an entry has no au_id.
                    user.setAuid(likes.optJSONObject(i).optInt("au_id"));
                    user.setTapaUsername(likes.optJSONObject(i).optString("username"));
                    user.setTapaAvatarUrl(likes.optJSONObject(i).optString("avatar"));
                    blog.likeUsers.add(user);
                }
                callback.onBlogLoaded(blog);
            }
        });
    }

    /**
     * Returns the array under key, or null when the body is null, is not a JSON object, or has no
     * array there. Callers treat null as an empty list.
     */
    static JSONArray parse(String body, String key) {
        try {
            return body == null ? null : new JSONObject(body).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }
}
