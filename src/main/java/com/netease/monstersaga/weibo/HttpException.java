/*
 * Subclass of the Weibo SDK exception that also carries an HTTP status code, which getStatusCode
 * returns unchanged.
 */
package com.netease.monstersaga.weibo;

import com.sina.weibo.sdk.exception.WeiboException;

public class HttpException extends WeiboException {

    private static final long serialVersionUID = 1L;

    public HttpException(String detailMessage, int statusCode) {
        super(detailMessage);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    private final int mStatusCode;

}
