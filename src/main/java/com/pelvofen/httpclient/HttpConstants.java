/*
 * Holds one constant DEBUG flag, set to false, which Java inlines into callers at compile time.
 */
package com.pelvofen.httpclient;

public class HttpConstants {

    public static final boolean DEBUG = false;
}
