/*
 * Read-only pair of a status code and its display text.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

/**
 * 问题状态：key 发给服务器，label 显示
 */
public class ProjectStatus {

    private String key;
    private String label;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
