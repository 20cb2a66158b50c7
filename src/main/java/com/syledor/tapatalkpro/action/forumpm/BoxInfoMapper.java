/*
 * Turns a get_box_info response into a BoxInfoResult and stores any box ids it finds in the PM box
 * id table. Failed responses carry only the server's error details. Successful ones carry the
 * parsed entity, which may be null.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.net.EngineResponse;

import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

final class BoxInfoMapper implements Func1<EngineResponse, Observable<BoxInfoResult>> {
    final PmBoxLoader pmLoader;

    BoxInfoMapper(PmBoxLoader pmLoader) {
        this.pmLoader = pmLoader;
    }

    private Observable<BoxInfoResult> toBoxInfo(EngineResponse response) {
        BoxInfoResult result = new BoxInfoResult();
        // On failure nothing is parsed or stored, and success is false through the copied flag.
        if (!response.isSuccess()) {
            result.success = response.isSuccess();
            result.resultReason = response.getResultReason();
            result.errorMessage = response.getErrorMessage();
            result.resultUrl = response.getResultUrl();
        } else {
            PmBoxIdEntity entity = null;
            if (response.getResponse() instanceof HashMap) {
                try {
                    HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
                    // The box array is read from "posts" when that key is present, otherwise from
                    // "list".
                    String key = map.containsKey("posts") ? "posts" : "list";
                    Object[] items = (Object[]) map.get(key);
                    // Without an array the entity stays null, so the result reports success with
                    // no box.
                    if (items != null) {
                        entity = new PmBoxIdEntity();
                        entity.setForumId(pmLoader.forumStatus.getForumId());
                        entity.setUpdateTime(new Date(System.currentTimeMillis()));
                        for (Object item : items) {
                            HashMap hashMap = (HashMap) item;
                            if (hashMap.containsKey("box_type")) {
                                // Entries other than INBOX and SENT are skipped. If a type
                                // repeats, the last box_id wins, and a missing type leaves that id
                                // null.
                                if (hashMap.get("box_type").equals("INBOX")) {
                                    entity.setInboxId((String) hashMap.get("box_id"));
                                } else if (hashMap.get("box_type").equals("SENT")) {
                                    entity.setSentId((String) hashMap.get("box_id"));
                                }
                            }
                        }
                        // Saved even when one id is missing. An exception while reading entries
                        // skips this save, but the partly filled entity is still returned below.
                        DatabaseManager.getPmBoxIdDao().insertOrReplace(entity);
                    }
                } catch (Exception ignored) {
                }
            }
            result.success = response.isSuccess();
            result.box = entity;
        }
        return Observable.just(result);
    }

    @Override
    public final Observable<BoxInfoResult> call(EngineResponse response) {
        return toBoxInfo(response);
    }
}
