/*
 * Serializable holder for a preview's source url, its type, and the original image width and
 * height, with plain getters and setters.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * The preview image (or video) of a topic or link card, with its original size.
 */
public class TopicPreviewInfoBean implements Serializable {
    private String originUrl;
    private String type;
    /**
     * Both dimensions are 0 until set, so any aspect ratio computed from them must guard against
     * dividing by zero.
     */
    private int originImgWidth;
    private int originImgHeight;

    public String getOriginUrl() { return originUrl; }
    public void setOriginUrl(String originUrl) { this.originUrl = originUrl; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOriginImgWidth() { return originImgWidth; }
    public void setOriginImgWidth(int originImgWidth) { this.originImgWidth = originImgWidth; }
    public int getOriginImgHeight() { return originImgHeight; }
    public void setOriginImgHeight(int originImgHeight) { this.originImgHeight = originImgHeight; }
}
