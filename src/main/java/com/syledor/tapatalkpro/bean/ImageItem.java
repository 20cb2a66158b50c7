/*
 * An image inside post content: its url, local path, downloader, index, optional label and owning
 * displayable. Items sort by index.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.forum.CardDisplayable;
import com.syledor.tools.image.imagedownload.ImageDownloader;

public final class ImageItem extends ItemBean implements Comparable {
    public String url;
    public String path;
    public ImageDownloader downloader; //下载器
    private CardDisplayable forum;
    public int index; //图片下标
    public String label = null;

    public CardDisplayable getForum() {
        return forum;
    }

    public void setForum(CardDisplayable forum) {
        this.forum = forum;
    }

    /**
     * Sorts by index, lowest first. For example, index 2 against index 5 gives -3. Passing
     * anything other than an ImageItem throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        ImageItem imageBean = (ImageItem) another;
        return this.index - imageBean.index;
    }
}
