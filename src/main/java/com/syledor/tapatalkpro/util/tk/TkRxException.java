package com.syledor.tapatalkpro.util.tk;

/**
 * The error that the app's Rx streams end with when a forum call fails: the message to show, the
 * server's result code and, where the server gives one, the url to open instead.
 */
public class TkRxException extends Exception {
    private final int errorCode;
    private final String resultUrl;

    public TkRxException(String msg) {
        this(msg, 0, null);
    }

    public TkRxException(String msg, int errorCode, String resultUrl) {
        super(msg);
        this.errorCode = errorCode;
        this.resultUrl = resultUrl;
    }

    public TkRxException(int errorCode, String msg, Throwable cause) {
        super(msg, cause);
        this.errorCode = errorCode;
        this.resultUrl = null;
    }

    public String getMsg() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
