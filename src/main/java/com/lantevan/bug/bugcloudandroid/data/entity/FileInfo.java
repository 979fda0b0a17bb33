/*
 * Holds one issue attachment record: the keys linking it to its issue, project and uploading user,
 * plus the file's name, description, size, type, creation value and url. Every value is a String
 * with no parsing or checks, so the caller must convert size and creation time before comparing or
 * formatting them.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

public class FileInfo {

    /**
     * Two distinct keys are kept: this one for the attachment record and issueAttachementFileKey
     * for the file. Nothing here ties one to the other, so match against the right one.
     */
    private String issueAttachementKey;
    private String issueKey;
    private String projectKey;
    private String issueAttachementFileKey;
    private String issueAttachementFileName;
    private String issueAttachementDescription;
    /**
     * Held as text, so an empty or non-numeric value is stored unchanged. Any arithmetic needs the
     * caller to parse it and handle a failed parse.
     */
    private String issueAttachementFileSize;
    private String issueAttachementFileType;
    private String userKey;
    /**
     * Creation time is plain text, so sorting by it compares characters, not times.
     */
    private String issueAttachementCreated;
    /**
     * Set independently of the file key. Nothing here builds a url from the other fields.
     */
    private String url;

    public String getIssueAttachementKey() {
        return issueAttachementKey;
    }

    public void setIssueAttachementKey(String issueAttachementKey) {
        this.issueAttachementKey = issueAttachementKey;
    }

    public String getIssueKey() {
        return issueKey;
    }

    public void setIssueKey(String issueKey) {
        this.issueKey = issueKey;
    }

    public String getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(String projectKey) {
        this.projectKey = projectKey;
    }

    public String getIssueAttachementFileKey() {
        return issueAttachementFileKey;
    }

    public void setIssueAttachementFileKey(String issueAttachementFileKey) {
        this.issueAttachementFileKey = issueAttachementFileKey;
    }

    public String getIssueAttachementFileName() {
        return issueAttachementFileName;
    }

    public void setIssueAttachementFileName(String issueAttachementFileName) {
        this.issueAttachementFileName = issueAttachementFileName;
    }

    public String getIssueAttachementDescription() {
        return issueAttachementDescription;
    }

    public void setIssueAttachementDescription(String issueAttachementDescription) {
        this.issueAttachementDescription = issueAttachementDescription;
    }

    public String getIssueAttachementFileSize() {
        return issueAttachementFileSize;
    }

    public void setIssueAttachementFileSize(String issueAttachementFileSize) {
        this.issueAttachementFileSize = issueAttachementFileSize;
    }

    public String getIssueAttachementFileType() {
        return issueAttachementFileType;
    }

    public void setIssueAttachementFileType(String issueAttachementFileType) {
        this.issueAttachementFileType = issueAttachementFileType;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getIssueAttachementCreated() {
        return issueAttachementCreated;
    }

    public void setIssueAttachementCreated(String issueAttachementCreated) {
        this.issueAttachementCreated = issueAttachementCreated;
    }

    /**
     * Returns null until setUrl is called, because no default is built.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
