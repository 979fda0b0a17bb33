/*
 * A role with its members; its getters are read-only.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

import java.util.ArrayList;

/**
 * 项目角色和该角色下的成员
 */
public class ProjectRoles {

    private String id;
    private String title;
    /**
     * MemeberExpandableListAdapter shows this list as the role's children and uses its size in the
     * group title.
     */
    private ArrayList<ProjectUserInfo> user;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ProjectUserInfo> getUser() {
        return user;
    }
}
