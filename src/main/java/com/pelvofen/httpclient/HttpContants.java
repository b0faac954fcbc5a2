package com.pelvofen.httpclient;

public class HttpContants {

    public static final boolean DEBUG = false;
}
