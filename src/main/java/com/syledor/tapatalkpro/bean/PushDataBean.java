/*
 * Serializable grouping of push data for one forum and type, pairing an id and pid with a count
 * and a list of PushContent items. Accessors read and write the fields directly.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PushDataBean implements Serializable{

	private static final long serialVersionUID = -895793828434876292L;
	private String fid;
	private String type;
	private int id;
	/**
	 * Starts at 1 instead of 0, so a new bean counts one item until setCount changes it.
	 */
	private int count = 1;
	private String pid;
	/**
	 * Initialised to an empty list, so getPushContents returns a usable list until setPushContents
	 * replaces it, possibly with null.
	 */
	private ArrayList<PushContent> pushContents = new ArrayList<PushContent>();
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Returns the live list, so items added by the caller become part of this bean.
	 */
	public ArrayList<PushContent> getPushContents() {
		return pushContents;
	}
	public void setPushContents(ArrayList<PushContent> pushContents) {
		this.pushContents = pushContents;
	}

}
