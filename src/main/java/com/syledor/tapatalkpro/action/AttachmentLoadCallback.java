package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.MyAttachmentBean;

import java.util.List;

/** Gets one page of the account's attachments, on the main thread. */
public interface AttachmentLoadCallback {
    void onFailure();

    void onSuccess(List<MyAttachmentBean> list);
}
