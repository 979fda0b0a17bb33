/*
 * Generic envelope for every server reply; HttpResultFunc checks status and passes on only data.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.dataStructure;

/**
 * 服务器返回的外层：status 为 200 表示成功，否则 message 是错误信息；data 是内容
 */
public class HttpResponse<T> {

    private int status;
    private String message;
    /**
     * The payload type is set by each request's T.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
