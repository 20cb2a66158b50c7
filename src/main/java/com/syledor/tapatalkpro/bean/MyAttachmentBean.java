/*
 * A serializable model of an uploaded attachment, filled from a JSON object by parserData. A
 * static helper maps a URL's file extension to one of the ATTACH_TYPE constants. The other public
 * constants are type keys that getAttachType never returns.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

import com.syledor.tools.net.net.JsonDataParser;

import org.json.JSONObject;

public class MyAttachmentBean implements Serializable{

    private long createAt;
    private String originalName;
    private String url;
    private String mime;
    private String shareUrl;
    private String shareId;
    private String directory;
    private String category;
    private String fid;
    private long fileSize;
    private int viewCount;
    private int downLoadCount;
    
    /**
     * Keys returned by getAttachType. DETAULT_TYPE_LOADING_MORE and DEFAULT_TYPE_NODATA sit
     * alongside them but are not produced by that method.
     */
    public static final String ATTACH_TYPE_DOC = "doc";
    public static final String ATTACH_TYPE_IMAGE = "image";
    public static final String ATTACH_TYPE_PDF = "pdf"; 
    public static final String ATTACH_TYPE_TXT = "txt";
    public static final String ATTACH_TYPE_XML = "xml";
    public static final String ATTACH_TYPE_ZIP = "zip";
    public static final String ATTACH_TYPE_UNKNOW = "nuknow";
    public static final String ATTACH_TYPE_DROPBOX = "dropbox";
    public static final String DETAULT_TYPE_LOADING_MORE = "default_type_loading_more";
    public static final String DEFAULT_TYPE_NODATA = "default_type_nodata";
    
    /**
     * Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole URL is
     * compared. For example, "a/photo.JPG" gives "JPG", which maps to image. Only jpg and png
     * count as images, so "x.gif" and "x.tar.gz" both map to the unknown type. A null url throws
     * NullPointerException.
     */
    public static String getAttachType(String url){
    	String suffix = url.substring(url.lastIndexOf(".")+1);
    	if(suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("png")){
    		return ATTACH_TYPE_IMAGE;
    	}else if(suffix.equalsIgnoreCase("pdf")){
    		return ATTACH_TYPE_PDF;
    	}else if(suffix.equalsIgnoreCase("xml")){
    		return ATTACH_TYPE_XML;
    	}else if(suffix.equalsIgnoreCase("txt")){
    		return ATTACH_TYPE_TXT;
    	}else if(suffix.equalsIgnoreCase("rar") || suffix.equalsIgnoreCase("zip") || suffix.equalsIgnoreCase("7z")){
    		return ATTACH_TYPE_ZIP;
    	}else if(suffix.equalsIgnoreCase("doc")){
    		return ATTACH_TYPE_DOC;
    	}else {
    		return ATTACH_TYPE_UNKNOW;
    	}
    }
    
    
    /**
     * String fields default to "" and FileSize defaults to 0. CreatedAt, ViewCount and
     * DownloadCount are read with getInt, and CreatedAt is then widened to long.
     */
    public static MyAttachmentBean parserData(JSONObject jo){
    	MyAttachmentBean bean = new MyAttachmentBean();
    	JsonDataParser jdp = new JsonDataParser(jo);
    	bean.setCreateAt(jdp.getInt("CreatedAt"));
    	bean.setOriginalName(jdp.optString("OriginalName", ""));
    	bean.setUrl(jdp.optString("Url", ""));
    	bean.setMime(jdp.optString("MIME", ""));
    	bean.setShareUrl(jdp.optString("ShareUrl", ""));
    	bean.setShareId(jdp.optString("ShareId", ""));
    	bean.setDirectory(jdp.optString("Directory", ""));
    	bean.setCategory(jdp.optString("Category", ""));
    	bean.setFid(jdp.optString("Fid", ""));
    	bean.setFileSize(jdp.optLong("FileSize", (long)0));
    	bean.setViewCount(jdp.getInt("ViewCount"));
    	bean.setDownLoadCount(jdp.getInt("DownloadCount"));
    	
    	return bean;
    }
    
    
    
	private static final long serialVersionUID = 8665293804962032721L;
	public String getCategory() {
		return category;
	}
	public long getCreateAt() {
		return createAt;
	}
	public String getDirectory() {
		return directory;
	}
	public int getDownLoadCount() {
		return downLoadCount;
	}
	public String getFid() {
		return fid;
	}
	public long getFileSize() {
		return fileSize;
	}
	public String getMime() {
		return mime;
	}
	public String getOriginalName() {
		return originalName;
	}
	public String getShareId() {
		return shareId;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getUrl() {
		return url;
	}
	public int getViewCount() {
		return viewCount;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	public void setDirectory(String directory) {
		this.directory = directory;
	}
	public void setDownLoadCount(int downLoadCount) {
		this.downLoadCount = downLoadCount;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public void setMime(String mime) {
		this.mime = mime;
	}
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	} 
}
