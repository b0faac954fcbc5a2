/*
 * Wraps the cause of a reply that could not be parsed.
 */
package com.pelvofen.httpclient.exception;

/**
 * The answer could not be read.
 */
public class AppPaserException extends Exception {

    public AppPaserException(Throwable cause) {
        super(cause);
    }
}
