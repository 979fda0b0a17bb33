/*
 * Replacement for the push client SDK's cn.jiguang.net.HttpResponse (the SDK is not served): the status code and
 * body HttpUtils.httpGet received.
 */
package cn.jiguang.net;

public final class HttpResponse {
    private final int responseCode;
    final byte[] body;

    HttpResponse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
