/*
 * Replacement for the push client SDK's cn.jiguang.net.HttpRequest (the SDK is not served): a URL and the
 * request headers HttpUtils sends with it.
 */
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    final String url;
    final Map<String, String> properties = new LinkedHashMap<String, String>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setRequestProperty(String name, String value) {
        properties.put(name, value);
    }
}
