/*
 * Holds one issue record as a plain mutable bean. Each private field is written by its setter and
 * read back by its getter, with no validation, conversion or link between fields. Lists and the
 * nested info object are stored by reference, so whoever passes them in still shares them with
 * this object. Only getFileList adds behaviour, returning an empty list when none was set, and
 * toString renders the whole state, including the nested info, for logging.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields read as 0 until set, so an unset count, priority or index cannot be told apart
 * from a real zero. Every object field reads as null until it is set.
 */
public class IssueInfo {

    private String projectKey;
    private String issueKey;
    private String issueParentKey;
    private String issueNo;
    private String versionNo;
    private String issueType;
    /**
     * issueTypeText is set independently of issueType. Nothing here derives one from the other, so
     * code that changes the type must also set the matching text or the two drift apart.
     */
    private String issueTypeText;
    private String issueTitle;
    private String projectModuleName;
    private String issueStatus;
    /**
     * Same rule as the type pair: issueStatusText is never derived from issueStatus.
     */
    private String issueStatusText;
    private String projectTypeKey;
    /**
     * The priority is split into an int issuePriority and this separate text. Callers keep the two
     * consistent.
     */
    private String issuePriorityText;
    private int projectTypeIndex;
    private String versionKey;
    private String issueDescription;
    /**
     * Kept apart from issueDescription; setting either one leaves the other unchanged.
     */
    private String issueDescriptionOrg;
    private String issueAssignee;
    private String issueAssigneeEmail;
    private String issueAssigneeKey;
    private int issuePriority;
    private String userKey;
    private String projectModuleKey;
    private String issueFinished;
    private String issueCreated;
    private String issueCreatedDate;
    private String issueUpdated;
    private String issueDeleteStatus;
    private String author;
    private String projectName;
    /**
     * Stored as a concrete ArrayList and null until setIssueAssigneeUser is called. Unlike
     * fileList, its getter has no empty fallback, so callers must check for null.
     */
    private ArrayList<ProjectUserInfo> issueAssigneeUser;
    /**
     * Same null-until-set rule as issueAssigneeUser, with no fallback in its getter.
     */
    private ArrayList<ProjectUserInfo> issueFollow;
    private int noteCount;
    private int activityCount;
    /**
     * May be null internally; read it through getFileList, which hides that case.
     */
    private List<FileInfo> fileList;
    /**
     * Another IssueInfo held inside this one. toString prints it first and recurses into it, so
     * the chain of info links must end in null for toString to finish.
     */
    private IssueInfo info;

    public IssueInfo getInfo() {
        return info;
    }

    /**
     * Passing this instance, or any object whose info chain leads back to it, makes toString
     * recurse until the stack overflows.
     */
    public void setInfo(IssueInfo info) {
        this.info = info;
    }

    public String getIssueKey() {
        return issueKey;
    }

    public void setIssueKey(String issueKey) {
        this.issueKey = issueKey;
    }

    public String getIssueParentKey() {
        return issueParentKey;
    }

    public void setIssueParentKey(String issueParentKey) {
        this.issueParentKey = issueParentKey;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueDescription() {
        return issueDescription;
    }

    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public String getIssueAssignee() {
        return issueAssignee;
    }

    public void setIssueAssignee(String issueAssignee) {
        this.issueAssignee = issueAssignee;
    }

    public int getIssuePriority() {
        return issuePriority;
    }

    public void setIssuePriority(int issuePriority) {
        this.issuePriority = issuePriority;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getProjectModuleKey() {
        return projectModuleKey;
    }

    public void setProjectModuleKey(String projectModuleKey) {
        this.projectModuleKey = projectModuleKey;
    }

    public String getProjectTypeKey() {
        return projectTypeKey;
    }

    public void setProjectTypeKey(String projectTypeKey) {
        this.projectTypeKey = projectTypeKey;
    }

    public String getIssueFinished() {
        return issueFinished;
    }

    public void setIssueFinished(String issueFinished) {
        this.issueFinished = issueFinished;
    }

    public String getIssueCreated() {
        return issueCreated;
    }

    public void setIssueCreated(String issueCreated) {
        this.issueCreated = issueCreated;
    }

    public String getIssueUpdated() {
        return issueUpdated;
    }

    public void setIssueUpdated(String issueUpdated) {
        this.issueUpdated = issueUpdated;
    }

    public String getIssueDeleteStatus() {
        return issueDeleteStatus;
    }

    public void setIssueDeleteStatus(String issueDeleteStatus) {
        this.issueDeleteStatus = issueDeleteStatus;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getProjectModuleName() {
        return projectModuleName;
    }

    public void setProjectModuleName(String projectModuleName) {
        this.projectModuleName = projectModuleName;
    }

    public String getIssueAssigneeKey() {
        return issueAssigneeKey;
    }

    public void setIssueAssigneeKey(String issueAssigneeKey) {
        this.issueAssigneeKey = issueAssigneeKey;
    }

    public ArrayList<ProjectUserInfo> getIssueAssigneeUser() {
        return issueAssigneeUser;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list show up here.
     */
    public void setIssueAssigneeUser(ArrayList<ProjectUserInfo> issueAssigneeUser) {
        this.issueAssigneeUser = issueAssigneeUser;
    }

    public String getIssueAssigneeEmail() {
        return issueAssigneeEmail;
    }

    public void setIssueAssigneeEmail(String issueAssigneeEmail) {
        this.issueAssigneeEmail = issueAssigneeEmail;
    }

    public ArrayList<ProjectUserInfo> getIssueFollow() {
        return issueFollow;
    }

    /**
     * Also stores the caller's list by reference.
     */
    public void setIssueFollow(ArrayList<ProjectUserInfo> issueFollow) {
        this.issueFollow = issueFollow;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public List<FileInfo> getFileList() {
        // When no list was set, a fresh empty ArrayList comes back on every call and is not
        // stored, so adding to it changes nothing on this object. Once a list is set, the same
        // instance is returned, and edits through it change the stored list.
        if (fileList == null) {
            return new ArrayList<>();
        }
        return fileList;
    }

    public String getIssueCreatedDate() {
        return issueCreatedDate;
    }

    public void setIssueCreatedDate(String issueCreatedDate) {
        this.issueCreatedDate = issueCreatedDate;
    }

    /**
     * Null is accepted and makes getFileList fall back to an empty list again.
     */
    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public String getIssuePriorityText() {
        return issuePriorityText;
    }

    public void setIssuePriorityText(String issuePriorityText) {
        this.issuePriorityText = issuePriorityText;
    }

    public String getIssueStatusText() {
        return issueStatusText;
    }

    public String getIssueTypeText() {
        return issueTypeText;
    }

    public void setIssueTypeText(String issueTypeText) {
        this.issueTypeText = issueTypeText;
    }

    public int getProjectTypeIndex() {
        return projectTypeIndex;
    }

    public void setProjectTypeIndex(int projectTypeIndex) {
        this.projectTypeIndex = projectTypeIndex;
    }

    public String getIssueDescriptionOrg() {
        return issueDescriptionOrg;
    }

    public void setIssueDescriptionOrg(String issueDescriptionOrg) {
        this.issueDescriptionOrg = issueDescriptionOrg;
    }

    public void setIssueStatusText(String issueStatusText) {
        this.issueStatusText = issueStatusText;
    }

    @Override
    public String toString() {
        // Builds one line naming each field. Strings are quoted except issueStatus, and lists and
        // info use their own toString. fileList prints as null when unset because the raw field is
        // read rather than getFileList. issueCreatedDate is left out.
        return "IssueInfo{" +
                "info=" + info +
                ", issueKey='" + issueKey + '\'' +
                ", issueParentKey='" + issueParentKey + '\'' +
                ", projectKey='" + projectKey + '\'' +
                ", issueNo='" + issueNo + '\'' +
                ", issueType='" + issueType + '\'' +
                ", issueTitle='" + issueTitle + '\'' +
                ", issueDescription='" + issueDescription + '\'' +
                ", issueAssignee='" + issueAssignee + '\'' +
                ", issuePriority=" + issuePriority +
                ", issueStatus=" + issueStatus +
                ", userKey='" + userKey + '\'' +
                ", versionKey='" + versionKey + '\'' +
                ", projectModuleKey='" + projectModuleKey + '\'' +
                ", projectTypeKey='" + projectTypeKey + '\'' +
                ", issueFinished='" + issueFinished + '\'' +
                ", issueCreated='" + issueCreated + '\'' +
                ", issueUpdated='" + issueUpdated + '\'' +
                ", issueDeleteStatus='" + issueDeleteStatus + '\'' +
                ", author='" + author + '\'' +
                ", projectName='" + projectName + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", projectModuleName='" + projectModuleName + '\'' +
                ", issueAssigneeKey='" + issueAssigneeKey + '\'' +
                ", issueAssigneeUser=" + issueAssigneeUser +
                ", issueAssigneeEmail='" + issueAssigneeEmail + '\'' +
                ", issueFollow=" + issueFollow +
                ", noteCount=" + noteCount +
                ", activityCount=" + activityCount +
                ", fileList=" + fileList +
                ", issuePriorityText='" + issuePriorityText + '\'' +
                ", issueStatusText='" + issueStatusText + '\'' +
                ", issueTypeText='" + issueTypeText + '\'' +
                ", projectTypeIndex=" + projectTypeIndex +
                ", issueDescriptionOrg='" + issueDescriptionOrg + '\'' +
                '}';
    }
}
