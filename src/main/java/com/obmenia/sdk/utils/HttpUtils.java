/*
 * Posts form fields over HttpURLConnection off the main thread and answers a CallBackAdapter on
 * the main thread. The system property obmenia.server (such as http://127.0.0.1:8123), when set,
 * takes the place of the URL's scheme, host and port; the path stays.
 */
package com.obmenia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.obmenia.sdk.model.BaseData;
import com.obmenia.sdk.net.http.CallBackAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lazy singleton with no state of its own; each post() returns a new RequestBuilder, so requests
 * never share fields.
 */
public class HttpUtils {
    private static HttpUtils instance;

    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public RequestBuilder post() {
        return new RequestBuilder();
    }

    /**
     * Reads in 8 KB chunks until read returns -1, then closes both streams, so callers must not
     * reuse either stream afterwards.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }

    public static class RequestBuilder {
        private String url;
        /**
         * LinkedHashMap keeps the order fields were added, so the body lists them in that order;
         * adding a name twice keeps its first position but uses the latest value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addDo(String value) {
            return addParams("do", value);
        }

        public RequestBuilder addParams(String name, String value) {
            // null is sent as an empty value, so addParams("a", null) puts "a=" in the body.
            params.put(name, value == null ? "" : value);
            return this;
        }

        /**
         * Returns the same builder unchanged, so fields added after build() are still sent.
         */
        public RequestBuilder build() {
            return this;
        }

        /**
         * The request runs on a new thread, and both the reply and an IOException are posted to
         * the main looper. The callback therefore runs on the main thread, and under Robolectric
         * only once that looper is idled.
         */
        public <T extends BaseData> void execute(final CallBackAdapter<T> callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String reply = send();
                    mainHandler.post(() -> callback.onResponse(reply));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onFailure(-1, e.toString()));
                }
            }).start();
        }

        private String send() throws IOException {
            URL target = new URL(url);
            // Read on every request, so setting or clearing the property affects the next call.
            // getFile keeps the path and any query string, so a server value ending in "/" would
            // give a doubled slash.
            String server = System.getProperty("obmenia.server");
            if (server != null) {
                target = new URL(server + target.getFile());
            }
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each name and value is URL-encoded as UTF-8 and joined with "&", so do=sign plus
                // a field name with value "a b" gives do=sign&name=a+b.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            // A server that does not connect or answer within 15 seconds raises an IOException,
            // which execute turns into onFailure(-1).
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // With doOutput set, HttpURLConnection sends a POST once the output stream is used.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The form body is written to the connection, and copy closes the output stream.
            copy(new java.io.ByteArrayInputStream(body.toString().getBytes("UTF-8")), connection.getOutputStream());
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws an IOException, which ends in
            // onFailure(-1); otherwise the whole reply is buffered and decoded as UTF-8.
            copy(connection.getInputStream(), reply);
            return reply.toString("UTF-8");
        }
    }
}
