/*
 * A serializable holder for unread counts, badge numbers and a list of notification entries. It
 * has only getters and setters: the total count and total badge are stored separately and are not
 * computed from the per-category values, so callers must keep them consistent themselves.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Notification extends ItemBean implements Serializable{
	private static final long serialVersionUID = -4540980089926343910L;
	private int unreadSubCount = 0;
	private int unreadMeCount = 0;
	private int unreadMsgCount = 0;
	private int unreadTotalCount = 0;
	private int countSinceLastvisit = 0;
	/**
	 * Starts as an empty, non-null list, but setNotificationDatas stores whatever list it is
	 * given, including null.
	 */
	private ArrayList<NotificationData> notificationDatas = new ArrayList<NotificationData>();
	/**
	 * Badge numbers default to 0 and change only through their setters.
	 */
	private int subBadgeNumber = 0;
	private int youBadgeNumber = 0;
	private int totalBadgeNumber = 0;

	public int getCountSinceLastvisit() {
		return countSinceLastvisit;
	}

	public ArrayList<NotificationData> getNotificationDatas() {
		return notificationDatas;
	}

	public int getSubBadgeNumber() {
		return subBadgeNumber;
	}

	public int getTotalBadgeNumber() {
		return totalBadgeNumber;
	}

	public int getUnreadMeCount() {
		return unreadMeCount;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public int getUnreadSubCount() {
		return unreadSubCount;
	}

	public int getUnreadTotalCount() {
		return unreadTotalCount;
	}

	public int getYouBadgeNumber() {
		return youBadgeNumber;
	}

	public void setCountSinceLastvisit(int countSinceLastvisit) {
		this.countSinceLastvisit = countSinceLastvisit;
	}

	public void setNotificationDatas(ArrayList<NotificationData> notificationDatas) {
		this.notificationDatas = notificationDatas;
	}

	public void setSubBadgeNumber(int subBadgeNumber) {
		this.subBadgeNumber = subBadgeNumber;
	}

	public void setTotalBadgeNumber(int totalBadgeNumber) {
		this.totalBadgeNumber = totalBadgeNumber;
	}

	public void setUnreadMeCount(int unreadMeCount) {
		this.unreadMeCount = unreadMeCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public void setUnreadSubCount(int unreadSubCount) {
		this.unreadSubCount = unreadSubCount;
	}

	public void setUnreadTotalCount(int unreadTotalCount) {
		this.unreadTotalCount = unreadTotalCount;
	}

	public void setYouBadgeNumber(int youBadgeNumber) {
		this.youBadgeNumber = youBadgeNumber;
	} 

}
