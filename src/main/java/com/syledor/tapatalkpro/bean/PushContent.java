/*
 * Serializable record of public fields for one pushed post: its ids, author, title, content, a
 * long dateline and a count.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

public class PushContent implements Serializable{

	private static final long serialVersionUID = -192997293317887714L;
	public String pid;
	public String authorid;
	public String author;
	public String title;
	public String content;
	public long dateline;
	public int count;
}
