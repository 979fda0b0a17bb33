/*
 * Holds one issue: its key, number, title, description, type, assignee, priority, status,
 * timestamps, author and avatars. It also carries two display fields, issueTypeBackground and
 * issueStatusText. Every value is a String, including status, priority, timestamps and hasFile, so
 * the class does no parsing, mapping or validation. Getters and setters only store and return the
 * field, and toString builds a single-line dump for logging.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

/**
 * 问题
 */
public class Issue {

    /**
     * The key and the shown number are stored separately, and nothing here derives one from the
     * other.
     */
    private String issueKey;
    private String issueTitle;
    private String issueNo;
    private String issueDescription;
    private String issueType;
    private String issueAssignee;
    private String issuePriority;
    /**
     * Raw status text. issueStatusText is a separate field, so setting one never updates the
     * other, and both must be set when the status changes.
     */
    private String issueStatus;
    /**
     * Timestamps are Strings. Ordering or formatting them needs the caller to parse them and
     * decide how to treat empty or null values.
     */
    private String issueUpdated;
    private String issueCreated;
    private String issueFinished;
    private String userName;
    private String userAvator;
    private String issueModule;
    private String issueVersion;
    private String author;
    /**
     * Text, not a boolean. A caller testing it must compare against the exact stored value, and
     * null means it was never set.
     */
    private String hasFile;
    private String assigneeAvator;

    public String getIssueTypeBackground() {
        return issueTypeBackground;
    }

    public void setIssueTypeBackground(String issueTypeBackground) {
        this.issueTypeBackground = issueTypeBackground;
    }


    /**
     * Declared among the accessors, not with the other fields. Nothing in the code links it to
     * issueType, so changing the type leaves the background as it was.
     */
    private String issueTypeBackground;

    public String getIssueStatusText() {
        return issueStatusText;
    }

    public void setIssueStatusText(String issueStatusText) {
        this.issueStatusText = issueStatusText;
    }

    private String issueStatusText;


    public String getIssueKey() {
        return issueKey;
    }

    public void setIssueKey(String issueKey) {
        this.issueKey = issueKey;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueNo() {
        return issueNo;
    }

    /**
     * The number is held as a String, so text ordering applies: "10" sorts before "9".
     */
    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getIssueDescription() {
        return issueDescription;
    }

    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueAssignee() {
        return issueAssignee;
    }

    public void setIssueAssignee(String issueAssignee) {
        this.issueAssignee = issueAssignee;
    }

    public String getIssuePriority() {
        return issuePriority;
    }

    public void setIssuePriority(String issuePriority) {
        this.issuePriority = issuePriority;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getIssueUpdated() {
        return issueUpdated;
    }

    public void setIssueUpdated(String issueUpdated) {
        this.issueUpdated = issueUpdated;
    }

    public String getIssueCreated() {
        return issueCreated;
    }

    public void setIssueCreated(String issueCreated) {
        this.issueCreated = issueCreated;
    }

    public String getIssueFinished() {
        return issueFinished;
    }

    public void setIssueFinished(String issueFinished) {
        this.issueFinished = issueFinished;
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

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public String getIssueModule() {
        return issueModule;
    }

    public void setIssueModule(String issueModule) {
        this.issueModule = issueModule;
    }

    public String getIssueVersion() {
        return issueVersion;
    }

    public void setIssueVersion(String issueVersion) {
        this.issueVersion = issueVersion;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHasFile() {
        return hasFile;
    }

    public void setHasFile(String hasFile) {
        this.hasFile = hasFile;
    }

    public String getAssigneeAvator() {
        return assigneeAvator;
    }

    public void setAssigneeAvator(String assigneeAvator) {
        this.assigneeAvator = assigneeAvator;
    }

    /**
     * Output begins with the label Question, not Issue, and covers issueKey through hasFile.
     * assigneeAvator, issueTypeBackground and issueStatusText are not printed, so check them
     * separately when debugging.
     */
    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so an empty value prints as '' and a null
        // one as 'null'.
        final StringBuffer sb = new StringBuffer("Question{");
        sb.append("issueKey='").append(issueKey).append('\'');
        sb.append(", issueTitle='").append(issueTitle).append('\'');
        sb.append(", issueNo='").append(issueNo).append('\'');
        sb.append(", issueDescription='").append(issueDescription).append('\'');
        sb.append(", issueType='").append(issueType).append('\'');
        sb.append(", issueAssignee='").append(issueAssignee).append('\'');
        sb.append(", issuePriority='").append(issuePriority).append('\'');
        sb.append(", issueStatus='").append(issueStatus).append('\'');
        sb.append(", issueUpdated='").append(issueUpdated).append('\'');
        sb.append(", issueCreated='").append(issueCreated).append('\'');
        sb.append(", issueFinished='").append(issueFinished).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", userAvator='").append(userAvator).append('\'');
        sb.append(", issueModule='").append(issueModule).append('\'');
        sb.append(", issueVersion='").append(issueVersion).append('\'');
        sb.append(", author='").append(author).append('\'');
        sb.append(", hasFile='").append(hasFile).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
