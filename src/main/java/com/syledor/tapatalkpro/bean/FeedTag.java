/*
 * Holds one feed tag, filled through its setters. Only code, subtitle and status can be read back.
 * Note, title and type stay inside the object and are written along with it when it is serialized.
 */
package com.syledor.tapatalkpro.bean;

/**
 * A discussion, forum or interest in the feed, with the state the feed holds it in.
 */
public class FeedTag implements java.io.Serializable {
    private String note;
    private String title;
    private String code;
    private String subtitle;
    private String type;
    private int status;

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStatus() {
        return status;
    }
}
