/*
 * Holds one conversation message's fields as read from the server, plus the layouts built to show
 * it. It serves both to the shared post-rendering code through PostContentHost. The BBCode body is
 * parsed once, on demand, and cached. Image and link-card bookkeeping lives in collections the
 * object creates itself; the link set is the exception and is handed in from outside.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.widget.LinearLayout;

import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.ImageItem;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.bean.UniversalCard;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.BBcodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One message of a conversation (get_conversation's list), with the views built for it. */
public class ConversationData implements PostContentHost {
    private String msgId;
    private String content;
    private String authorId;
    private String post_time;
    private long timestamp;
    private boolean is_online;
    /**
     * Defaults to "normal", and setUserIdentity turns null back into "normal", so the getter never
     * returns null.
     */
    private String userIdentity = "normal";
    private Participant participant;
    private List<BBcodeUtil.BBElement> posts;
    private ArrayList<Attachment> bottomAttachments = new ArrayList<>();
    private LinearLayout postContent;
    private LinearLayout attach;
    /**
     * Images already loaded for this message. addImageBeanToFinished keeps the list free of
     * duplicates.
     */
    private final ArrayList<ImageItem> imageBeansFinished = new ArrayList<>();
    private Set<String> needParsingLinkList;
    /**
     * Created here and never replaced. Callers fill it through getUniversalCardsMap.
     */
    private final HashMap<String, UniversalCard> universalCardsMap = new HashMap<>();

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getPost_time() { return post_time; }
    public void setPost_time(String post_time) { this.post_time = post_time; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public boolean isIs_online() { return is_online; }
    public void setIs_online(boolean is_online) { this.is_online = is_online; }
    public String getUserIdentity() { return userIdentity; }
    public void setUserIdentity(String userIdentity) { this.userIdentity = userIdentity == null ? "normal" : userIdentity; }
    public Participant getParticipant() { return participant; }
    public void setParticipant(Participant participant) { this.participant = participant; }

    /** The parsed BBCode of the message, parsed on first use. */
    public List<BBcodeUtil.BBElement> getPosts() {
        // Parsed from content on the first call and then cached, so a later setContent does not
        // change what this returns.
        if (posts == null) {
            posts = new BBcodeUtil().parse(content);
        }
        return posts;
    }

    public ArrayList<Attachment> getBottomAttachments() { return bottomAttachments; }
    public LinearLayout getPostContent() { return postContent; }
    public void setPostContent(LinearLayout postContent) { this.postContent = postContent; }
    public LinearLayout getAttach() { return attach; }
    public void setAttachLay(LinearLayout attach) { this.attach = attach; }

    /**
     * Conversation messages are never treated as deleted.
     */
    @Override public boolean isDeleted() { return false; }
    @Override public LinearLayout getContentLayout() { return postContent; }
    /**
     * Card views handed in are dropped; this class does not keep them.
     */
    @Override public void addUniversalCardViews(UniversalCardView ucv) { }
    @Override public ArrayList<ImageItem> getImageBeansFinished() { return imageBeansFinished; }

    @Override
    public void addImageBeanToFinished(ImageItem imageBean) {
        // Duplicates are judged by ImageItem.equals through contains, which is a linear scan.
        if (!imageBeansFinished.contains(imageBean)) {
            imageBeansFinished.add(imageBean);
        }
    }

    /**
     * Null until setNeedParsingLinkList is called.
     */
    @Override public Set<String> getNeedParsingLinkList() { return needParsingLinkList; }
    @Override public void setNeedParsingLinkList(Set<String> linkList) { this.needParsingLinkList = linkList; }
    @Override public Map<String, UniversalCard> getUniversalCardsMap() { return universalCardsMap; }
}
