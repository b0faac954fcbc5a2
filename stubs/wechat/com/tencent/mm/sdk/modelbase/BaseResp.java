// Stand-in for the WeChat SDK's BaseResp: the answer the WeChat client hands back, with its result code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 paid; the stand-in answers only ERR_USER_CANCEL. */
    public static final int ERR_USER_CANCEL = -2;

    /**
     * The SDK's BaseResp also carries errStr, transaction and openId; this one keeps only errCode.
     */
    public int errCode;
}
