package com.syledor.tapatalkpro.action;

/** Told whether a delete went through; the default ignores it. */
public class AttachmentDeleteCallback {
    public void onDeleted(boolean success) {
    }
}
