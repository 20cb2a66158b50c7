package com.syledor.tapatalkpro.chat;

import java.io.Serializable;

/** A chat message shown under a blog post: its room, author and text. */
public class ChatItem implements Serializable {
    private String roomId;
    private String author;
    private String text;

    public String getRoomId() {
        return roomId;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }
}
