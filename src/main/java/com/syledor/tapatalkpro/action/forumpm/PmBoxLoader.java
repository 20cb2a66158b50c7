/*
 * Loads one forum's private-message boxes as RxJava streams. loadBoxInfo resolves the inbox and
 * sent box ids, first from the database and otherwise via get_box_info. loadMessages then fetches
 * a page of one box, and BoxMessagesCallback hands the response back to parseMessages.
 * loadLocalMessages reads the stored copy. The request and callback classes in this package read
 * forumStatus and context directly.
 */
package com.syledor.tapatalkpro.action.forumpm;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.AutoCompleteDbHelper;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.MessageEntity;
import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Emitter;
import rx.Observable;

public class PmBoxLoader {

    private static final String TAG = "h";
    ForumStatus forumStatus;
    Context context;
    private boolean inbox;
    private String cacheKey;

    /**
     * The inbox flag fixed here, not the one passed to loadMessages, decides in parseMessages
     * which box id messages are tagged with. It also decides whether senders, the unread count and
     * the message table are updated.
     */
    public PmBoxLoader(ForumStatus forumStatus, Activity activity, boolean inbox) {
        this.forumStatus = forumStatus;
        Context applicationContext = activity.getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        this.context = applicationContext == null ? activity : applicationContext;
        this.inbox = inbox;
        // The key is the forum URL, "get_box", the user id (or the current user name when the id
        // is empty) and the inbox flag.
        cacheKey = StringUtils.isEmpty(this.forumStatus.getUserId()) ?
                this.forumStatus.getUrl() + "get_box" + this.forumStatus.getCurrentUserName() + inbox :
                this.forumStatus.getUrl() + "get_box" + this.forumStatus.getUserId() + inbox;
    }

    /**
     * Parses the list array of a get_box response. It returns null only if a failure comes before
     * the list is created, such as a response that is not a map. Otherwise it returns whatever was
     * parsed before any exception.
     */
    ArrayList<PrivateMessage> parseMessages(EngineResponse en, PmBoxIdEntity entity) {
        ArrayList<PrivateMessage> srcForumAction = null;
        try {
            HashMap<String, Object> map = (HashMap<String, Object>) en.getResponse();
            ResponseHelper helper =  new ResponseHelper(map);
            Object[] inboxOrSent = (Object[]) map.get("list");
            ArrayList<UserBean> user = new ArrayList<UserBean>();
            srcForumAction = new ArrayList<>();
            if (inboxOrSent != null) {
                for (Object aInboxOrSent : inboxOrSent) {
                    HashMap mapObj = (HashMap) aInboxOrSent;
                    PrivateMessage message = mapObj == null ? null : PrivateMessage.createPMBean(
                            mapObj, context,
                            inbox ? entity.getInboxId() : entity.getSentId(), inbox);
                    srcForumAction.add(message);
                    if (inbox) {
                        UserBean mUser = new UserBean();
                        mUser.setForumAvatarUrl(message.getIconUrl());
                        try {
                            // A non-numeric sender id leaves the user's fuid at its default.
                            mUser.setFuid(Integer.parseInt(message.getMsgFromId()));
                        } catch (NumberFormatException ignored) {
                        }
                        mUser.setForumUsername(message.getMsgFrom());
                        mUser.setForumUserDisplayName(message.getMsgFromDisplay());
                        user.add(mUser);
                    }
                }
            }

            // Runs for sent boxes too, with an empty user list.
            AutoCompleteDbHelper.getInstance(context).saveUsers(forumStatus.getForumId(), user);

            if (inbox) {
                // The server's unread total is posted on the default EventBus as a ParamBag under
                // the msg_updata_unread_count key.
                int count = helper.getInt("total_unread_count");
                ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|msg_tab_update_badge");
                paramBag.put2("msg_updata_unread_count", Integer.valueOf(count));
                EventBus.getDefault().post(paramBag);

                ArrayList<MessageEntity> messageEntities = PrivateMessage.createMessageList(en, forumStatus.tapatalkForum,
                        MessageTask.BoxType.Inbox, entity.getInboxId());
                // Inbox pages are also written to the local message table in one transaction.
                DatabaseManager.getMessageDao().insertOrReplaceInTx(messageEntities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return srcForumAction;
        }
    }

    public final Observable<BoxInfoResult> loadBoxInfo() {
        BoxInfoResult result = new BoxInfoResult();
        PmBoxIdEntity boxId = DatabaseManager.getPmBoxIdDao().findByForumId(forumStatus.getForumId());
        if (boxId != null) {
            long time = System.currentTimeMillis();
            // A missing update time counts as 0, so that row is treated as stale and refetched.
            long update = boxId.getUpdateTime() == null ? 0 : boxId.getUpdateTime().getTime();
            // Cached box ids are reused for up to 30 minutes.
            if (update < time && ((time - update) / 1000 < 1800)) {
                // A row saved 600 s ago is reused, while one stamped in the future fails update <
                // time and is refetched. The cached result sets only box, so success keeps its
                // default false.
                result.box = boxId;
                return Observable.just(result);
            }
        }

        // Otherwise each subscription sends get_box_info, and BoxInfoMapper parses and stores the
        // answer.
        return Observable
                .create(new BoxInfoRequest(this), Emitter.BackpressureMode.BUFFER)
                .flatMap(new BoxInfoMapper(this));
    }

    public final Observable<PmListResult> loadMessages(PmBoxIdEntity boxId, boolean isInbox, int startNum, int lastNum) {
        return Observable.create(new BoxMessagesRequest(this, boxId, isInbox, startNum, lastNum), Emitter.BackpressureMode.BUFFER);
    }

    public final Observable<PmListResult> loadLocalMessages() {
        return Observable.create(new LocalMessagesLoader(this), Emitter.BackpressureMode.BUFFER);
    }
}
