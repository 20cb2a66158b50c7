/*
 * Reads stored private messages from the local message table instead of the server and emits them
 * as one PmListResult. When the query returns, the result is marked successful even if no rows
 * matched.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.MessageDao;
import com.syledor.tapatalkpro.cache.MessageEntity;
import com.syledor.tapatalkpro.util.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

final class LocalMessagesLoader implements Action1<Emitter<PmListResult>> {
    final PmBoxLoader pmLoader;

    LocalMessagesLoader(PmBoxLoader pmLoader) {
        this.pmLoader = pmLoader;
    }

    @Override
    public final void call(Emitter<PmListResult> emitter) {
        QueryBuilder qb = DatabaseManager.getMessageDao().queryBuilder();
        // Only rows matching the current account, this forum's id and user id, and box type 1 are
        // returned, newest timestamp first.
        List<MessageEntity> entities = qb.where(qb.and(
                MessageDao.Properties.AccountId.eq(AccountManager.getInstance().getAccountId()),
                MessageDao.Properties.ForumId.eq(pmLoader.forumStatus.tapatalkForum.getId()),
                MessageDao.Properties.UserId.eq(pmLoader.forumStatus.tapatalkForum.getUserId()),
                MessageDao.Properties.BoxType.in(1)
        )).orderDesc(MessageDao.Properties.Timestamp).list();
        ArrayList<PrivateMessage> pms = new ArrayList<>();
        // When no rows match, pms stays an empty list, never null.
        if (StringUtils.isNotEmpty(entities)) {
            for (MessageEntity entity : entities) {
                // Each row is turned into a PrivateMessage using the loader's context.
                pms.add(PrivateMessage.convertMessageToPM(pmLoader.context, entity));
            }
        }
        PmListResult result = new PmListResult();
        result.success = true;
        result.messages = pms;
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
