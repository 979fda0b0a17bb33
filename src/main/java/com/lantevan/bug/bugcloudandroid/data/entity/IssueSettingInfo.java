/*
 * Pairs an icon resource id with a priority name and descriptive text, as a plain bean with
 * getters, setters and a toString.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

public class IssueSettingInfo  {

    /**
     * Fields are package-private, so code in this package can set them without the setters. The id
     * reads as 0 until set.
     */
    int   iconRescouceId;
    String PriorityName;
    String PriorityContext;

    public int getIconRescouceId() {
        return iconRescouceId;
    }

    public void setIconRescouceId(int iconRescouceId) {
        this.iconRescouceId = iconRescouceId;
    }

    public String getPriorityName() {
        return PriorityName;
    }

    public void setPriorityName(String priorityName) {
        PriorityName = priorityName;
    }

    public String getPriorityContext() {
        return PriorityContext;
    }

    public void setPriorityContext(String priorityContext) {
        PriorityContext = priorityContext;
    }

    @Override
    public String toString() {
        // The label printed is QuestionSettingInfo, not the class name.
        return "QuestionSettingInfo{" +
                "iconRescouceId=" + iconRescouceId +
                ", PriorityName='" + PriorityName + '\'' +
                ", PriorityContext='" + PriorityContext + '\'' +
                '}';
    }
}
