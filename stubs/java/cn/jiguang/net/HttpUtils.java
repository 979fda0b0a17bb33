/*
 * Replacement for the push client SDK's cn.jiguang.net.HttpUtils (the SDK is not served). Own code, only the
 * members cn.jpush.android.b.a calls: a GET through HttpURLConnection with the request's headers, and reading a
 * stream to its end.
 */
package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static HttpResponse httpGet(Context context, HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> property : request.properties.entrySet()) {
                conn.setRequestProperty(property.getKey(), property.getValue());
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            byte[] body = null;
            if (in != null) {
                try {
                    body = readInputStream(in);
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(code, body);
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
