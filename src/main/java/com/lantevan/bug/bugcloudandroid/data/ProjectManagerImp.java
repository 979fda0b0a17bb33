/*
 * Declares the project and issue operations that the app layer calls. Nearly all of them are
 * asynchronous: they return void and report through one or more MySubscriber.CompleteListener
 * arguments, so callers get results from the listener and not from the call. Only getProjectColor
 * returns a value. createIssueSetiingInfo and saveLastCheckedProjectPkey take no listener at all.
 * Several calls, such as updateProjectIssue, getIssueInfo, getIssueHistory, getIssueNote and their
 * More variants, take no project or issue argument, so their target must come from state outside
 * the arguments.
 */
package com.lantevan.bug.bugcloudandroid.data;

import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

public interface ProjectManagerImp {
    /**
     * version is an int here but a String in updataIssueInfo, so callers convert it differently
     * for the two calls. fileKeys is a single String, so several attachment keys must be packed
     * into it by the caller.
     */
    void addIssue(String name, String desc, String assignee, int version, String module, String type,
                  String check, String assigneeName, String fileKeys, MySubscriber.CompleteListener listener);

    void createIssueSetiingInfo();

    void uploadCallback(String key,String shortName,String size,MySubscriber.CompleteListener listener);

    void deleteFile(String key, MySubscriber.CompleteListener listener);

    void getAllProjectLists(MySubscriber.CompleteListener listener);

    void getAllProjectUsers(MySubscriber.CompleteListener listener);

    int getProjectColor();

    void registerProjectManager(MyApplication application);

    void getCheckedProjectData(MySubscriber.CompleteListener listener);

    void saveLastCheckedProjectPkey();

    void getToken(MySubscriber.CompleteListener listener);

    void addNewProject(String name, int color, String desc, MySubscriber.CompleteListener listener);

    void updateProjectIssue(MySubscriber.CompleteListener listener);

    /**
     * This is the only method that takes two listeners, noDataListener and sucListener, and
     * callers must supply both.
     */
    void getProjectIssue(String name, MySubscriber.CompleteListener noDataListener, MySubscriber.CompleteListener sucListener);

    void getProjectIssueMore(MySubscriber.CompleteListener listener);

    void inviteUser(String email, MySubscriber.CompleteListener listener);

    void searchUser(String name, MySubscriber.CompleteListener listener);

    void getIssueInfo(MySubscriber.CompleteListener listener);

    void changeUserRole(String role, String email,MySubscriber.CompleteListener listener);

    void getIssueHistory( MySubscriber.CompleteListener listener);

    /**
     * status is an int, while priority and version are Strings.
     */
    void updataIssueInfo(String title, String desc, String assignee, String version, int status, String authorKey, String assigneeKey, String type, String fileKeys, String priority, MySubscriber.CompleteListener listener);

    void getMoreIssueHistory(MySubscriber.CompleteListener listener);

    void addNote(String note, MySubscriber.CompleteListener listener);

    void getIssueNote(MySubscriber.CompleteListener listener);

    void getMoreIssueNote(MySubscriber.CompleteListener listener);
}
