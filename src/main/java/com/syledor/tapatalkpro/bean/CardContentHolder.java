/*
 * Holds everything one feed card shows: plain text fields that callers fill through setters and
 * read back through getters, plus the parsed post body filled in through the PostContentHost
 * methods. The body side (content layout, BBCode elements, finished images, universal card views,
 * links still to parse and parsed cards by key) hands back its live collections, so whoever
 * renders the card adds to them directly instead of through copies. A blog post's comments and
 * like list are also kept here. Nothing is computed at construction; every field starts null or
 * empty until a parser or adapter sets it.
 */
package com.syledor.tapatalkpro.bean;

import android.widget.LinearLayout;

import com.syledor.tapatalkpro.forum.home.blog.BlogComment;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.BBcodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CardContentHolder implements PostContentHost {
    private String avatarUrl = null;
    private String titleText;
    private String subtitle;
    private String iconUrl = null;
    private String dateText = null;
    private String replyCount = null;
    private String viewCount = null;
    private String description = null;
    private String forumName = null;
    private String forumId = null;
    private String replyAuthor = null;
    private String replyText = null;
    private String lastPostTime = null;
    private String imageUrl = null;
    private String name = null;
    private String author = null;
    private String authorId = null;
    private String thumbUrl = null;
    private String linkUrl = null;
    private String boardName = null;
    private String subject = null;
    /**
     * Starts as an empty list and has no setter, so getInterestTags returns a list a caller can
     * add to.
     */
    private ArrayList<InterestTag> interestTags = new ArrayList<InterestTag>();//标签
    private LinearLayout contentLayout;//card的内容
    /**
     * Public and also returned by getImageBeansFinished, so code may add to it directly and skip
     * the duplicate check in addImageBeanToFinished.
     */
    public ArrayList<ImageItem> imageBeans = new ArrayList<ImageItem>();//内容中图片
    /**
     * Stays null until setBbElements is called; unlike ParsedPostContent, the getter does not
     * create an empty list.
     */
    private List<BBcodeUtil.BBElement> bbElements = null;
    private ArrayList<UniversalCardView> universalCardViews = new ArrayList<UniversalCardView>();
    /**
     * Null until the first non-null set is passed to setNeedParsingLinkList; after that it is that
     * same set object.
     */
    private Set<String> needParsingLinkList;
    /**
     * Created empty and only returned by reference, so entries put by a parser stay on this card
     * for its lifetime.
     */
    private HashMap<String, UniversalCard> universalCardsMap = new HashMap<>();
    /** A blog post's comments and the users who liked it, as its CMS page lists them. */
    public final ArrayList<BlogComment> comments = new ArrayList<BlogComment>();
    public final ArrayList<UserBean> likeUsers = new ArrayList<UserBean>();

    /**
     * Returns the live list that addUniversalCardViews appends to, not a copy.
     */
    public List<UniversalCardView> getUniversalCardViews() {
        return universalCardViews;
    }


    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setReplyAuthor(String replyAuthor) {
        this.replyAuthor = replyAuthor;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setLastPostTime(String date) {
        this.lastPostTime = date;
    }


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUrl() {
        return linkUrl;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setSubject(String subject){
        this.subject = subject;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastPostTime() {
        return lastPostTime;
    }

    public void setThumbUrl(String url) {
        this.thumbUrl = url;
    }


    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    /**
     * The null check means add never hits a null list, even though the field is already created
     * empty when it is declared.
     */
    public void addInterestTag(InterestTag tag) {
        if (interestTags == null) {
            interestTags = new ArrayList<>();
        }
        interestTags.add(tag);
    }


    public void setDateText(String dateText) {
        this.dateText = dateText;
    }


    public void setForumName(String forumName) {
        this.forumName = forumName;
    }


    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public ArrayList<InterestTag> getInterestTags() {
        return interestTags;
    }


    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }


    public List<BBcodeUtil.BBElement> getBbElements() {
        return bbElements;
    }

    public void setBbElements(List<BBcodeUtil.BBElement> bbElements) {
        this.bbElements = bbElements;
    }


    /**
     * contains uses equals, which neither ImageItem nor ItemBean overrides here, so only the same
     * object is skipped; two ImageItem objects with the same url are both kept.
     */
    @Override
    public void addImageBeanToFinished(ImageItem image) {
        if (!imageBeans.contains(image)) {
            imageBeans.add(image);
        }
    }

    @Override
    public void addUniversalCardViews(UniversalCardView universalCardView) {
        universalCardViews.add(universalCardView);
    }

    @Override
    public LinearLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public ArrayList<ImageItem> getImageBeansFinished() {
        return imageBeans;
    }

    /**
     * A card is never reported as deleted, whatever its content.
     */
    @Override
    public boolean isDeleted() {
        return false;
    }


    @Override
    public Set<String> getNeedParsingLinkList() {
        return needParsingLinkList;
    }

    /**
     * Merges instead of replacing. The first non-null set is adopted by reference, and later sets
     * are added into it. For example, passing {a} and then {b} leaves the first set object holding
     * {a, b}. Passing null before anything is stored leaves the field null, and passing null later
     * changes nothing.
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
