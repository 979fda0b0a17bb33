/*
 * Read-only record of one project member, filled from outside the class;
 * MemeberExpandableListAdapter shows its userName and userEmail.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

/**
 * 项目成员
 */
public class ProjectUserInfo {

    /**
     * Key that identifies the member.
     */
    private String userKey;
    private String userName;
    private String userEmail;
    private String userAvator;
    private String userRoleId;

    public String getUserKey() {
        return userKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public String getUserRoleId() {
        return userRoleId;
    }
}
