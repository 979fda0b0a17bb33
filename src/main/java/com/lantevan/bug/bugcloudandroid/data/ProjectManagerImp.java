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
     * issuePriority is an int here as in updataIssueInfo. issueFollower is a single String, so
     * several followers must be packed into it by the caller.
     */
    void addIssue(String issueDescription, String issueTitle, String issueType, int issuePriority, String issueAssignee, String issueFollower,
                  String versionNo, String projectModuleName, String finishDate, MySubscriber.CompleteListener listener);

    void createIssueSetiingInfo();

    void uploadCallback(String fileKey,String fileName,String fileSize,MySubscriber.CompleteListener listener);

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
     * This is the only method that takes two listeners, listener and subscriberListener, and
     * callers must supply both.
     */
    void getProjectIssue(String key, MySubscriber.CompleteListener listener, MySubscriber.CompleteListener subscriberListener);

    void getProjectIssueMore(MySubscriber.CompleteListener listener);

    void inviteUser(String userKey, MySubscriber.CompleteListener listener);

    void searchUser(String searchKey, MySubscriber.CompleteListener listener);

    void getIssueInfo(MySubscriber.CompleteListener listener);

    void changeUserRole(String role, String userKey,MySubscriber.CompleteListener listener);

    void getIssueHistory( MySubscriber.CompleteListener listener);

    /**
     * issuePriority is an int, while issueStatus and versionNo are Strings.
     */
    void updataIssueInfo(String issueTitle, String issueDescription, String issueType, String issueStatus, int issuePriority, String issueAssignee, String issueFollower, String versionNo, String projectModuleName, String finishDate, MySubscriber.CompleteListener listener);

    void getMoreIssueHistory(MySubscriber.CompleteListener listener);

    void addNote(String note, MySubscriber.CompleteListener listener);

    void getIssueNote(MySubscriber.CompleteListener listener);

    void getMoreIssueNote(MySubscriber.CompleteListener listener);
}
