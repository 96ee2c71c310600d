/*
 * Builds Weibo REST calls and runs them off the caller's thread. Five calls post a status, post a
 * status with a picture, follow, unfollow and read a user profile. Each method appends an endpoint
 * path to the base prefix and packs the token and its arguments into WeiboParameters. It then
 * hands them to request, which starts a new thread that calls HttpManager.openUrl. That thread
 * delivers the text response to onComplete or a WeiboException to onError. Listener callbacks
 * therefore run on that worker thread, and separate calls have no ordering between them.
 */
package com.netease.monstersaga.weibo;

import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboOpenApi {
    /**
     * Every endpoint path is appended to this prefix.
     */
    private static final String SERVER_URL_PRIX = "https://api.weibo.com/2";

    /** HTTPMETHOD */
    protected static final String HTTPMETHOD_POST = "POST";
    protected static final String HTTPMETHOD_GET = "GET";

    /** 微博Open API所需参数 */
    protected static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * 发布一条文字微博
     */
    public void update(String _token, String _msg, RequestListener listener) {

        String url = SERVER_URL_PRIX + "/statuses/update.json";
        WeiboParameters params = new WeiboParameters();
        params.add(KEY_ACCESS_TOKEN, _token);
        params.add("status", _msg);
        request(url, params, HTTPMETHOD_POST, listener);
    }

    /**
     * 上传一条带图片的微博
     */
    public void upload(String _token, String _msg, String fileName, RequestListener listener) {

        String url = SERVER_URL_PRIX + "/statuses/upload.json";
        WeiboParameters params = new WeiboParameters();
        params.add(KEY_ACCESS_TOKEN, _token);
        params.add("status", _msg);
        // Under "pic" this holds a local file path; request reads the same key back and passes it
        // to openUrl as the upload file.
        params.add("pic", fileName);
        request(url, params, HTTPMETHOD_POST, listener);
    }
    
    /*
     * 关注某用户
     */
    public void create(String _token, String _uid, RequestListener listener) {
        
        String url = SERVER_URL_PRIX + "/friendships/create.json";
        WeiboParameters params = new WeiboParameters();
        params.add(KEY_ACCESS_TOKEN, _token);
        params.add("uid", _uid);
        request(url, params, HTTPMETHOD_POST, listener);
    }
    
    /*
     * 取消关注某用户
     */
    public void destroy(String _token, String _uid, RequestListener listener) {
        
        String url = SERVER_URL_PRIX + "/friendships/destroy.json";
        WeiboParameters params = new WeiboParameters();
        params.add(KEY_ACCESS_TOKEN, _token);
        params.add("uid", _uid);
        request(url, params, HTTPMETHOD_POST, listener);
    }
    
    /*
     * get userinfo
     */
    public void getUserInfo(String _uid,String _token, RequestListener listener) {
        String url = SERVER_URL_PRIX + "/users/show.json";
        WeiboParameters params = new WeiboParameters();
        params.add(KEY_ACCESS_TOKEN, _token);
        params.add("uid", _uid);
        // The only GET in this class; the other four calls use POST.
        request(url, params, HTTPMETHOD_GET, listener);
    }

    /**
     * 请求OPEN API
     * 
     * @param url
     *            接口地址
     * @param params
     *            请求参数
     * @param httpMethod
     *            http请求方法 “GET”,"POST"
     * @param listener
     *            请求回调接口
     */
    public static void request(final String url, final WeiboParameters params,
            final String httpMethod, final RequestListener listener) {
        // A new thread per call lets the caller return at once.
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    String resp = HttpManager.openUrl(url, httpMethod, params,
                            params.getValue("pic"));
                    // A null listener is allowed; the result is then dropped.
                    if (listener != null) {
                        listener.onComplete(resp);
                    }
                } catch (WeiboException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }

        };
        t.start();
    }
}
