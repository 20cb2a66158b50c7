/*
 * Contract for a post body being rendered. Implementers report whether the post is deleted and
 * expose the content layout plus collections of finished images, links still to parse, and cards
 * keyed by String.
 */
package com.syledor.tapatalkpro.bean;

import android.widget.LinearLayout;

import com.syledor.tapatalkpro.ui.UniversalCardView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface PostContentHost {
    boolean isDeleted();
    LinearLayout getContentLayout();
    void addUniversalCardViews(UniversalCardView ucv);
    ArrayList<ImageItem> getImageBeansFinished();
    void addImageBeanToFinished(ImageItem imageBean);
    Set<String> getNeedParsingLinkList();
    void setNeedParsingLinkList(Set<String> linkList);
    Map<String, UniversalCard> getUniversalCardsMap();

}
