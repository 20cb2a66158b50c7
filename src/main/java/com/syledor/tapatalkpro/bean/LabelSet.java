/*
 * Four text labels that start as empty strings, so getters return "" rather than null unless a
 * setter is given null.
 */
package com.syledor.tapatalkpro.bean;

public final class LabelSet {
    private String title = "";
    private String subtitle = "";
    private String code = "";
    private String note = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
