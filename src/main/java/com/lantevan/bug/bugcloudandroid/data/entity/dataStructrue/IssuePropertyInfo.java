/*
 * Pairs an icon resource id with a property name and descriptive text, as a plain bean with
 * getters, setters and a toString.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

public class IssuePropertyInfo  {

    /**
     * Fields are package-private, so code in this package can set them without the setters. The id
     * reads as 0 until set.
     */
    int   iconRescouceId;
    String PropertyName;
    String PropertyContext;
    // 属性类型：ProjectManager 里属性数组的下标(0 优先级 … 10 留言)
    int type;

    public int getIconRescouceId() {
        return iconRescouceId;
    }

    public void setIconRescouceId(int iconRescouceId) {
        this.iconRescouceId = iconRescouceId;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getPropertyContext() {
        return PropertyContext;
    }

    public void setPropertyContext(String propertyContext) {
        PropertyContext = propertyContext;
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
                ", PropertyName='" + PropertyName + '\'' +
                ", PropertyContext='" + PropertyContext + '\'' +
                '}';
    }
}
