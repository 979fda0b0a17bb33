/*
 * Read-only holder of a project's key, name and background colour; the class offers getters only.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

/**
 * 项目列表里的一个项目；projectBackground 是颜色文字，如 "#3F51B5"
 */
public class Project {

    private String projectKey;
    private String projectName;
    private String projectBackground;

    public String getProjectKey() {
        return projectKey;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectBackground() {
        return projectBackground;
    }
}
