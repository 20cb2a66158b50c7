/*
 * A serializable photo record filled from JSON by parser. It also implements the chat SDK
 * interface by mapping its original and thumbnail image URLs to url and thumbUrl. Every other
 * member is a plain getter or setter.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

import com.syledor.tools.net.net.JsonDataParser;

import org.json.JSONObject;

/**
 * The two overridden URL getters are the only members that serve the implemented interface.
 */
public class MyPhotoBean implements com.braunster.chatsdk.b.a_2, Serializable{
	private static final long serialVersionUID = -5694286413781830L;
	 private String photoId;
	 private long dateline;
	 private String type;
	 private String url;
	 private String thumbUrl;
	 private int filesSize;
	 private String roomId;
	 private String fid;
	 private String tid;
	 private String uid;
	 /**
	  * parser never reads a title, so this stays null unless setTitle is called.
	  */
	 private String title;
	 private String forumName;
	 private String forumAvatar;
	 private String forumUserName;
	 private String topicTitle;
	 private String roomtype;
	 private String messageId;



	 /**
	  * parser stores the raw type string without checking it against these constants.
	  */
	 public static final String TYPE_FORUM = "forum";
	 public static final String TYPE_CHAT  = "chat";
	 public static final String TYPE_VIDEO  = "video";
	 public static final String DETAULT_TYPE_LOADING_MORE = "default_type_loading_more";
	 
	 /**
	  * Missing string keys become "" and a missing dateline becomes 0. filesize is read with
	  * getInt, and room_type is stored in roomtype.
	  */
	 public static MyPhotoBean parser(JSONObject jo){
		 MyPhotoBean mpb = new MyPhotoBean();
		 JsonDataParser jdp = new JsonDataParser(jo);
		 mpb.setPhotoId(jdp.optString("photo_id", ""));
		 mpb.setDateline(jdp.optLong("dateline", (long)0));
		 mpb.setType(jdp.optString("type", ""));
		 mpb.setUrl(jdp.optString("url", ""));
		 mpb.setThumbUrl(jdp.optString("thumb_url", ""));
		 mpb.setFilesSize(jdp.getInt("filesize"));
		 mpb.setRoomId(jdp.optString("room_id", ""));
		 mpb.setFid(jdp.optString("fid", ""));
		 mpb.setTid(jdp.optString("tid", ""));
		 mpb.setUid(jdp.optString("uid", ""));
		 mpb.setForumName(jdp.optString("forum_name", ""));
		 mpb.setForumAvatar(jdp.optString("forum_avatar", ""));
		 mpb.setForumUserName(jdp.optString("forum_username", ""));
		 mpb.setTopicTitle(jdp.optString("topic_title", ""));
		 mpb.setRoomtype(jdp.optString("room_type", ""));
		 mpb.setMessageId(jdp.optString("message_id", ""));
		 return mpb;
	 }

	public long getDateline() {
		return dateline;
	}
	public String getFid() {
		return fid;
	}
	public int getFilesSize() {
		return filesSize;
	}
	public String getForumAvatar() {
		return forumAvatar;
	}
	public String getForumName() {
		return forumName;
	}
	public String getForumUserName() {
		return forumUserName;
	}
	public String getMessageId() {
		return messageId;
	}
	
	@Override
	public String getOriginImageUrl() {
		return getUrl();
	}
	public String getPhotoId() {
		return photoId;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getRoomtype() {
		return roomtype;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	
	@Override
	public String getThumbnailUrl() {
		return getThumbUrl();
	}
	
	public String getTid() {
		return tid;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getTopicTitle() {
		return topicTitle;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUid() {
		return uid;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setFilesSize(int filesSize) {
		this.filesSize = filesSize;
	}
	
	public void setForumAvatar(String forumAvatar) {
		this.forumAvatar = forumAvatar;
	}
	
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	
	public void setForumUserName(String forumUserName) {
		this.forumUserName = forumUserName;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	public void setRoomtype(String roomtype) {
		this.roomtype = roomtype;
	}
	
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
