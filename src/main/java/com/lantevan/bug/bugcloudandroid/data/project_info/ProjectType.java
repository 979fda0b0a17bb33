/*
 * Mutable record of nine String fields and one int issueCount, each with a getter and setter that
 * store and return values unchanged, plus a toString listing all ten. Nothing here parses or
 * validates the values, so unset Strings read as null.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

public class ProjectType {

    /**
     * issueCount is a primitive int, so an unset count reads as 0 and cannot be told apart from a
     * real zero; ProjectModule, by contrast, keeps issueCount as a String.
     */
    private int issueCount;

    private String projectTypeKey;
    private String projectKey;
    private String userKey;
    private String projectTypeName;
    /**
     * projectTypeBackground is stored as plain text with no format check, so whatever the setter
     * receives is returned as is.
     */
    private String projectTypeBackground;
    /**
     * projectTypeCreated, projectTypeUpdated and projectTypeDeleted are Strings that this class
     * never parses.
     */
    private String projectTypeCreated;
    private String projectTypeUpdated;
    private String projectTypeDeleted;
    /**
     * projectTypeStatus is free text here, and setting it has no effect on any other field.
     */
    private String projectTypeStatus;

    public String getProjectTypeKey() {
        return projectTypeKey;
    }

    public void setProjectTypeKey(String projectTypeKey) {
        this.projectTypeKey = projectTypeKey;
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

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getProjectTypeBackground() {
        return projectTypeBackground;
    }

    public void setProjectTypeBackground(String projectTypeBackground) {
        this.projectTypeBackground = projectTypeBackground;
    }

    public String getProjectTypeCreated() {
        return projectTypeCreated;
    }

    public void setProjectTypeCreated(String projectTypeCreated) {
        this.projectTypeCreated = projectTypeCreated;
    }

    public String getProjectTypeUpdated() {
        return projectTypeUpdated;
    }

    public void setProjectTypeUpdated(String projectTypeUpdated) {
        this.projectTypeUpdated = projectTypeUpdated;
    }

    public String getProjectTypeDeleted() {
        return projectTypeDeleted;
    }

    public void setProjectTypeDeleted(String projectTypeDeleted) {
        this.projectTypeDeleted = projectTypeDeleted;
    }

    public String getProjectTypeStatus() {
        return projectTypeStatus;
    }

    public void setProjectTypeStatus(String projectTypeStatus) {
        this.projectTypeStatus = projectTypeStatus;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    @Override
    public String toString() {
        // toString prints issueCount last and unquoted, although the field is declared first. The
        // String fields are quoted, so a null projectTypeName shows as projectTypeName='null'
        // while a zero count shows as issueCount=0.
        return "ProjectType{" +
                "projectTypeKey='" + projectTypeKey + '\'' +
                ", projectKey='" + projectKey + '\'' +
                ", userKey='" + userKey + '\'' +
                ", projectTypeName='" + projectTypeName + '\'' +
                ", projectTypeBackground='" + projectTypeBackground + '\'' +
                ", projectTypeCreated='" + projectTypeCreated + '\'' +
                ", projectTypeUpdated='" + projectTypeUpdated + '\'' +
                ", projectTypeDeleted='" + projectTypeDeleted + '\'' +
                ", projectTypeStatus='" + projectTypeStatus + '\'' +
                ", issueCount=" + issueCount +
                '}';
    }
}
