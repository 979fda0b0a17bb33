/*
 * Groups a user's projects into three lists (created, participated in and starred), each with its
 * own count. It is a plain holder with no logic beyond accessors and toString.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

import java.util.ArrayList;

public class AllProjectLists {

    /**
     * The counts are set separately from the lists, and nothing here keeps a count equal to its
     * list's size. Check which value a screen relies on.
     */
    private int createdProjectCount;
    private int participantProjectCount;
    private int starProjectCount;
    /**
     * The lists are null until set. Getters return the stored list itself, not a copy, so a
     * caller's changes are seen by every other holder of this object.
     */
    private ArrayList<Project> createdProjectList;
    private ArrayList<Project> participantProjectList;
    private ArrayList<Project> starProjectList;

    public int getCreatedProjectCount() {
        return createdProjectCount;
    }

    public void setCreatedProjectCount(int createdProjectCount) {
        this.createdProjectCount = createdProjectCount;
    }

    public int getParticipantProjectCount() {
        return participantProjectCount;
    }

    public void setParticipantProjectCount(int participantProjectCount) {
        this.participantProjectCount = participantProjectCount;
    }

    public int getStarProjectCount() {
        return starProjectCount;
    }

    public void setStarProjectCount(int starProjectCount) {
        this.starProjectCount = starProjectCount;
    }

    public ArrayList<Project> getCreatedProjectList() {
        return createdProjectList;
    }

    public void setCreatedProjectList(ArrayList<Project> createdProjectList) {
        this.createdProjectList = createdProjectList;
    }

    public ArrayList<Project> getParticipantProjectList() {
        return participantProjectList;
    }

    public void setParticipantProjectList(ArrayList<Project> participantProjectList) {
        this.participantProjectList = participantProjectList;
    }

    public ArrayList<Project> getStarProjectList() {
        return starProjectList;
    }

    public void setStarProjectList(ArrayList<Project> starProjectList) {
        this.starProjectList = starProjectList;
    }

    @Override
    public String toString() {
        // Each list is printed through ArrayList.toString, which calls Project.toString on every
        // element. An unset list prints as null.
        final StringBuffer sb = new StringBuffer("AllProjectLists{");
        sb.append("createdProjectCount=").append(createdProjectCount);
        sb.append(", participantProjectCount=").append(participantProjectCount);
        sb.append(", starProjectCount=").append(starProjectCount);
        sb.append(", createdProjectList=").append(createdProjectList);
        sb.append(", participantProjectList=").append(participantProjectList);
        sb.append(", starProjectList=").append(starProjectList);
        sb.append('}');
        return sb.toString();
    }
}
