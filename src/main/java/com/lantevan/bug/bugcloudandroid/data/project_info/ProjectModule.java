/*
 * Mutable record of ten String fields, each with a getter and setter that pass the value through
 * unchanged, and a toString that prints every field. No field is parsed or validated here, so
 * values such as projectModuleCreated and issueCount stay as raw text, and unset fields read as
 * null.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

public class ProjectModule {

    private String projectModuleKey;
    /**
     * projectKey and userKey are plain Strings, and nothing here checks that they refer to any
     * existing project or user.
     */
    private String projectKey;
    private String userKey;
    private String projectModuleName;
    /**
     * projectModuleParentKey is also a plain String, not a reference to another ProjectModule
     * object, and nothing here checks whether it is set.
     */
    private String projectModuleParentKey;
    private String projectModuleCreated;
    private String projectModuleUpdated;
    private String projectModuleDeleted;
    private String projectModuleStatus;
    /**
     * issueCount is a String here, while ProjectType stores its issueCount as an int, so
     * arithmetic needs Integer.parseInt, which throws NumberFormatException for null or
     * non-numeric text such as "abc".
     */
    private String issueCount;

    public String getProjectModuleKey() {
        return projectModuleKey;
    }

    public void setProjectModuleKey(String projectModuleKey) {
        this.projectModuleKey = projectModuleKey;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getProjectModuleName() {
        return projectModuleName;
    }

    public void setProjectModuleName(String projectModuleName) {
        this.projectModuleName = projectModuleName;
    }

    public String getProjectModuleParentKey() {
        return projectModuleParentKey;
    }

    public void setProjectModuleParentKey(String projectModuleParentKey) {
        this.projectModuleParentKey = projectModuleParentKey;
    }

    public String getProjectModuleCreated() {
        return projectModuleCreated;
    }

    public void setProjectModuleCreated(String projectModuleCreated) {
        this.projectModuleCreated = projectModuleCreated;
    }

    public String getProjectModuleUpdated() {
        return projectModuleUpdated;
    }

    public void setProjectModuleUpdated(String projectModuleUpdated) {
        this.projectModuleUpdated = projectModuleUpdated;
    }

    public String getProjectModuleDeleted() {
        return projectModuleDeleted;
    }

    public void setProjectModuleDeleted(String projectModuleDeleted) {
        this.projectModuleDeleted = projectModuleDeleted;
    }

    public String getProjectModuleStatus() {
        return projectModuleStatus;
    }

    public void setProjectModuleStatus(String projectModuleStatus) {
        this.projectModuleStatus = projectModuleStatus;
    }

    public String getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(String issueCount) {
        this.issueCount = issueCount;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so a null value prints as the quoted text
        // 'null'. For example, an unset projectModuleName appears as projectModuleName='null',
        // which looks the same as the literal string "null".
        return "ProjectModule{" +
                "projectModuleKey='" + projectModuleKey + '\'' +
                ", projectKey='" + projectKey + '\'' +
                ", userKey='" + userKey + '\'' +
                ", projectModuleName='" + projectModuleName + '\'' +
                ", projectModuleParentKey='" + projectModuleParentKey + '\'' +
                ", projectModuleCreated='" + projectModuleCreated + '\'' +
                ", projectModuleUpdated='" + projectModuleUpdated + '\'' +
                ", projectModuleDeleted='" + projectModuleDeleted + '\'' +
                ", projectModuleStatus='" + projectModuleStatus + '\'' +
                ", issueCount='" + issueCount + '\'' +
                '}';
    }
}
