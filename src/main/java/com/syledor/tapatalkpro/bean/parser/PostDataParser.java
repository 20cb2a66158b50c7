/*
 * Maps one post entry of a thread answer onto a PostData. Strings default to empty and flags to
 * fixed defaults; the post time, the like and thank users and the attachments are copied only when
 * present. The content is read first and, as the last step, run through BBcodeUtil into
 * post.posts.
 */
package com.syledor.tapatalkpro.bean.parser;

import android.content.Context;

import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tools.net.net.ResponseHelper;

import java.util.Date;
import java.util.HashMap;

/**
 * Builds a PostData from one entry of the posts list of get_thread (and the other thread calls).
 */
public class PostDataParser {

    public static PostData parse(HashMap map, Context context, ForumStatus forumStatus, BBcodeUtil bbcodeUtil, Topic topic) {
        ResponseHelper helper = new ResponseHelper(map);
        PostData post = new PostData();
        post.postId = helper.getString("post_id", "");
        post.postTitle = helper.getString("post_title", "");
        post.authorName = helper.getString("post_author_name", "");
        post.authorDisplayName = helper.getString("post_author_display_name", "");
        post.setAuthorId(helper.getString("post_author_id", ""));
        post.setIcon_url(helper.getString("icon_url", ""));
        post.post_content = helper.getString("post_content", "");
        // post_time is used only when it arrives as a Date; otherwise timeStamp and replyTime stay
        // unset. timeStamp is in seconds, e.g. 1700000000123 ms gives 1700000000, and replyTime is
        // the Date's toString text.
        Object time = map.get("post_time");
        if (time instanceof Date) {
            post.timeStamp = ((Date) time).getTime() / 1000;
            post.replyTime = time.toString();
        }
        post.isOnline = helper.getBoolean("is_online", false);
        post.canEdit = helper.getBoolean("can_edit", false);
        post.canDelete = helper.getBoolean("can_delete", false);
        post.canApprove = helper.getBoolean("can_approve", false);
        // Approval, and reporting below, default to true when the key is absent; every other flag
        // defaults to false.
        post.isApprove = helper.getBoolean("is_approved", true);
        post.canBan = helper.getBoolean("can_ban", false);
        post.isBan = helper.getBoolean("is_ban", false);
        post.canMove = helper.getBoolean("can_move", false);
        post.isDeleted = helper.getBoolean("is_deleted", false);
        post.canLike = helper.getBoolean("can_like", false);
        post.isLike = helper.getBoolean("is_liked", false);
        post.canThank = helper.getBoolean("can_thank", false);
        post.isThank = helper.getBoolean("is_thanked", false);
        post.canReport = helper.getBoolean("can_report", true);
        post.setFloor(helper.getInt("floor_number"));
        // Each users list gets the entries of its info array as they are; a missing or non-array
        // value adds nothing.
        addUsers(post.getLikeUsers(), map.get("likes_info"));
        addUsers(post.getThanksUsers(), map.get("thanks_info"));
        // Each attachment entry is cast to a HashMap; its string fields default to empty and the
        // size comes from getInt.
        if (map.get("attachments") instanceof Object[]) {
            for (Object o : (Object[]) map.get("attachments")) {
                ResponseHelper a = new ResponseHelper((HashMap) o);
                Attachment attachment = new Attachment();
                attachment.setContentType(a.getString("content_type", ""));
                attachment.setFileName(a.getString("filename", ""));
                attachment.setUrl(a.getString("url", ""));
                attachment.setThumbnailUrl(a.getString("thumbnail_url", ""));
                attachment.setFileSize(a.getInt("filesize"));
                post.getBottomAttachments().add(attachment);
            }
        }
        // Without a supplied BBcodeUtil a new one is made for this post alone.
        post.posts = (bbcodeUtil == null ? new BBcodeUtil() : bbcodeUtil).parse(post.post_content);
        return post;
    }

    /**
     * Appends in array order to the list passed in, which is the post's own list, so the entries
     * land on the post itself.
     */
    private static void addUsers(java.util.List<HashMap> users, Object list) {
        if (list instanceof Object[])
            for (Object o : (Object[]) list)
                users.add((HashMap) o);
    }
}
