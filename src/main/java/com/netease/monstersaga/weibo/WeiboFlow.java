/*
 * Fetches a Weibo user's profile from a uid and access token and reports the result to
 * ShareManager. Both public methods build a fresh WeiboOpenApi and issue the same users/show
 * request with a FlowListener. Because WeiboOpenApi.request runs the call on its own thread, the
 * listener methods run there too. The listener either passes the nickname and large avatar to
 * GetUserInfoSuccess or calls GetUserInfoFailed.
 */
package com.netease.monstersaga.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.netease.monstersaga.ShareManager;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFlow {

    /**
     * Same as getUserInfo; the Context is not passed on.
     */
    public void flow(Context context,String _uid, String _token) {
        WeiboOpenApi api = new WeiboOpenApi();
        api.getUserInfo(_uid, _token, new FlowListener());
    }

    public void getUserInfo(Context context,String _uid, String _token) {
        WeiboOpenApi api = new WeiboOpenApi();
        api.getUserInfo(_uid, _token, new FlowListener());
    }

    class FlowListener implements RequestListener {

        @Override
        public void onComplete(String response) {

            System.out.println(response);
            if (!TextUtils.isEmpty(response)) {
                // A plain substring test on the raw text, done before any JSON parsing, so any
                // body containing error_code counts as a failure.
                if (response.contains("error_code")) {
                    ShareManager.GetUserInfoFailed();
                } else {
                    try {
                        JSONObject jsonobj = new JSONObject(response);
                        // Needs both screen_name and avatar_large. getString throws if either key
                        // is absent, and the lookup counts as failed.
                        String nickName = jsonobj.getString("screen_name");
                        String avatarString = jsonobj.getString("avatar_large");
                        ShareManager.GetUserInfoSuccess(nickName,avatarString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShareManager.GetUserInfoFailed();
                    }
                }
            }else {
                // A null or empty body also counts as a failed lookup.
                ShareManager.GetUserInfoFailed();
            }
        }

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {

        }

        @Override
        public void onIOException(IOException e) {
            System.out.println(e.getLocalizedMessage());
            // I/O failures and SDK errors both log the message and report the same failure as a
            // bad response.
            ShareManager.GetUserInfoFailed();
        }

        @Override
        public void onError(WeiboException e) {
            System.out.println(e.getLocalizedMessage());
            ShareManager.GetUserInfoFailed();
        }
    }
}
