/*
 * Applies a moderation result to topics already held in a list. applyModeration takes the action
 * from the ParamBag's URL and checks it with isModerationAction. It then updates every Topic in
 * the list whose id matches the bag's topicid: it sets a new title if one is given and flips the
 * flag that the action names. For delete, stick and update actions the listener reports whether it
 * handled the change, and whenever no handled change is reported its onRefreshNeeded is called.
 */
package com.syledor.tapatalkpro.forum.moderation;

import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.List;

public final class TopicModerator {

    /**
     * Matches only the ten exact action strings below; null or any other string gives false.
     */
    public static boolean isModerationAction(String action) {
        return "com.tapatalk.outlawstarnexus|moderate_delete".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_undelete".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_stick".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_unstick".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_approve".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_unapprove".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_lock".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_unlock".equals(action)
                || "com.tapatalk.outlawstarnexus|moderate_update".equals(action)
                || "com.tapatalk.outlawstarnexus|update_topic_title".equals(action);
    }

    public final void applyModeration(ParamBag paramBag, List<Object> items, TopicModerationListener listener){
        if (paramBag == null || items == null ) return;
        final String action = paramBag.getUrl();
        if(!isModerationAction(action)) return;
        final String topicId = paramBag.getString("topicid");
        final String topicTitle = paramBag.getString("topictitle");
        // Passed unchanged to onTopicDeleted for both delete and undelete.
        final int type = paramBag.getInteger("type");
        // Without a topic id nothing can match; the listener is used only once a matching Topic is
        // found.
        if(topicId == null) return;
        // The loop does not stop at the first match, so several entries with the same id each get
        // the update and the callbacks, while non-Topic entries are skipped.
        for (int i = 0; i < items.size(); i++) {
            if(!(items.get(i) instanceof Topic)) continue;
            final Topic topic = (Topic) items.get(i);
            if (!topicId.equals(topic.getId())) continue;
            if (StringUtils.notEmpty(topicTitle)) {
                topic.setTitle(topicTitle);
            }
            // For approve, unapprove, lock, unlock and update_topic_title no callback runs, so
            // updated stays false and a refresh is requested; for example, moderate_lock on topic
            // "42" sets closed and then calls onRefreshNeeded.
            boolean updated = false;
            if ("com.tapatalk.outlawstarnexus|moderate_delete".equals(action)) {
                topic.setDeleted(true);
                updated = listener.onTopicDeleted(topic, type);
            } else if ("com.tapatalk.outlawstarnexus|moderate_undelete".equals(action)) {
                topic.setDeleted(false);
                updated = listener.onTopicDeleted(topic, type);
            } else if ("com.tapatalk.outlawstarnexus|moderate_stick".equals(action)) {
                topic.setSticked(true);
                updated = listener.onStickChanged(topic, true);
            } else if ("com.tapatalk.outlawstarnexus|moderate_unstick".equals(action)) {
                topic.setSticked(false);
                updated = listener.onStickChanged(topic, false);
            } else if ("com.tapatalk.outlawstarnexus|moderate_approve".equals(action)) {
                topic.setApproved(true);
            } else if ("com.tapatalk.outlawstarnexus|moderate_unapprove".equals(action)) {
                topic.setApproved(false);
            } else if ("com.tapatalk.outlawstarnexus|moderate_lock".equals(action)) {
                topic.setClosed(true);
            } else if ("com.tapatalk.outlawstarnexus|moderate_unlock".equals(action)) {
                topic.setClosed(false);
            } else if("com.tapatalk.outlawstarnexus|moderate_update".equals(action)){
                topic.setNewPost(false);
                updated = listener.onTopicUpdated(topic);
            }
            if(!updated){
                listener.onRefreshNeeded();
            }
        }
    }
}
