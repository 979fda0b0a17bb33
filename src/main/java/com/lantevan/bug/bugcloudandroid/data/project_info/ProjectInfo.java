/*
 * Aggregates a ProjectBaseInfo with seven lists covering users, modules, priorities, types,
 * statuses, roles and versions. None of the lists is initialised here, so each getter returns null
 * until its setter runs. Getters hand back the stored list itself, so changes made through a
 * returned list show up in this object.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

import java.util.ArrayList;

public class ProjectInfo{

    private ProjectBaseInfo info;
    /**
     * userList holds ProjectUserInfo, the same type ProjectCongfig uses for its assignee and
     * author lists.
     */
    private ArrayList<ProjectUserInfo> userList;

    private ArrayList<ProjectModule> moduleList;

    private ArrayList<ProjectPriority> priorityList;

    private ArrayList<ProjectType> typeList;

    private ArrayList<ProjectStatus> statusList;

    /**
     * roleList is read and written through getRoleUserList and setRoleUserList; no accessors carry
     * the field's own name.
     */
    private ArrayList<ProjectRoles> roleList;

    private ArrayList<ProjectVersion> versionList;

    public ProjectBaseInfo getInfo() {
        return info;
    }

    public void setInfo(ProjectBaseInfo info) {
        this.info = info;
    }

    public ArrayList<ProjectPriority> getPriorityList() {
        return priorityList;
    }

    public void setPriorityList(ArrayList<ProjectPriority> priorityList) {
        this.priorityList = priorityList;
    }

    public ArrayList<ProjectType> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<ProjectType> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<ProjectModule> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<ProjectModule> moduleList) {
        this.moduleList = moduleList;
    }

    public ArrayList<ProjectStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<ProjectStatus> statusList) {
        this.statusList = statusList;
    }

    public ArrayList<ProjectUserInfo> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ProjectUserInfo> userList) {
        this.userList = userList;
    }

    public ArrayList<ProjectRoles> getRoleUserList() {
        return roleList;
    }

    public void setRoleUserList(ArrayList<ProjectRoles> roleList) {
        this.roleList = roleList;
    }

    public ArrayList<ProjectVersion> getVersionList() {
        return versionList;
    }

    public void setVersionList(ArrayList<ProjectVersion> versionList) {
        this.versionList = versionList;
    }

    @Override
    public String toString() {
        // toString prints only info and versionList, and the other six lists never appear in its
        // output.
        return "ProjectInfo{" +
                "info=" + info +
                ", versionList=" + versionList +
                '}';
    }
}
