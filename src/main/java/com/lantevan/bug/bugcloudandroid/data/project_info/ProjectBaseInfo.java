/*
 * Read-only holder for one project's key, name, background code and manager flag; it has only
 * getters, so its fields are filled from outside the class, such as from a server reply.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

/**
 * 项目基本信息；projectBackground 是颜色编号 "1".."7"，manager 为 1 表示当前用户是管理员
 */
public class ProjectBaseInfo {

    /**
     * Key that identifies the project in requests.
     */
    private String projectKey;
    private String projectName;
    private String projectBackground;
    private int manager;

    public String getProjectKey() {
        return projectKey;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectBackground() {
        return projectBackground;
    }

    public int getManager() {
        return manager;
    }
}
