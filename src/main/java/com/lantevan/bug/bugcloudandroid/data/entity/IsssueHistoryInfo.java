/*
 * Holds one entry of an issue's activity history. It records which issue and project the entry
 * belongs to, who acted, what kind of change it was with the before and after values, a copy of
 * the issue's number, title, status and priority, and a log text. It is a plain accessor class: no
 * method reads another field or checks a value. Most values are Strings, but the previous and new
 * user names and avatars and the assignee name are typed Object, so anything stored there comes
 * back untyped.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

public class IsssueHistoryInfo {

    /**
     * Identifies this history entry. issueKey below is a separate value naming the issue.
     */
    private String issueActivityKey;
    private String issueKey;
    private String userKey;
    /**
     * The kind of change, with issueActivityPre and issueActivityNew holding the old and new
     * values as text. Nothing here interprets the type, so any mapping to display text is up to
     * the caller.
     */
    private String issueActivityType;
    private String issueActivityPre;
    private String issueActivityNew;
    private String issueActivityDescription;
    private String issueActivityCreated;
    /**
     * Copies held inside this entry, with no link to any Issue object, so they stay as stored when
     * that issue is edited later.
     */
    private String issueNo;
    private String issueTitle;
    private String issueStatus;
    private String issuePriority;
    private String projectTypeKey;
    private String projectName;
    private String projectKey;
    /**
     * Name and avatar of the acting user, kept as Strings, unlike the Object-typed previous and
     * new user fields below.
     */
    private String issueActivityUserName;
    private String issueActivityUserAvator;
    /**
     * Typed Object, so a caller must check the runtime type, including null, before using the
     * value as text. A plain cast to String fails if another type was stored.
     */
    private Object issueActivityPreUserName;
    private Object issueActivityPreUserAvator;
    private Object issueActivityNewUserName;
    private Object issueActivityNewUserAvator;
    private String issueAuthorName;
    /**
     * The assignee name is an Object, unlike issueAuthorName, which is a String, so it needs the
     * same type check.
     */
    private Object issueAssigneeUserName;
    /**
     * A separate text value. Nothing here builds it from the other fields.
     */
    private String log;

    public String getIssueActivityKey() {
        return issueActivityKey;
    }

    public void setIssueActivityKey(String issueActivityKey) {
        this.issueActivityKey = issueActivityKey;
    }

    public String getIssueKey() {
        return issueKey;
    }

    public void setIssueKey(String issueKey) {
        this.issueKey = issueKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getIssueActivityType() {
        return issueActivityType;
    }

    public void setIssueActivityType(String issueActivityType) {
        this.issueActivityType = issueActivityType;
    }

    public String getIssueActivityPre() {
        return issueActivityPre;
    }

    public void setIssueActivityPre(String issueActivityPre) {
        this.issueActivityPre = issueActivityPre;
    }

    public String getIssueActivityNew() {
        return issueActivityNew;
    }

    public void setIssueActivityNew(String issueActivityNew) {
        this.issueActivityNew = issueActivityNew;
    }

    public String getIssueActivityDescription() {
        return issueActivityDescription;
    }

    public void setIssueActivityDescription(String issueActivityDescription) {
        this.issueActivityDescription = issueActivityDescription;
    }

    public String getIssueActivityCreated() {
        return issueActivityCreated;
    }

    public void setIssueActivityCreated(String issueActivityCreated) {
        this.issueActivityCreated = issueActivityCreated;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getIssuePriority() {
        return issuePriority;
    }

    public void setIssuePriority(String issuePriority) {
        this.issuePriority = issuePriority;
    }

    public String getProjectTypeKey() {
        return projectTypeKey;
    }

    public void setProjectTypeKey(String projectTypeKey) {
        this.projectTypeKey = projectTypeKey;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getIssueActivityUserName() {
        return issueActivityUserName;
    }

    public void setIssueActivityUserName(String issueActivityUserName) {
        this.issueActivityUserName = issueActivityUserName;
    }

    public String getIssueActivityUserAvator() {
        return issueActivityUserAvator;
    }

    public void setIssueActivityUserAvator(String issueActivityUserAvator) {
        this.issueActivityUserAvator = issueActivityUserAvator;
    }

    /**
     * Returns whatever was set, unconverted. For example, String.valueOf on a null result gives
     * the text null.
     */
    public Object getIssueActivityPreUserName() {
        return issueActivityPreUserName;
    }

    public void setIssueActivityPreUserName(Object issueActivityPreUserName) {
        this.issueActivityPreUserName = issueActivityPreUserName;
    }

    public Object getIssueActivityPreUserAvator() {
        return issueActivityPreUserAvator;
    }

    public void setIssueActivityPreUserAvator(Object issueActivityPreUserAvator) {
        this.issueActivityPreUserAvator = issueActivityPreUserAvator;
    }

    public Object getIssueActivityNewUserName() {
        return issueActivityNewUserName;
    }

    public void setIssueActivityNewUserName(Object issueActivityNewUserName) {
        this.issueActivityNewUserName = issueActivityNewUserName;
    }

    public Object getIssueActivityNewUserAvator() {
        return issueActivityNewUserAvator;
    }

    public void setIssueActivityNewUserAvator(Object issueActivityNewUserAvator) {
        this.issueActivityNewUserAvator = issueActivityNewUserAvator;
    }

    public String getIssueAuthorName() {
        return issueAuthorName;
    }

    public void setIssueAuthorName(String issueAuthorName) {
        this.issueAuthorName = issueAuthorName;
    }

    /**
     * Check for null before calling toString on the result for display.
     */
    public Object getIssueAssigneeUserName() {
        return issueAssigneeUserName;
    }

    public void setIssueAssigneeUserName(Object issueAssigneeUserName) {
        this.issueAssigneeUserName = issueAssigneeUserName;
    }

    /**
     * Returns the stored log text unchanged, or null until it is set.
     */
    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
