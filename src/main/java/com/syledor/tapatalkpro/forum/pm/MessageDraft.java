/*
 * Holds the fields of a private message being composed: subject, body, quote, attachment text,
 * recipients, the forum host and the id of the message being replied to.
 */
package com.syledor.tapatalkpro.forum.pm;

import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.bean.UserBean;

import java.util.ArrayList;

final class MessageDraft
{
  private String attachment = "";
  private String content = "";
  private PostContentHost forum;
  /**
   * Starts as an empty list, and setRecipients ignores null, so callers can iterate it without a
   * null check. The getter returns this same list, so changes made through it change the draft.
   */
  private ArrayList<UserBean> recipients = new ArrayList();
  private String replyTo;
  private String subject = "";
  private String quote = "";
  
  public MessageDraft() {}
  
  public final String getAttachment()
  {
    return this.attachment;
  }
  
  public final String getContent()
  {
    return this.content;
  }
  
  public final PostContentHost getForum()
  {
    return this.forum;
  }
  
  public final String getQuote()
  {
    return this.quote;
  }
  
  public final ArrayList<UserBean> getRecipients()
  {
    return this.recipients;
  }
  
  public final String getReplyTo()
  {
    return this.replyTo;
  }
  
  public final String getSubject()
  {
    return this.subject;
  }
  
  public final void setAttachment(String attachment)
  {
    if (attachment != null) {
      this.attachment = attachment;
    }
  }
  
  public final void setContent(String content)
  {
    // Unlike subject, quote and attachment, the content, forum and replyTo setters accept null, so
    // getContent can return null after a null is set.
    this.content = content;
  }
  
  public final void setForum(PostContentHost forum)
  {
    this.forum = forum;
  }
  
  public final void setQuote(String quote)
  {
    if (quote != null) {
      this.quote = quote;
    }
  }
  
  public final void setRecipients(ArrayList<UserBean> recipients)
  {
    if (recipients != null) {
      this.recipients = recipients;
    }
  }
  
  public final void setReplyTo(String replyTo)
  {
    this.replyTo = replyTo;
  }
  
  public final void setSubject(String subject)
  {
    if (subject != null) {
      this.subject = subject;
    }
  }
}
