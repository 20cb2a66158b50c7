/*
 * Base item with cookies, an extra string, an icon bitmap, a local icon uri and a time string, all
 * plain stored values.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class ItemBean {

	private String cookies;
	private String extra;
	private Bitmap icon;
	protected String localIconUri = null;
	private String timeString = null;
	public ItemBean(){
	}
	public String getCookies() {
		return cookies;
	}
	public String getExtra() {
		return extra;
	}
	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * Reads the same field as getTimeString; both setters write it, so the "smart" and plain time
	 * strings are always the same value.
	 */
	public String getSmartTimeString() {
		return timeString;
	}
	
	public String getTimeString() {
		return timeString;
	}
	public void setCookies(String cookies) {
		this.cookies = cookies;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public String getLocalIconUri()
	{
		return localIconUri;
	}
	public void setLocalIconUri(String uri)
	{
		localIconUri=uri;
	}
	
	/**
	 * The context is ignored; this does exactly what the one-argument setter does.
	 */
	public void setLocalIconUri(String uri, Context context)
	{
		localIconUri=uri;
	}
	
	public void setSmartTimeString(String timeString) {
		this.timeString = timeString;
	}
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

}
