/*
 * Groups a name, a list of Project objects and a count, with setters that return this so calls can
 * be chained.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

import com.lantevan.bug.bugcloudandroid.data.entity.Project;

import java.util.ArrayList;

public class NavigationData {
    String name;
    ArrayList<Project> list;
    /**
     * count is set on its own and never derived from list.size(), so the two can disagree.
     */
    int count;

    public String getName() {
        return name;
    }

    public NavigationData setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<Project> getList() {
        return list;
    }

    public NavigationData setList(ArrayList<Project> list) {
        this.list = list;
        return this;
    }

    public int getCount() {
        return count;
    }

    public NavigationData setCount(int count) {
        this.count = count;
        return this;
    }

}
