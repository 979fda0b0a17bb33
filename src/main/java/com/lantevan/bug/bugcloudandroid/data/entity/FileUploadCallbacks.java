/*
 * Pairs an uploaded file's key with its short name, in a two-field holder with plain accessors and
 * no checks.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

public class FileUploadCallbacks {

    private String key;
    private String shortFileName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShortFileName() {
        return shortFileName;
    }

    public void setShortFileName(String shortFileName) {
        this.shortFileName = shortFileName;
    }
}
