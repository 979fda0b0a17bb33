/*
 * Declares the server's endpoints as a Retrofit interface whose calls become RxJava Observables,
 * so no request is sent until something subscribes. Every call is a POST to a path under the base
 * URL given where the interface is built, and every reply is parsed into an HttpResponse envelope,
 * typed by its payload where the payload is read. Most calls carry the session key uKey with
 * _api_key, project-level calls add pKey and issue-level calls add iNo, all passed in by the
 * caller on each call. Only avatar upload is multipart; every other call sends a form-encoded
 * body.
 */
package com.lantevan.bug.bugcloudandroid.data.remote;

import com.lantevan.bug.bugcloudandroid.data.entity.AllProjectLists;
import com.lantevan.bug.bugcloudandroid.data.entity.FileUploadCallbacks;
import com.lantevan.bug.bugcloudandroid.data.entity.IsssueHistoryInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueNoteInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.data.entity.Token;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.HttpResponse;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.ListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit.create implements this interface at runtime, so each method's annotations decide the
 * request: the path, whether the body is form-encoded or multipart, and the wire name of every
 * parameter, which need not match its Java name.
 */
public interface ApiService {

    /**
     * Login and register send only the values given and no uKey or _api_key; login is the one call
     * here whose reply is a User before any key is sent.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResponse<User>> login(@Field("email") String email,
                                         @Field("password") String password);

    /**
     * Returns the User behind uKey, with the same envelope type login uses.
     */
    @FormUrlEncoded
    @POST("user/view")
    Observable<HttpResponse<User>> getUserInfo(@Field("uKey") String uKey, @Field("_api_key") String API_KEY);

    /**
     * One attribute per request: field names the attribute and data holds its new value, so
     * changing two attributes takes two calls; the raw HttpResponse leaves the payload untyped.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<HttpResponse> updataUserInfo(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                            @Field("field") String userFiled, @Field("data") String data);

    /**
     * getTelCode and confirmTel are keyed by the same tel field, and confirmTel adds telCode, so
     * both calls must carry the same number string.
     */
    @FormUrlEncoded
    @POST("user/getCode")
    Observable<HttpResponse> getTelCode(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                        @Field("tel") String newPhoneNumber);

    @FormUrlEncoded
    @POST("user/confirmTel")
    Observable<HttpResponse> confirmTel(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                        @Field("tel") String newPhoneNumber, @Field("telCode") String telCode);

    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResponse> register(@Field("email") String email,
                                      @Field("password") String password,
                                      @Field("userName") String userName);

    /**
     * Takes no pKey; the reply is an AllProjectLists object rather than a ListResponse.
     */
    @FormUrlEncoded
    @POST("project/getAllProjectList")
    Observable<HttpResponse<AllProjectLists>> allProjects(@Field("uKey") String uKey, @Field("_api_key") String API_KEY);

    /**
     * Each list parameter is sent as one repeated field per element under a name ending in [], so
     * the server reads it as an array; a null list or null element adds no field, which leaves
     * that filter out, while page and any other primitive int is always sent.
     */
    @FormUrlEncoded
    @POST("issue/listIssue")
    Observable<HttpResponse<ListResponse<Issue>>> listIssue(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                         @Field("pKey") String PKEY, @Field("page") int page,
                                         @Field("types[]") List<String> types,  @Field("status[]") ArrayList<String> status,
                                         @Field("prioritys[]") ArrayList<Integer> prioritys, @Field("modules[]") ArrayList<String> modules,
                                         @Field("versions[]") ArrayList<String> versions, @Field("sortName") String sortName,
                                         @Field("sort") String sort, @Field("users[]") List<String> users, @Field("authors[]") List<String> authors);

    /**
     * Project details come from project/viewApp, keyed by pKey alone.
     */
    @FormUrlEncoded
    @POST("project/viewApp")
    Observable<HttpResponse<ProjectInfo>> projectInfo(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                                      @Field("pKey") String PKEY);

    /**
     * The only keyed lookup that sends no uKey; email carries the search text and the reply is a
     * paged list of User.
     */
    @FormUrlEncoded
    @POST("user/emailFilter")
    Observable<HttpResponse<ListResponse<User>>> searchUser(@Field("_api_key") String API_KEY,
                                                            @Field("email") String contacts);

    /**
     * userKey names the user to add to the project pKey; the reply is typed as a list of User.
     */
    @FormUrlEncoded
    @POST("project/addUser")
    Observable<HttpResponse<ListResponse<User>>> inviteUser(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                         @Field("pKey") String PKEY, @Field("userKey") String contactUserKey);

    /**
     * projectBackground goes as an int field, so it is always present, unlike the string fields,
     * which are dropped when null.
     */
    @FormUrlEncoded
    @POST("project/create")
    Observable<HttpResponse<Project>> createProject(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                                    @Field("projectName") String projectName, @Field("projectBackground") int projectBackground,
                                                    @Field("projectDescription") String projectDescription);

    /**
     * Issue detail is addressed by the pair pKey and iNo; iNo is a String on the wire.
     */
    @FormUrlEncoded
    @POST("issue/viewApp")
    Observable<HttpResponse<IssueInfo>> getQuestionDetail(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                                          @Field("pKey") String PKEY, @Field("iNo") String iNo);

    /**
     * Posts content as a note on the issue pKey plus iNo; the reply payload is untyped.
     */
    @FormUrlEncoded
    @POST("issue/addNote")
    Observable<HttpResponse> addNote(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                       @Field("pKey") String PKEY, @Field("iNo") String iNo, @Field("content") String content);

    /**
     * Notes and the activity history below are both paged by an int page number and addressed by
     * pKey plus iNo.
     */
    @FormUrlEncoded
    @POST("issue/getNoteList")
    Observable<HttpResponse<ListResponse<IssueNoteInfo>>> getIssueNote(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,
                                                                       @Field("pKey") String PKEY, @Field("iNo") String iNo,
                                                                       @Field("page") int page);

    @FormUrlEncoded
    @POST("issue/getActivityList")
    Observable<HttpResponse<ListResponse<IsssueHistoryInfo>>> getIssueHistory(@Field("uKey") String uKey,
                                                                              @Field("_api_key") String API_KEY,@Field("pKey") String PKEY,
                                                                              @Field("iNo") String iNo,
                                                                              @Field("page") int page);

    /**
     * Sends every editable attribute in one request; null string fields are dropped from the body
     * while issuePriority, a primitive, is always sent, and the reply carries the updated
     * IssueInfo.
     */
    @FormUrlEncoded
    @POST("issue/updateApp")
    Observable<HttpResponse<IssueInfo>> updataIssue(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,@Field("pKey") String PKEY,
                                      @Field("iNo") String iNo, @Field("issueTitle") String issueTitle,
                                      @Field("issueDescription") String issueDescription ,@Field("issueType") String issueType ,
                                      @Field("issueStatus") String issueStatus ,@Field("issuePriority") int issuePriority ,
                                      @Field("issueAssignee") String issueAssignee ,@Field("issueFollower") String issueFollower ,
                                      @Field("versionNo") String versionNo ,@Field("projectModuleName") String projectModuleName ,
                                      @Field("issueFinished") String finishDate );

    /**
     * Same fields as updataIssue without issueStatus, but issueDescription comes before issueTitle
     * in the parameter list, so callers matching by position must follow this order.
     */
    @FormUrlEncoded
    @POST("issue/create")
    Observable<HttpResponse<IssueInfo>> addIssue(@Field("uKey") String uKey, @Field("_api_key") String API_KEY,@Field("pKey") String PKEY,
                                   @Field("iNo") String iNo, @Field("issueDescription") String issueDescription,
                                   @Field("issueTitle") String issueTitle ,@Field("issueType") String issueType ,
                                   @Field("issuePriority") int issuePriority,
                                   @Field("issueAssignee") String issueAssignee ,@Field("issueFollower") String issueFollower ,
                                   @Field("versionNo") String versionNo ,@Field("projectModuleName") String projectModuleName,
                                   @Field("issueFinished") String finishDate );

    @Multipart
    @POST("user/uploadAvatar")
    Observable<HttpResponse<User>> uploadAvatar(@Part("uKey") RequestBody uKey, @Part("_api_key") RequestBody API_KEY, @Part MultipartBody.Part file);

    /**
     * Unlike the other calls, _api_key comes before uKey in the parameter list.
     */
    @FormUrlEncoded
    @POST("file/getToken")
    Observable<HttpResponse<Token>> getToken(@Field("_api_key") String API_KEY,@Field("uKey") String uKey, @Field("pKey") String pKey);

    /**
     * role is sent as a String naming the new role of userKey in project pKey.
     */
    @FormUrlEncoded
    @POST("project/changeUserRole")
    Observable<HttpResponse> changeUserRole(@Field("uKey") String uKey,@Field("_api_key") String API_KEY,
                                            @Field("pKey") String pKey, @Field("userKey") String userKey,@Field("role") String role);

    /**
     * Returns the users of project pKey as a ListResponse of User.
     */
    @FormUrlEncoded
    @POST("project/getAllProjectUserList")
    Observable<HttpResponse<ListResponse<User>>> getAllProjectUsers(@Field("uKey") String uKey,@Field("_api_key") String API_KEY,
                                                                    @Field("pKey") String pKey);

    /**
     * Sends no file bytes: it reports an upload already made by fileKey, with name, size and type
     * as strings, and gets back FileUploadCallbacks.
     */
    @FormUrlEncoded
    @POST("issue/uploadIssueFileFinish")
    Observable<HttpResponse<FileUploadCallbacks>> uploadFile(@Field("uKey") String uKey,@Field("_api_key") String API_KEY,
                                                             @Field("pKey") String pKey, @Field("iNo") String iNo,
                                                             @Field("fileKey") String fileKey,
                                                                       @Field("fileName") String fileName,
                                                                       @Field("fileSize") String fileSize,
                                                                       @Field("type") String fileType);

    /**
     * Removes attachments by one issueAttachementKey string; unlike the other issue calls it sends
     * no iNo.
     */
    @FormUrlEncoded
    @POST("issue/deleteIssueFile")
    Observable<HttpResponse> deletedFile(@Field("uKey") String uKey,@Field("_api_key") String API_KEY,
                                         @Field("pKey") String pKey,
                                         @Field("issueAttachementKey") String keys);
}
