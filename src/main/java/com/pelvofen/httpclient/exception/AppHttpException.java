/*
 * Signals a request that got no usable reply and carries a user-facing message.
 */
package com.pelvofen.httpclient.exception;

/**
 * The request did not get an answer; the message is the text to show.
 */
public class AppHttpException extends Exception {

    public AppHttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
