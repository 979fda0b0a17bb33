/*
 * Holds one note on an issue: the author's key, name and avatar, the note text and its creation
 * time, all as strings. Only the user name can be changed after creation.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

/**
 * 问题的一条留言；userKey 为空字符串表示游客
 */
public class IssueNoteInfo {

    private String userKey;
    private String userName;
    private String userAvator;
    private String issueNote;
    private String issueNoteCreated;

    public String getUserKey() {
        return userKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public String getIssueNote() {
        return issueNote;
    }

    public String getIssueNoteCreated() {
        return issueNoteCreated;
    }
}
