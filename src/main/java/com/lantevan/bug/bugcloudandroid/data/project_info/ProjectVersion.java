/*
 * Mutable record of thirteen String fields and two ints, percent and allCount, each behind a
 * getter and setter that store and return the value unchanged, with a toString that prints all
 * fifteen. Nothing here computes, parses or checks any value, so fields keep whatever the last
 * setter gave them. Unset Strings read as null and unset ints read as 0.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

public class ProjectVersion {

    private String versionKey;
    /**
     * versionNo is a String, so sorting by it compares text, and "10" sorts before "9" unless
     * callers parse it.
     */
    private String versionNo;
    private String projectKey;
    private String userKey;
    private String versionDescription;
    /**
     * versionStarted and versionEnded are independent Strings, and nothing here parses them or
     * checks their order.
     */
    private String versionStarted;
    private String versionEnded;
    private String versionCreated;
    private String versionUpdated;
    private String versionDeleted;
    private String versionStatus;
    /**
     * userName and userAvator are stored alongside userKey but set separately, so nothing keeps
     * them consistent with that key.
     */
    private String userName;
    private String userAvator;
    /**
     * percent is not derived from allCount or any other field, and setPercent takes any int, so
     * values such as -5 or 150 are kept as given.
     */
    private int percent;
    /**
     * allCount is an independent int, and setting it leaves percent unchanged, so the two can
     * disagree after either setter runs.
     */
    private int allCount;

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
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

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    public String getVersionStarted() {
        return versionStarted;
    }

    public void setVersionStarted(String versionStarted) {
        this.versionStarted = versionStarted;
    }

    public String getVersionEnded() {
        return versionEnded;
    }

    public void setVersionEnded(String versionEnded) {
        this.versionEnded = versionEnded;
    }

    public String getVersionCreated() {
        return versionCreated;
    }

    public void setVersionCreated(String versionCreated) {
        this.versionCreated = versionCreated;
    }

    public String getVersionUpdated() {
        return versionUpdated;
    }

    public void setVersionUpdated(String versionUpdated) {
        this.versionUpdated = versionUpdated;
    }

    public String getVersionDeleted() {
        return versionDeleted;
    }

    public void setVersionDeleted(String versionDeleted) {
        this.versionDeleted = versionDeleted;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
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

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and the two ints without them, so an unset
        // version shows versionNo='null' and percent=0.
        return "ProjectVersion{" +
                "versionKey='" + versionKey + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", projectKey='" + projectKey + '\'' +
                ", userKey='" + userKey + '\'' +
                ", versionDescription='" + versionDescription + '\'' +
                ", versionStarted='" + versionStarted + '\'' +
                ", versionEnded='" + versionEnded + '\'' +
                ", versionCreated='" + versionCreated + '\'' +
                ", versionUpdated='" + versionUpdated + '\'' +
                ", versionDeleted='" + versionDeleted + '\'' +
                ", versionStatus='" + versionStatus + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvator='" + userAvator + '\'' +
                ", percent=" + percent +
                ", allCount=" + allCount +
                '}';
    }
}
