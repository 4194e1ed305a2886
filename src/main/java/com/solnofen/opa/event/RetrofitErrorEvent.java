/*
 * Error event with a message, plus an optional tag or an optional status code, depending on the
 * constructor used.
 */
package com.solnofen.opa.event;

public class RetrofitErrorEvent {
    String tag = null;
    String message;
    int statusCode;

    public RetrofitErrorEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public RetrofitErrorEvent(String message) {
        this.message = message;
    }

    public RetrofitErrorEvent(String message, int responseCode) {
        this.message = message;
        this.statusCode = responseCode;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Joins the code and message with a space. If no status code was given it is 0, so the message
     * "timeout" gives "0 timeout".
     */
    public String getFullMessage(){
        return statusCode + " " + message;
    }
}
