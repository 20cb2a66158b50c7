/*
 * Holds the result of parsing one post body: title, target layout, BBCode elements, finished
 * images, universal card views and link data, through the same PostContentHost methods as
 * CardContentHolder. Unlike that class, its lists are created on first use, so getBbElements and
 * getImageBeansFinished never return null. Deletion is never reported.
 */
package com.syledor.tapatalkpro.bean;

import android.widget.LinearLayout;

import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.BBcodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ParsedPostContent implements PostContentHost {
    private String title;
    private LinearLayout contentLayout;
    private List<BBcodeUtil.BBElement> bbElements;
    private ArrayList<ImageItem> imageBeansFinished;
    private List<UniversalCardView> universalCardViews;
    private Set<String> needParsingLinkList;
    /**
     * Created with the object and only returned by reference, so a parser fills it in place.
     */
    private HashMap<String, UniversalCard> universalCardsMap = new HashMap<>();


    public ParsedPostContent() {
    }

    /**
     * Creates and keeps an empty list on first call if none was set, so callers can add to what it
     * returns.
     */
    public List<BBcodeUtil.BBElement> getBbElements() {
        if (bbElements == null) {
            bbElements = new ArrayList<>();
        }
        return bbElements;
    }

    public void setBbElements(List<BBcodeUtil.BBElement> bbElements) {
        this.bbElements = bbElements;
    }

    /**
     * Goes through the lazy getter, so the list exists before the duplicate check. contains uses
     * equals, which ImageItem does not override here, so only the same object is skipped.
     */
    @Override
    public void addImageBeanToFinished(ImageItem image) {
        if (!getImageBeansFinished().contains(image)) {
            getImageBeansFinished().add(image);
        }
    }

    /**
     * Creates the list on first add; duplicates are not checked.
     */
    @Override
    public void addUniversalCardViews(UniversalCardView universalCardView) {
        if (universalCardViews == null) {
            universalCardViews = new ArrayList<>();
        }
        universalCardViews.add(universalCardView);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    @Override
    public LinearLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public ArrayList<ImageItem> getImageBeansFinished() {
        if (imageBeansFinished == null) {
            imageBeansFinished = new ArrayList<>();
        }
        return imageBeansFinished;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }


    @Override
    public Set<String> getNeedParsingLinkList() {
        return needParsingLinkList;
    }

    /**
     * Same merge rule as CardContentHolder: the first non-null set is adopted by reference, and
     * later non-null sets are added into it.
     */
    @Override
    public void setNeedParsingLinkList(Set<String> needParsingLinkList) {
        if (this.needParsingLinkList == null) {
            this.needParsingLinkList = needParsingLinkList;
        } else {
            if (needParsingLinkList != null) {
                this.needParsingLinkList.addAll(needParsingLinkList);
            }
        }
    }

    @Override
    public Map<String, UniversalCard> getUniversalCardsMap() {
        return universalCardsMap;
    }

}
