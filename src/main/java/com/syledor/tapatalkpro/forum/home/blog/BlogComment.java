package com.syledor.tapatalkpro.forum.home.blog;

import java.io.Serializable;

/** One comment under a blog post: its author's name and avatar, its time (seconds) and text. */
public final class BlogComment implements Serializable {
    private final String avatarUrl;
    private final String userName;
    private final String timestamp;
    private final String content;

    public BlogComment(String avatarUrl, String userName, String timestamp, String content) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.timestamp = timestamp;
        this.content = content;
    }

    public String getAvatarUrl() { return avatarUrl; }
    public String getUserName() { return userName; }
    public String getTimestamp() { return timestamp; }
    public String getContent() { return content; }
}
