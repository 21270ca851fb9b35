/*
 * Sends JSON POST requests to the content server and hands the parsed answer to an ApiCallback.
 * request starts a new thread for each call and runs post until one attempt succeeds or the
 * retries run out. It then calls onSuccess only when there is a result, and onComplete in every
 * case. Every URL is baseUrl plus the call name, so baseUrl must be set before the first request.
 */
package app.core;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Client of the content server. ZApplication sets baseUrl from the api_url string.
 */
public final class Api {

    public static String baseUrl;

    /**
     * POSTs params as JSON to baseUrl + name on a background thread. A failure is tried again while
     * retries is above 0, then reported; onComplete runs either way.
     */
    public static void request(final String name, final HashMap<String, Object> params, final ApiCallback callback, final int retries) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                // retries counts extra attempts: with 2, tries run at left 2, 1 and 0, three in
                // all, and only the last exception is reported.
                for (int left = retries; ; left--) {
                    try {
                        result = post(name, JSON.toJSONString(params));
                        break;
                    } catch (Exception e) {
                        if (left <= 0) {
                            report(e);
                            break;
                        }
                    }
                }
                if (result != null)
                    callback.onSuccess(result);
                callback.onComplete();
            }
        }).start();
    }

    private static JSONObject post(String name, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + name).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 becomes an exception, so it takes the same retry path as a
            // network error; the message carries the status, for example "home: HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception(name + ": HTTP " + connection.getResponseCode());
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            return JSON.parseObject(answer.toString("UTF-8"));
        } finally {
            // Runs after a success and after every thrown exception, so no attempt leaves its
            // connection open.
            connection.disconnect();
        }
    }

    public static void report(Throwable e) {
        Log.e("Api", "error", e);
    }
}
