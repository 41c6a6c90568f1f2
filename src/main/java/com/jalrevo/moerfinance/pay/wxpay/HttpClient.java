/*
 * Sends one POST with a text body over HttpURLConnection and returns the response body as a
 * string. Every failure, from a bad URL to a read error, ends in the catch and returns null.
 */
package com.jalrevo.moerfinance.pay.wxpay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 统一下单用的简单 HTTP POST：发出请求体，返回响应体；失败时返回 null。
 */
public class HttpClient {

    public static String post(String url, String entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten seconds each for connecting and for reading. A timeout throws and so returns
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "text/xml; charset=ISO-8859-1");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as ISO-8859-1 to match the declared charset, and a null
                // entity sends an empty body.
                out.write(entity == null ? new byte[0] : entity.getBytes("ISO-8859-1"));
            }
            // getInputStream throws for an error status of 400 or above, so such a reply returns
            // null rather than its body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The reply is decoded as UTF-8, unlike the request.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is disconnected on every path, including after a successful return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
