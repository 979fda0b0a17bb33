/*
 * Fetches a URL over HTTP GET with retries, in two forms. One form returns the last HttpResponse
 * obtained through HttpUtils. The other returns the body bytes read through HttpURLConnection,
 * with up to four rounds of an inner retry loop whose waits grow with each retry. Both share the z
 * table, built once by the static initializer, for log tags, messages, request header names and
 * values and a system property. All logging goes through e.
 */
package cn.jpush.android.b;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.d.e;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

// 带重试的 HTTP GET 工具。
public final class a {
    /** GET 单 URL，非 200 或异常时最多重试 5 次，每次重试前等待 spaceTime 毫秒（越界时取 2000）。
     *  maxRetries 未使用。 */
    public static HttpResponse a(String url, int maxRetries, long spaceTime) {
        e.c(z[1], z[10] + url);
        // The bounds are inclusive, so 200 and 60000 are kept, while 100 or 70000 become 2000.
        if (spaceTime < 200 || spaceTime > 60000) {
            spaceTime = 2 * 1000;
        }
        HttpResponse response = null;
        int retryCount = 0;
        // Attempts run until one returns 200 or retryCount reaches 5, so at most six requests are
        // made with five waits between them.
        while (true) {
            try {
                // A new request is built on each attempt, so headers set here never carry over
                // between attempts.
                HttpRequest request = new HttpRequest(url);
                request.setRequestProperty(z[3], z[8]);
                request.setRequestProperty(z[5], z[0]);
                // Build.VERSION.SDK is a string and is parsed on every attempt; the property is
                // only set below API level 8.
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                    System.setProperty(z[4], z[7]);
                }
                // response is only replaced when httpGet returns, so an attempt that throws leaves
                // the previous attempt's response in place; if every attempt throws, null is
                // returned.
                response = HttpUtils.httpGet(null, request);
                int responseCode = response.getResponseCode();
                e.a(z[1], z[9] + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    break;
                }
            } catch (Exception ex) {
                e.a(z[1], z[6], ex);
            } catch (AssertionError ex) {
                e.i(z[1], z[2] + ex.toString());
            }
            if (retryCount >= 5) {
                break;
            }
            retryCount++;
            try {
                // An interrupt only cuts this wait short; the loop goes on to the next attempt.
                Thread.sleep(spaceTime);
            } catch (InterruptedException ignored) {
            }
        }
        return response;
    }

    /** 最多调用 4 次 getWithRetries(url, 5, 5000)，拿到数据即返回；其余参数未使用。 */
    public static byte[] a(String url, int maxRetries, long spaceTime, int unused) {
        byte[] response = null;
        // Each round runs getWithRetries with maxRetries 5 and spaceTime 5000, which is up to six
        // connections and 5+10+15+20+25 = 75 seconds of waiting, so four rounds can reach 24
        // connections.
        for (int i = 0; i < 4; i++) {
            response = getWithRetries(url, 5, 5000);
            if (response != null) {
                return response;
            }
        }
        return response;
    }

    /** 保护逻辑：maxRetries≤0/>10→1，spaceTime<200/>60000→2000；
     *  非 200、SSLPeerUnverifiedException（打日志）及其它异常均重试，第 n 次重试前等待 n*spaceTime 毫秒；
     *  重试用尽或等待时被中断（保留中断标记）返回 null；拿到 200 后校验字节数，不足或 Content-Length 为 0 时打日志并返回 null。 */
    private static byte[] getWithRetries(String url, int maxRetries, long spaceTime) {
        // 0 or 11 become 1, which still allows two attempts: the first plus one retry.
        if (maxRetries <= 0 || maxRetries > 10) {
            maxRetries = 1;
        }
        if (spaceTime < 200 || spaceTime > 60000) {
            spaceTime = 2 * 1000;
        }
        e.c(z[1], z[16] + url);
        int retryCount = 0;
        // These are declared outside the loop so the checks after it see the values from the
        // attempt that broke out.
        HttpURLConnection conn = null;
        InputStream is = null;
        byte[] bytes = null;
        int contentLength = 0;
        int responseCode = -1;
        while (true) {
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestProperty(z[5], z[0]);
                conn.addRequestProperty(z[3], z[8]);
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                    System.setProperty(z[4], z[7]);
                }
                responseCode = conn.getResponseCode();
                e.a(z[1], z[9] + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The length is read before the body; HttpURLConnection reports -1 when the
                    // length is unknown.
                    contentLength = conn.getContentLength();
                    is = conn.getInputStream();
                    if (is != null) {
                        bytes = HttpUtils.readInputStream(is);
                    }
                    // Breaking out of the try still runs the finally block, so the stream and
                    // connection are closed before the length checks.
                    break;
                }
            } catch (SSLPeerUnverifiedException ignored) {
                e.j(z[1], z[14]);
            } catch (Exception ex) {
                e.a(z[1], z[6], ex);
            } finally {
                if (is != null) {
                    try { is.close(); } catch (IOException ignored) {}
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // With maxRetries 5 and spaceTime 5000, retries 1 to 5 wait 5000, 10000, 15000, 20000
            // and 25000 ms; after the sixth failure null is returned.
            if (retryCount < maxRetries) {
                retryCount++;
            } else {
                return null;
            }
            try {
                Thread.sleep(retryCount * spaceTime);
            } catch (InterruptedException interrupted) {
                // Thread.sleep clears the interrupt flag when it throws, so it is set again for
                // callers to see.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try {
                // Example: a Content-Length of 1000 with 800 bytes read gives null. An unknown
                // length of -1 passes, because no length is below -1, so the bytes are returned as
                // read. A length of 0 always gives null.
                if (contentLength != 0) {
                    if (bytes.length < contentLength) {
                        e.c(z[1], z[13]);
                        bytes = null;
                    }
                } else {
                    e.c(z[1], z[17]);
                    bytes = null;
                }
            } catch (Exception ex) {
                e.a(z[1], z[18], ex);
                bytes = null;
            }
        } else if (HttpURLConnection.HTTP_BAD_REQUEST == responseCode) {
            e.c(z[1], z[11] + url);
            bytes = null;
        } else if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
            e.c(z[1], z[15] + url);
            bytes = null;
        } else {
            e.c(z[1], z[12] + responseCode + z[19] + url);
            bytes = null;
        }
        return bytes;
    }

    /**
     * Twenty entries, indexed directly by both request methods; the static initializer must fill
     * every slot before any method runs.
     */
    private static final String[] z;

    static {
        // The decoded strings are stored in order of decoding.
        String[] strings = new String[20];
        String str;
        int idx;
        str = "";
        // idx starts at -1, so the first decoded string falls to the default case and goes to slot
        // 0.
        idx = -1;
        decode: while (true) {
            final char[] chars = str.toCharArray();
            // 逐字符与循环的五字节密钥异或
            int i = 0;
            do {
                char c;
                switch (i % 5) {
                    case 0:
                        c = 'o';
                        break;
                    case 1:
                        c = 'm';
                        break;
                    case 2:
                        c = '\022';
                        break;
                    case 3:
                        c = 'M';
                        break;
                    default:
                        c = '\001';
                        break;
                }
                chars[i] = (char) (chars[i] ^ c);
                i++;
            } while (i < chars.length);
            // Interning makes equal decoded strings share one instance.
            String s = new String(chars).intern();
            // Case k stores into slot k+1 and moves idx to k+2. Case 0x12 fills slot 19 and leaves
            // the labelled loop, making 20 passes in all.
            switch (idx) {
                case 0x0:
                    strings[1] = s;
                    str = "";
                    idx = 0x2;
                    break;
                case 0x01:
                    strings[2] = s;
                    str = "";
                    idx = 0x3;
                    break;
                case 0x2:
                    strings[3] = s;
                    str = "";
                    idx = 0x4;
                    break;
                case 0x3:
                    strings[4] = s;
                    str = "";
                    idx = 0x5;
                    break;
                case 0x4:
                    strings[5] = s;
                    str = "";
                    idx = 0x6;
                    break;
                case 0x05:
                    strings[6] = s;
                    str = "";
                    idx = 0x7;
                    break;
                case 0x6:
                    strings[7] = s;
                    str = "";
                    idx = 0x8;
                    break;
                case 0x7:
                    strings[8] = s;
                    str = "";
                    idx = 0x9;
                    break;
                case 0x8:
                    strings[9] = s;
                    str = "";
                    idx = 0xa;
                    break;
                case 0x9:
                    strings[10] = s;
                    str = "";
                    idx = 0xb;
                    break;
                case 0xa:
                    strings[11] = s;
                    str = "";
                    idx = 0xc;
                    break;
                case 0x0b:
                    strings[12] = s;
                    str = "";
                    idx = 0xd;
                    break;
                case 0xc:
                    strings[13] = s;
                    str = "";
                    idx = 0xe;
                    break;
                case 0x0d:
                    strings[14] = s;
                    str = "";
                    idx = 0xf;
                    break;
                case 0x0e:
                    strings[15] = s;
                    str = "";
                    idx = 0x10;
                    break;
                case 0xf:
                    strings[16] = s;
                    str = "";
                    idx = 0x11;
                    break;
                case 0x10:
                    strings[17] = s;
                    str = "";
                    idx = 0x12;
                    break;
                case 0x11:
                    strings[18] = s;
                    str = "";
                    idx = 0x13;
                    break;
                case 0x12:
                    strings[19] = s;
                    break decode;
                default:
                    strings[0] = s;
                    str = "";
                    idx = 0x1;
                    break;
            }
        }
        // The array is only published after every slot has been assigned.
        z = strings;
    }
}
