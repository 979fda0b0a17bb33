/*
 * Holds one upload token string, exposed through a getter only.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

/**
 * 七牛上传凭证
 */
public class Token {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
