package com.syledor.tapatalkpro.bean;

import android.content.Context;

/**
 * Paging of the old thread screen: posts per page, the total and the page labels of the jump
 * list ("1-10", "11-20", ...).
 */
public class TopicController {
    private int countPerPage = 10;
    private int total_post_num;
    private boolean needNotifyDataSetChanged;

    public TopicController(Context context) {
    }

    public int getCountPerPage() { return countPerPage; }
    public void setCountPerPage(int countPerPage) { this.countPerPage = countPerPage <= 0 ? 10 : countPerPage; }
    public int getTotal_post_num() { return total_post_num; }
    public void setTotal_post_num(int total) { total_post_num = total; }
    public boolean isNeedNotifyDataSetChanged() { return needNotifyDataSetChanged; }
    public void setNeedNotifyDataSetChanged(boolean value) { needNotifyDataSetChanged = value; }

    /** Pages needed for all posts, at least one. */
    public int getPageNum() {
        return Math.max(1, (total_post_num + countPerPage - 1) / countPerPage);
    }

    /** A page navigation row is needed when there is more than one page. */
    public boolean isFootNeeded() {
        return getPageNum() > 1;
    }

    public String[] getPageView() {
        String[] pages = new String[getPageNum()];
        for (int i = 0; i < pages.length; i++)
            pages[i] = (i * countPerPage + 1) + "-" + Math.min((i + 1) * countPerPage, Math.max(total_post_num, (i * countPerPage + 1)));
        return pages;
    }
}
