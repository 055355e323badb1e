/*
 * Each get runs one blocking request on a pool thread, reads the whole body into memory and then
 * posts exactly one callback to the main looper. Success depends only on whether a body was read,
 * so the status text reaches the caller only when none was.
 */
package com.talviren.ttzc.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET off the main thread. The body text of a 2xx answer goes to onSuccess; any other status or
 * a failed connection goes to the failure callback. Both run on the main thread.
 */
public class HttpClient {
    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent requests never wait
     * in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(Context context, final String url, final ResultCallback<Object> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The limit is 15000 ms for connecting and 15000 ms for each wait for data, so
                    // a stalled server ends in onFailure.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        // An empty 2xx body still gives a non-null empty string, and that counts
                        // as success.
                        body = read(connection.getInputStream());
                    }
                    error = "HTTP " + code;
                    connection.disconnect();
                } catch (Exception e) {
                    // This covers bad URLs, timeouts and read errors; the exception's text becomes
                    // the failure message.
                    error = e.toString();
                }
                final String result = body;
                final String message = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * All bytes are gathered before decoding, so a UTF-8 character split across two 8192-byte
     * reads stays whole. The text is always decoded as UTF-8, whatever charset the response
     * declares.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
