/*
 * Singleton facade the app calls instead of ApiService: each method takes only call-specific
 * values, fills in the keys kept in its fields, and passes the Observable to subscribeTo.
 * subscribeTo maps each reply through HttpResultFunc, runs the request on the IO scheduler and
 * delivers results on the Android main thread. The keys are shared mutable state: setUKEY and
 * setAPI_KEY come before any keyed call, a project is chosen with setPKEY or listIssue before
 * project calls, and an issue with setiNo or getIssueDetail before note, history, update, add and
 * file calls. A key never set is null, and Retrofit then leaves that form field out.
 */
package com.lantevan.bug.bugcloudandroid.data.remote;

import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.Token;
import com.lantevan.bug.bugcloudandroid.data.remote.base.HttpResultFunc;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.HttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {


    /**
     * Read when each request is built, so changing a key affects later calls only, never a request
     * already created.
     */
    String UKEY;
    String PKEY;
    String API_KEY;
    String iNo;
    //单例模式
    public static class HttpMethodsHolder {
        /**
         * Holder idiom: created once, on the first getInstance call.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return HttpMethodsHolder.INSTANCE;
    }


    // 登录
    public void login(String email, String psw, Subscriber subscriber) {
        // Stores nothing from the reply; the caller must pass the resulting key to setUKEY before
        // keyed calls work.
        Observable observable = HttpManager.getInstance().apiService.login(email, psw);
        subscribeTo(observable, subscriber);
    }

    // 获取个人信息
    public void getUserInfo(Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.getUserInfo(UKEY, API_KEY);
        subscribeTo(observable, subscriber);
    }

    // 更新个人信息
    public void updataUserInfo(String filed, String data, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.updataUserInfo(UKEY, API_KEY, filed, data);
        subscribeTo(observable, subscriber);
    }

    // 获取短信验证码
    public void getTelCode(String newPhoneNumber, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.getTelCode(UKEY, API_KEY, newPhoneNumber);
        subscribeTo(observable, subscriber);
    }

    // 确认手机号
    public void confirmTel(String newPhoneNumber, String telCode, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.confirmTel(UKEY, API_KEY, newPhoneNumber, telCode);
        subscribeTo(observable, subscriber);
    }

    // 注册
    public void register(String email, String psw, String userName, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.register(email, psw, userName);
        subscribeTo(observable, subscriber);
    }

    // 获取全部项目列表
    public void allProjects(Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.allProjects(UKEY, API_KEY);
        subscribeTo(observable, subscriber);
    }


    public void listIssue(String PKEY,
                          int page,
                          List<String> types,
                          ArrayList<String> status,
                          ArrayList<Integer> prioritys,
                          ArrayList<String> modules,
                          ArrayList<String> versions,
                          String sortName,
                          String sort,
                          List<String> users,
                          List<String> authors,
                          Subscriber subscriber) {
        // Stores the project key, so later projectInfo, inviteUser, issue and file calls target
        // this project until it changes.
        this.PKEY = PKEY;
        Observable observable = HttpManager.getInstance().apiService.listIssue(UKEY, API_KEY, PKEY, page, types, status, prioritys,
                modules, versions, sortName, sort, users, authors);
        subscribeTo(observable, subscriber);
    }

    public void projectInfo(Subscriber subscriber) {
        // Uses the stored PKEY, set by setPKEY or the latest listIssue.
        Observable observable = HttpManager.getInstance().apiService.projectInfo(UKEY, API_KEY, PKEY);
        subscribeTo(observable, subscriber);
    }

    public void searchUser(String contacts, Subscriber subscriber) {
        // Sends only API_KEY and the search text; UKEY is not used.
        Observable observable = HttpManager.getInstance().apiService.searchUser(API_KEY, contacts);
        subscribeTo(observable, subscriber);
    }

    public void inviteUser(String contactUserKey, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.inviteUser(UKEY, API_KEY, PKEY, contactUserKey);
        subscribeTo(observable, subscriber);
    }

    // 创建项目
    public void createProject(String projectName,
                              int projectBackground,
                              String projectDescription,
                              Subscriber subscriber) {

        Observable observable = HttpManager.getInstance().apiService.createProject(UKEY, API_KEY, projectName,
                projectBackground, projectDescription);
        subscribeTo(observable, subscriber);
    }

    public void getIssueDetail(String iNo, Subscriber subscriber) {
        Observable<HttpResponse<IssueInfo>> observable = HttpManager.getInstance().apiService.getQuestionDetail(
                UKEY, API_KEY, PKEY, iNo);
        // Stored for later addNote, getIssueHistory, getIssueNote, updataIssue, addIssue and
        // getUploadFileCallback; this request already took iNo as an argument, so its position
        // after building the Observable does not matter.
        this.iNo = iNo;
        subscribeTo(observable, subscriber);
    }

    // 发表留言
    public void addNote(String content, Subscriber subscriber) {
        // Targets the stored iNo, so a note goes to the last issue opened through getIssueDetail
        // or setiNo.
        Observable<HttpResponse> observable = HttpManager.getInstance().apiService.addNote(UKEY, API_KEY, PKEY, iNo, content);
        subscribeTo(observable, subscriber);
    }

    public void getIssueHistory(int page, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.getIssueHistory(UKEY, API_KEY, PKEY, iNo, page);
        subscribeTo(observable, subscriber);
    }

    // 获取问题留言
    public void getIssueNote(int page, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.getIssueNote(UKEY, API_KEY, PKEY, iNo, page);
        subscribeTo(observable, subscriber);
    }

    public void updataIssue(String issueTitle,
                            String issueDescription,
                            String issueType,
                            String issueStatus,
                            int issuePriority,
                            String issueAssignee,
                            String issueFollower,
                            String versionNo,
                            String projectModuleName,
                            String finishDate,
                            Subscriber subscriber) {

        // PKEY and iNo both come from stored state, so the issue changed is the one last selected,
        // not one passed in.
        Observable observable = HttpManager.getInstance().apiService.updataIssue(UKEY, API_KEY, PKEY, iNo, issueTitle,
                issueDescription, issueType, issueStatus, issuePriority, issueAssignee, issueFollower,
                versionNo, projectModuleName, finishDate);
        subscribeTo(observable, subscriber);
    }

    public void addIssue(String issueDescription,
                         String issueTitle,
                         String issueType,
                         int issuePriority,
                         String issueAssignee,
                         String issueFollower ,
                         String versionNo,
                         String projectModuleName ,
                         String finishDate,
                         Subscriber subscriber) {

        // Also sends the stored iNo, the last issue selected; when none was ever set it is null
        // and the field is omitted.
        Observable observable = HttpManager.getInstance().apiService.addIssue(UKEY, API_KEY, PKEY, iNo,
                issueDescription, issueTitle, issueType, issuePriority, issueAssignee, issueFollower, versionNo,
                projectModuleName, finishDate);
        subscribeTo(observable, subscriber);
    }

    public void uploadAvarat(String filePath, Subscriber subscriber) {

        // Builds the multipart body here with a plain RequestBody and the fixed part name "file",
        // so no upload listener is needed and no progress is reported.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Keys go as multipart text parts because the endpoint is multipart and cannot take form
        // fields.
        RequestBody uKey = RequestBody.create(MediaType.parse("multipart/form-data"), UKEY);
        RequestBody apiKey = RequestBody.create(MediaType.parse("multipart/form-data"), API_KEY);

        Observable observable = HttpManager.getInstance().apiService.uploadAvatar(uKey, apiKey, body);
        subscribeTo(observable, subscriber);
    }

    public void getToken(Subscriber subscriber) {
        // API_KEY is passed first to match ApiService.getToken's parameter order.
        Observable<HttpResponse<Token>> observable = HttpManager.getInstance().apiService.getToken(API_KEY, UKEY, PKEY);
        subscribeTo(observable, subscriber);
    }

    public void changeUserRole(String role, String userKey, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.changeUserRole(UKEY, API_KEY, PKEY, userKey, role);
        subscribeTo(observable, subscriber);
    }

    public void getAllProjectUsers(Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.getAllProjectUsers(UKEY, API_KEY, PKEY);
        subscribeTo(observable, subscriber);
    }

    public void getUploadFileCallback(String fileKey,
                                      String fileName,
                                      String fileSize, Subscriber subscriber) {

        // The type field is always "up" for this call.
        final String fileType = "up";
        Observable observable = HttpManager.getInstance().apiService.uploadFile(UKEY, API_KEY, PKEY,
                iNo, fileKey, fileName, fileSize, fileType);
        subscribeTo(observable, subscriber);
    }

    public void deleteFile(String keys, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().apiService.deletedFile(UKEY, API_KEY,
                PKEY, keys);

        subscribeTo(observable, subscriber);
    }

    public void subscribeTo(Observable observable, Subscriber subscriber) {
        // The map step runs HttpResultFunc on each reply, and its result or thrown exception
        // reaches the subscriber's onNext or onError. subscribeOn keeps the network work off the
        // main thread, and observeOn lets callbacks touch the UI. Raw types let one method take
        // every endpoint's Observable.
        observable.map(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void setUKEY(String UKEY) {
        this.UKEY = UKEY;
    }


    public void setAPI_KEY(String API_KEY) {
        this.API_KEY = API_KEY;
    }

    public void setPKEY(String PKEY) {
        this.PKEY = PKEY;
    }

    /**
     * Selects the issue that later issue-level calls target.
     */
    public void setiNo(String iNo) {
        this.iNo = iNo;
    }


}
