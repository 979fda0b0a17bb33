/*
 * Collects list-valued selections together with two sort Strings and a checkPosition int. The
 * lists hold type and status Strings, Integer priorities, module and version Strings, and assignee
 * and author ProjectUserInfo entries. Every list starts as an empty ArrayList, so its getter
 * returns a non-null list unless a setter was handed null. Getters return the live list, so
 * callers can add or remove entries in place, while setters replace the stored reference with the
 * caller's own list rather than copying it.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;

import java.util.ArrayList;

public class ProjectCongfig {

    ArrayList<String> typeLists = new ArrayList<>();
    ArrayList<String> statusLists = new ArrayList<>();
    /**
     * Unlike the String lists, priopritysLists holds Integer, so list.remove(2) removes the entry
     * at index 2, while list.remove(Integer.valueOf(2)) removes the value 2.
     */
    ArrayList<Integer> priopritysLists = new ArrayList<>();

    ArrayList<String> modulesLists = new ArrayList<>();
    ArrayList<String> versionLists = new ArrayList<>();
    ArrayList<ProjectUserInfo> assigneeLists =new ArrayList<>();
    ArrayList<ProjectUserInfo> authorLists = new ArrayList<>();

    /**
     * sortName and sort start as null and stay null until set, so readers must handle null.
     */
    String  sortName = null;
    String sort = null;

    /**
     * checkPosition starts at 0, so an unset value cannot be told apart from an explicit 0.
     */
    int checkPosition = 0;

    public ArrayList<String> getTypeLists() {
        return typeLists;
    }

    public void setTypeLists(ArrayList<String> typeLists) {
        this.typeLists = typeLists;
    }

    public ArrayList<String> getStatusLists() {
        return statusLists;
    }

    public void setStatusLists(ArrayList<String> statusLists) {
        this.statusLists = statusLists;
    }

    public ArrayList<Integer> getPriopritysLists() {
        return priopritysLists;
    }

    public void setPriopritysLists(ArrayList<Integer> priopritysLists) {
        this.priopritysLists = priopritysLists;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public ArrayList<String> getModulesLists() {
        return modulesLists;
    }

    public void setModulesLists(ArrayList<String> modulesLists) {
        this.modulesLists = modulesLists;
    }

    public ArrayList<String> getVersionLists() {
        return versionLists;
    }

    public void setVersionLists(ArrayList<String> versionLists) {
        this.versionLists = versionLists;
    }

    public ArrayList<ProjectUserInfo> getAssigneeLists() {
        return assigneeLists;
    }

    public void setAssigneeLists(ArrayList<ProjectUserInfo> assigneeLists) {
        this.assigneeLists = assigneeLists;
    }

    public ArrayList<ProjectUserInfo> getAuthorLists() {
        return authorLists;
    }

    public void setAuthorLists(ArrayList<ProjectUserInfo> authorLists) {
        this.authorLists = authorLists;
    }

    @Override
    public String toString() {
        // toString prints only the type, status and priority lists, the two sort Strings and
        // checkPosition; the module, version, assignee and author lists never appear in its
        // output.
        return "ProjectCongfig{" +
                "typeLists=" + typeLists +
                ", statusLists=" + statusLists +
                ", priopritysLists=" + priopritysLists +
                ", sortName='" + sortName + '\'' +
                ", sort='" + sort + '\'' +
                ", checkPosition=" + checkPosition +
                '}';
    }
}
