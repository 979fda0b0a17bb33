/*
 * Pairs an icon resource id with a priority name and descriptive text, as a plain bean with
 * getters, setters and a toString.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

public class IssuePropertyInfo  {

    /**
     * Fields are package-private, so code in this package can set them without the setters. The id
     * reads as 0 until set.
     */
    int   iconRescouceId;
    String PriorityName;
    String PriorityContext;
    // 属性类型：ProjectManager 里属性数组的下标(0 优先级 … 10 留言)
    int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
