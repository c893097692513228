/*
 * Performs a blocking HTTP GET and returns the whole body as text. Callers must keep it off the
 * main thread, as TaldaLiaSDK.onLoginResult does.
 */
package com.taldalia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TaldaLiaHttpUtils {

    /** A GET of url with the URL-encoded params (a null value is sent empty); returns the body. */
    public static String httpGet(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys and values are form-encoded and joined by & in the map's iteration order. For
            // example, a mapped to "x y" and b mapped to null give a=x+y&b=.
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        // Joins with & when the URL already has a query, otherwise with ?; with an empty map the
        // URL ends in a bare separator.
        HttpURLConnection conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
        // Ten seconds each to connect and to read; a timeout arrives as an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // getInputStream throws IOException for an HTTP error status, so only bodies of successful
        // responses are returned.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs whether reading succeeds or throws.
            conn.disconnect();
        }
    }
}
