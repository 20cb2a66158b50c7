/*
 * Plain holder for one PM_BOX_ID row: the forum id that keys it, the time the ids were fetched,
 * and the inbox and sent box ids.
 */
package com.syledor.tapatalkpro.cache;

import java.util.Date;

/** The inbox and sent box ids of one forum account, as get_box_info gave them, with the time they were fetched. */
public class PmBoxIdEntity {
    private String forumId;
    private Date updateTime;
    private String inboxId;
    private String sentId;

    /**
     * No-argument constructor used by PmBoxIdDao.readEntity, which then fills the fields with
     * setters.
     */
    public PmBoxIdEntity() {
    }

    /**
     * Sets all four fields at once. forumId must not be null, because PmBoxIdDao binds it without
     * a check.
     */
    public PmBoxIdEntity(String forumId, Date updateTime, String inboxId, String sentId) {
        this.forumId = forumId;
        this.updateTime = updateTime;
        this.inboxId = inboxId;
        this.sentId = sentId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getInboxId() {
        return inboxId;
    }

    public void setInboxId(String inboxId) {
        this.inboxId = inboxId;
    }

    public String getSentId() {
        return sentId;
    }

    public void setSentId(String sentId) {
        this.sentId = sentId;
    }
}
