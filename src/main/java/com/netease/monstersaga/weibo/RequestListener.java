/*
 * Callback contract for a Weibo API request: one method per outcome, with separate success
 * callbacks for a text body and a byte stream, plus I/O and SDK failures.
 */
package com.netease.monstersaga.weibo;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {

    public void onComplete(String response);

    public void onComplete4binary(ByteArrayOutputStream responseOS);

    public void onIOException(IOException e);

    public void onError(WeiboException e);
}
