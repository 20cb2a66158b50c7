/*
 * Fetches one page of private messages for a single forum and writes it to the local message
 * cache. run loads the forum and logs in when the session is missing or expired. It then asks the
 * server either for a page of conversations or, on forums without them, for a page of the inbox or
 * sent box. For the box path, box ids come from a cached row less than a day old, or else from a
 * get_box_info call, which saves them. Every page reply arrives in handleResponse, which converts
 * it to MessageEntity rows and stores them.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;

import com.syledor.tapatalkpro.action.ForumActionCallback;
import com.syledor.tapatalkpro.action.ForumActionListener;
import com.syledor.tapatalkpro.action.ForumLoader;
import com.syledor.tapatalkpro.action.LoginAction;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.conversation.ConversationDataConverter;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.MessageDao;
import com.syledor.tapatalkpro.cache.MessageEntity;
import com.syledor.tapatalkpro.cache.PmBoxIdDao;
import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.net.NetTask;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class MessageTask
  extends NetTask
{
  private WeakReference<Activity> activityRef;
  private LoginAction loginAction;
  private ArrayList<MessageEntity> messages;
  /**
   * inboxId and sendBoxId hold the server's box ids. They are set either from the cached row or
   * from get_box_info before fetchInbox or fetchSendBox sends them.
   */
  String inboxId;
  ForumStatus forumStatus;
  BoxType boxType = BoxType.Inbox;
  String sendBoxId;
  private int pageSize;
  private int start;
  private TapatalkEngine engine;
  /**
   * needsLogin is cleared when loading the forum fails, and canFetch when login fails or no usable
   * credentials are stored. run stops at whichever check finds its flag false.
   */
  boolean needsLogin = true;
  boolean canFetch = true;
  
  /**
   * Ignores both int arguments: this form always fetches the first page of 20 from the inbox.
   */
  public MessageTask(ForumStatus forumStatus, Activity activity, int unusedStart, int unusedCount)
  {
    this.activityRef = new WeakReference(activity);
    this.start = 0;
    this.pageSize = 20;
    this.forumStatus = forumStatus;
  }
  
  public MessageTask(ForumStatus forumStatus, Activity activity, BoxType boxType, int start, int pageSize)
  {
    this.activityRef = new WeakReference(activity);
    this.boxType = boxType;
    this.start = start;
    this.pageSize = pageSize;
    this.forumStatus = forumStatus;
  }
  
  @Override
  public final void run()
  {
    if (this.activityRef != null)
    {
      // Loads with the SNC call method and reads needsLogin right after loadForum returns. For a
      // failed load to stop the task, the listener must have run by then.
      ForumLoader forumLoader = new ForumLoader(this.activityRef.get(), this.forumStatus.tapatalkForum, TapatalkEngine.CallMethod.SNC);
      forumLoader.setTimeouts(10, 10);
      forumLoader.loadForum(false, new ForumActionListener()
      {
        @Override
        public final void onFailure(int code, String message)
        {
          MessageTask.this.needsLogin = false;
        }
        
        @Override
        public final void onSuccess(ForumStatus status)
        {
          MessageTask.this.forumStatus = status;
        }
      });
    }
    if (!this.needsLogin) {
      return;
    }
    // Logs in only when the status is not logged in or the login has expired; a valid session goes
    // straight to fetching.
    if ((this.activityRef.get() != null) && ((!this.forumStatus.isLogin()) || (this.forumStatus.loginExpire)))
    {
      this.loginAction = new LoginAction(this.activityRef.get(), this.forumStatus, TapatalkEngine.CallMethod.SNC);
      this.loginAction.setTimeouts(10, 10);
      // The single-sign-on path is taken when it is not disabled for the account, the forum uses
      // SSO sign or login, and a user name but no password is stored. It logs in with the user
      // name alone.
      if ((!AccountManager.getInstance().isSsoDisabled()) && ((this.forumStatus.isSsoSign()) || (this.forumStatus.isSsoLogin())) && (!StringUtils.isEmpty(this.forumStatus.tapatalkForum.getUserName())) && (!this.forumStatus.tapatalkForum.hasPassword()))
      {
        this.loginAction.login(this.forumStatus.tapatalkForum.getUserName(), null, null, false, false, false, null, false, new ForumActionCallback()
        {
          @Override
          public final void onFailure(int code, String message, String detail)
          {
            MessageTask.this.canFetch = false;
          }
          
          @Override
          public final void onSuccess(ForumStatus status)
          {
            MessageTask.this.forumStatus = status;
          }
        }, null);
      }
      else if ((!StringUtils.isEmpty(this.forumStatus.tapatalkForum.getUserName())) && (this.forumStatus.tapatalkForum.hasPassword()))
      {
        // With both a stored user name and password, logs in with them after passing on the
        // register email. When neither path applies, canFetch is cleared and the task ends.
        this.loginAction.setRegisterEmail(this.forumStatus.getRegisterEmail());
        this.loginAction.login(this.forumStatus.tapatalkForum.getUserName(), this.forumStatus.tapatalkForum.getPassword(), true, false, false, false, new ForumActionCallback()
        {
          @Override
          public final void onFailure(int code, String message, String detail)
          {
            MessageTask.this.canFetch = false;
          }
          
          @Override
          public final void onSuccess(ForumStatus status)
          {
            MessageTask.this.forumStatus = status;
          }
        }, null);
      }
      else
      {
        this.canFetch = false;
      }
    }
    if (!this.canFetch) {
      return;
    }
    Activity activity = this.activityRef.get();
    if (activity == null) {
      return;
    }
      // The engine is built before the request is chosen because fetchInbox and fetchSendBox send
      // through this same engine and its callback. This includes the calls made later from the box
      // info reply, which all lead into handleResponse.
      this.engine = new TapatalkEngine(new EngineCallback()
      {
        @Override
        public final void onResponse(EngineResponse response)
        {
          new StringBuilder("fetch message").append(MessageTask.this.forumStatus.tapatalkForum.getName());
          MessageTask.this.handleResponse(response);
        }
      }, this.forumStatus, activity);
    this.engine.setTimeouts(10, 10);
    if (this.forumStatus.isSupportConversation())
    {
      new StringBuilder("fetch message").append(this.forumStatus.tapatalkForum.getName());
      ArrayList params = new ArrayList();
      // Requests the inclusive range start to start + pageSize - 1, so start 0 with pageSize 20
      // asks for items 0 to 19.
      params.add(Integer.valueOf(this.start));
      params.add(Integer.valueOf(this.start + this.pageSize - 1));
      this.engine.call("get_conversations", params);
      return;
    }
    PmBoxIdEntity boxIds = null;
    try
    {
      // uniqueOrThrow throws when no row matches this forum; the catch then leaves boxIds null,
      // which leads to fetchBoxInfo.
      boxIds = (PmBoxIdEntity)DatabaseManager.getPmBoxIdDao().queryBuilder().where(PmBoxIdDao.Properties.ForumId.eq(this.forumStatus.getForumId())).uniqueOrThrow();
    }
    catch (Exception e)
    {
      // no stored box ids for this forum, they are fetched below
    }
    if (boxIds != null)
    {
      long now = System.currentTimeMillis();
      long savedTime;
      // A missing update time counts as 0, which the freshness check treats as stale.
      if (boxIds.getUpdateTime() == null) {
        savedTime = 0L;
      } else {
        savedTime = boxIds.getUpdateTime().getTime();
      }
      // stored box ids are reused for one day
      if ((savedTime != 0L) && (savedTime <= now) && ((now - savedTime) / 1000L < 86400L))
      {
        // Reached only when the saved time is set, not in the future, and less than 86400 seconds
        // old. A row saved 3 hours ago is 10800 seconds old and is reused; one saved 25 hours ago
        // falls through to fetchBoxInfo.
        this.inboxId = boxIds.getInboxId();
        this.sendBoxId = boxIds.getSentId();
        if (this.boxType == BoxType.SendBox)
        {
          fetchSendBox();
          return;
        }
        fetchInbox();
        return;
      }
    }
    fetchBoxInfo();
  }
  
  @Override
  protected final void handleResponse(EngineResponse response)
  {
    // This is the same conversation check as in run, so the reply is parsed by the converter
    // matching the request that was sent.
    if (this.forumStatus.isSupportConversation())
    {
      this.messages = ConversationDataConverter.createMessageList(response, this.forumStatus.tapatalkForum);
    }
    else
    {
      TapatalkForum tapatalkForum;
      BoxType type;
      String boxId;
      if (BoxType.Inbox == this.boxType)
      {
        tapatalkForum = this.forumStatus.tapatalkForum;
        type = BoxType.Inbox;
        boxId = this.inboxId;
      }
      else
      {
        tapatalkForum = this.forumStatus.tapatalkForum;
        type = BoxType.SendBox;
        boxId = this.sendBoxId;
      }
      this.messages = PrivateMessage.createMessageList(response, tapatalkForum, type, boxId);
    }
    boolean result = new ResponseHelper((HashMap)response.getResponse()).getBoolean("result");
    // Returns without touching the cache only when the server reported failure and no messages
    // were parsed. A failed result that still yields messages is stored.
    if ((!result) && (!StringUtils.isNotEmpty(this.messages))) {
      return;
    }
    MessageDao messageDao = DatabaseManager.getMessageDao();
    // The first page replaces the cache. Rows for this account, forum and forum user are deleted
    // before the insert, so messages no longer returned by the server disappear. Later pages only
    // add or overwrite rows.
    if (this.start == 0) {
      messageDao.queryBuilder().where(MessageDao.Properties.AccountId.eq(String.valueOf(AccountManager.getInstance().getAccountId())), MessageDao.Properties.ForumId.eq(this.forumStatus.getForumId()), MessageDao.Properties.UserId.eq(this.forumStatus.tapatalkForum.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    messageDao.insertOrReplaceInTx(this.messages);
  }
  
  public final ArrayList<MessageEntity> getMessages()
  {
    return this.messages;
  }
  
  private void fetchBoxInfo()
  {
    new StringBuilder("fetch message").append(this.forumStatus.tapatalkForum.getName());
    if (this.activityRef.get() != null)
    {
      TapatalkEngine boxInfoEngine = new TapatalkEngine(new EngineCallback()
      {
        @Override
        public final void onResponse(EngineResponse response)
        {
          new StringBuilder("fetch message").append(MessageTask.this.forumStatus.tapatalkForum.getName());
          String inbox = "";
          String sent = "";
          try
          {
            HashMap responseMap = (HashMap)response.getResponse();
            Object[] boxes;
            // The box list is read from posts when present, otherwise from list. Entries whose
            // box_type is neither INBOX nor SENT are ignored, and a later matching entry
            // overwrites an earlier id.
            if (responseMap.containsKey("posts")) {
              boxes = (Object[])responseMap.get("posts");
            } else {
              boxes = (Object[])responseMap.get("list");
            }
            if (boxes != null)
            {
              int count = boxes.length;
              int index = 0;
              while (index < count)
              {
                HashMap box = (HashMap)boxes[index];
                ResponseHelper helper = new ResponseHelper(box);
                if ("INBOX".equals(helper.getString("box_type", ""))) {
                  inbox = helper.getString("box_id", "");
                } else if ("SENT".equals(helper.getString("box_type", ""))) {
                  sent = helper.getString("box_id", "");
                }
                index += 1;
              }
            }
          }
          catch (Exception e)
          {
            // a malformed response keeps the ids read so far
          }
          finally
          {
            // Ids are saved with the current time only when both were found, so a partial reply is
            // not cached and box info is requested again next time. This runs even if parsing
            // threw.
            if ((!StringUtils.isEmpty(inbox)) && (!StringUtils.isEmpty(sent)))
            {
              PmBoxIdEntity boxIds = new PmBoxIdEntity(MessageTask.this.forumStatus.getForumId(), new Date(System.currentTimeMillis()), inbox, sent);
              DatabaseManager.getPmBoxIdDao().insertOrReplace(boxIds);
            }
          }
          MessageTask.this.inboxId = inbox;
          MessageTask.this.sendBoxId = sent;
          if (BoxType.Inbox == MessageTask.this.boxType)
          {
            MessageTask.this.fetchInbox();
            return;
          }
          MessageTask.this.fetchSendBox();
        }
      }, this.forumStatus, this.activityRef.get());
      boxInfoEngine.setTimeouts(10, 10);
      boxInfoEngine.call("get_box_info", new ArrayList());
    }
  }
  
  /**
   * Relies on engine having been created in run. The params are the box id followed by the
   * inclusive first and last item index.
   */
  final void fetchInbox()
  {
    new StringBuilder("fetch message").append(this.forumStatus.tapatalkForum.getName());
    ArrayList params = new ArrayList();
    params.add(this.inboxId);
    params.add(Integer.valueOf(this.start));
    params.add(Integer.valueOf(this.start + this.pageSize - 1));
    this.engine.call("get_box", params);
  }
  
  final void fetchSendBox()
  {
    ArrayList params = new ArrayList();
    params.add(this.sendBoxId);
    params.add(Integer.valueOf(this.start));
    params.add(Integer.valueOf(this.start + this.pageSize - 1));
    this.engine.call("get_box", params);
  }
  
  public final BoxType getBoxType()
  {
    return this.boxType;
  }
  
  public enum BoxType
  {
    Inbox,
    SendBox
  }
}
