/*
 * Sends one HTTP request to an Open API endpoint and returns the response body as UTF-8 text,
 * turning any IOException into a WeiboException. openUrl picks the encoding: encodeUrl builds the
 * query string for GET and the form body for POST, and multipart builds a multipart body when a
 * file path is given. read drains both the picture file and the response stream. Calls share no
 * state beyond the two constants.
 */
package com.netease.monstersaga.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Makes one Open API request over HttpURLConnection and returns the response body.
 */
public class HttpManager {
    /**
     * The same boundary is written into the Content-Type header and into every part delimiter, so
     * both places must keep using this one constant.
     */
    private static final String BOUNDARY = "7cd4a6d158c";
    private static final String KEY_PIC = "pic";

    /**
     * GET sends params in the query string; POST sends them form-encoded, or as multipart/form-data
     * with the file under "pic" when file is not empty. A status other than 200 throws HttpException.
     */
    public static String openUrl(String url, String method, WeiboParameters params, String file)
            throws WeiboException {
        try {
            // Only GET gets a query string; with no params encodeUrl returns "" and the URL just
            // ends in "?". A method other than GET or POST sends no params at all.
            if (WeiboOpenApi.HTTPMETHOD_GET.equals(method)) {
                url = url + "?" + encodeUrl(params);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // The whole body is built in memory before setDoOutput and getOutputStream, so a
            // failing file read throws before anything is sent.
            if (WeiboOpenApi.HTTPMETHOD_POST.equals(method)) {
                byte[] body;
                if (TextUtils.isEmpty(file)) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    body = encodeUrl(params).getBytes("UTF-8");
                } else {
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    body = multipart(params, file);
                }
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // For a status other than 200, getInputStream would throw, so the error stream is read
            // instead; it may be null, which gives an empty response.
            int status = conn.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            String response = in == null ? "" : read(in).toString("UTF-8");
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(response, status);
            }
            return response;
        } catch (IOException e) {
            throw new WeiboException(e.getMessage());
        }
    }

    /**
     * Keys and values are each URL-encoded and joined with '&', for example access_token=tok and
     * status "hi there" give "access_token=tok&status=hi+there"; no params give "".
     */
    private static String encodeUrl(WeiboParameters params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=');
            query.append(URLEncoder.encode(params.getValue(i), "UTF-8"));
        }
        return query.toString();
    }

    /**
     * Each param except "pic" becomes a text part with its value written as is, then the file
     * follows under "pic" with only its base name, and a closing delimiter ends the body; skipping
     * a "pic" param keeps that name from appearing twice.
     */
    private static byte[] multipart(WeiboParameters params, String file) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < params.size(); i++) {
            if (!KEY_PIC.equals(params.getKey(i))) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + params.getKey(i)
                        + "\"\r\n\r\n" + params.getValue(i) + "\r\n").getBytes("UTF-8"));
            }
        }
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + KEY_PIC + "\"; filename=\""
                + new File(file).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        read(new FileInputStream(file)).writeTo(body);
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the stream it was given.
     */
    private static ByteArrayOutputStream read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out;
    }
}
