/*
 * Box id outcome. Box can be null even when success is true, and the error fields apply only on
 * failure.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.cache.PmBoxIdEntity;

public final class BoxInfoResult {
    public PmBoxIdEntity box;
    public boolean success;
    public int resultReason;
    public String errorMessage;
    public String resultUrl;
}
