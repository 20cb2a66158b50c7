package com.syledor.tapatalkpro.net;

import android.content.Context;

import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.tapatalk.outlawstarnexus.R;

/**
 * The outcome of one forum call: the method, whether the call went through, the decoded
 * XML-RPC answer and, on failure, the message, result code and url.
 */
public class EngineResponse {
    private String method;
    private boolean success;
    private Object response;
    private String errorMessage;
    private int resultReason;
    private String resultUrl;

    public EngineResponse(String method) {
        this.method = method;
    }

    /** The message to show when a call failed without a message of its own. */
    public static String defaultErrorMsg(Context context, String method, String message, String detail) {
        if (message != null && message.length() > 0) {
            return message;
        }
        return context.getString(R.string.forum_call_failed, method == null ? "" : method);
    }

    /** The error an Rx stream ends with when this call failed: its message, result code and url. */
    public TkRxException toRxException(Context context) {
        return new TkRxException(defaultErrorMsg(context, method, errorMessage, null), resultReason, resultUrl);
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getResultReason() {
        return resultReason;
    }

    public void setResultReason(int resultReason) {
        this.resultReason = resultReason;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }
}
