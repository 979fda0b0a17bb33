/*
 * Holds a status code and message, exposed read-only through status() and message().
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

public class APIError {

    private int statusCode;
    private String message;

    public int status() {
        return statusCode;
    }

    public String message() {
        return message;
    }
}
