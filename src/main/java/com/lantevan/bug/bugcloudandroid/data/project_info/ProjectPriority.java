/*
 * Priority entry whose id and title come from outside the class; only iconResource can be set
 * afterwards.
 */
package com.lantevan.bug.bugcloudandroid.data.project_info;

/**
 * 问题优先级：id 1 高、2 中、3 低；iconResource 由界面设置
 */
public class ProjectPriority {

    private int id;
    private String title;
    private int iconResource;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        // The only setter, so the screen can attach a drawable once it knows the priority id.
        this.iconResource = iconResource;
    }
}
