/*
 * Serializable bean for a link card: the link url and a separate targetUrl, a type, title,
 * summary, subtitle, site name, and a nested preview image. Accessors store and return values as
 * given, with no checks or defaults.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A link card shown in a post body: the page a link points at, as the card service describes it.
 */
public class UniversalCard implements Serializable {
    private String url;
    private String targetUrl;
    private String type;
    private String title;
    private String summary;
    private String subtitle;
    private String siteName;
    /**
     * The nested TopicPreviewInfoBean is Serializable too, which lets a whole card, image
     * included, go through Java serialization; it stays null until set.
     */
    private TopicPreviewInfoBean image;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getSiteName() { return siteName; }
    public void setSiteName(String siteName) { this.siteName = siteName; }
    public TopicPreviewInfoBean getImage() { return image; }
    public void setImage(TopicPreviewInfoBean image) { this.image = image; }
}
