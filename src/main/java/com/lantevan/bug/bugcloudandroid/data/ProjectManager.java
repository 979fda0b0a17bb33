/*
 * Holds the app's shared project state in one process-wide instance and fills it from the server.
 * Each request goes through HttpMethods with a MySubscriber built on the application's handler,
 * and its doNext stores the reply in public fields that screens read once the listener fires.
 * Per-project filter and sort settings live in projectCongfigHashMap, which is persisted with Hawk
 * under "user_api_key" and reloaded whenever a project is opened. registerProjectManager must run
 * first, because the handler and application it stores are used by requests and by string and
 * color lookups. Opening a project chains getProjectIssue into getProjectInfo, which saves the
 * project and rebuilds the issue property list, while paged lists keep their next page number in
 * page and issueHistoryNotePage.
 */
package com.lantevan.bug.bugcloudandroid.data;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.entity.AllProjectLists;
import com.lantevan.bug.bugcloudandroid.data.entity.FileInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IsssueHistoryInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueNoteInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.data.entity.Token;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.IssuePropertyInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.HttpMethods;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.HttpResponse;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ProjectManager implements ProjectManagerImp{

    /**
     * Holder idiom: the JVM creates Instance only when this nested class is first loaded, which is
     * on the first getInstance call, and class initialization guarantees that happens once without
     * explicit locking.
     */
    private static class ProjectManagerHolder {
        private static ProjectManager Instance = new ProjectManager();
    }

    public static ProjectManager getInstance() {
        return ProjectManagerHolder.Instance;
    }

    /**
     * Both are set by registerProjectManager and stay null until then, so string, color and
     * resource lookups through application need registration first.
     */
    MyApplication application;
    Handler handler;

    /**
     * Key of the project whose issues are loaded; getProjectIssue sets it, and updateProjectIssue
     * and getProjectIssueMore reuse it without taking a key.
     */
    public String PKEY;
    /**
     * Settings entry of the open project, taken from projectCongfigHashMap. Every issue list
     * request reads its type, status, priority, module, version, sort, assignee and author
     * arguments from this object.
     */
    public ProjectCongfig currentProjectConfing;
    public ProjectInfo projectInfo;

    public AllProjectLists allProjectLists;
    /**
     * Maps a project key to its settings and is mirrored in Hawk. getAllProjectLists and
     * getProjectIssue replace this field with the stored copy, so an entry put here without a
     * following Hawk.put is lost at the next open.
     */
    public HashMap<String,ProjectCongfig> projectCongfigHashMap=new HashMap<>();
    /**
     * getProjectIssue points this at the same object as currentProjectConfing;
     * saveUserFiltrateConfig later copies its filter lists into currentProjectConfing.
     */
    public ProjectCongfig userSetConfig;
    /**
     * 项目问题列表相关数据
     */
    public int page =1;// project issue list
    /**
     * Issues of the open project: replaced by first-page loads and appended by
     * getProjectIssueMore. After a successful first-page load it is never null, even when the
     * server sends no list.
     */
    public ArrayList<Issue> projectIssueLists;
    public IssueInfo issueInfo;
    /**
     * Issue number read by getIssueInfo; it must be set through setiNo before that call.
     */
    public String iNo;
    /**
     * 问题历史，问题留言相关数据
     */

    public int issueHistoryNotePage=1;
    /**
     * Both lists are created lazily by the first history or note load and are then refilled in
     * place rather than replaced.
     */
    public ArrayList<IsssueHistoryInfo> isssueHistoryInfoArrayLists;
    public ArrayList<IssueNoteInfo> issueNoteInfoArrayLists;

    /**
     * 问题属性设置信息
     */
    public ArrayList<IssuePropertyInfo> issuePorpertyInfos;
    /**
     * Parallel to issuePropertyName: index i of both arrays describes the same property, and
     * initIssueProperty uses i as that property's type. Both arrays must keep the same length and
     * order.
     */
    int[] issueIcon={R.mipmap.priority_icon, R.mipmap.type_icon,R.mipmap.status_icon ,R.mipmap.attachment_icon,
            R.mipmap.assign_icon, R.mipmap.follower_icon, R.mipmap.dataline_icon, R.mipmap.module_icon, R.mipmap.version_icon,
            R.mipmap.history_icon,R.mipmap.note_icon};

    /**
     * NoHistoryIssueSetiingInfo and initIssueProperty remove entries by fixed indices here (2, 7,
     * 8, 9, 10), so reordering this array changes which properties they drop.
     */
    int[] issuePropertyName={R.string.question_priority,R.string.question_type,R.string.question_status,
            R.string.question_file,R.string.question_assignee,R.string.question_follower,
            R.string.question_finished,R.string.question_modules,R.string.question_vesion,
            R.string.question_history,R.string.question_note};

    /**
     * 导航页面标签栏相关数据
     */
    public ArrayList<NavigationData> navigationDatas;
    /**
     * Last color resolved by getProjectColor. It keeps its old value when the background code
     * matches no case, and it is 0 before the first match.
     */
    int prpjectColor;

    /**
     * 用户搜索相关数据
     */

    public ArrayList<User> searchUsers;


    /**
     * Upload token. getToken(listener) resets it to an empty string before the request, so
     * getToken() returns that empty value until the new reply is stored.
     */
    String token;

    /**
     * Set from outside through setUpDataFile; nothing in this class changes it otherwise.
     */
    boolean upDataFile;
    public List<FileInfo> updataFileList =new ArrayList<>();
    /**
     * Becomes true when a delete succeeds. Only setDeleteFile resets it.
     */
    boolean deleteFile;
    /**
     * Counter raised by setUploadFiles; nothing here resets it.
     */
    int uploadFiles=0;
    /**
     * Refilled in place by getAllProjectUsers, so anyone holding this list sees the new members.
     */
    public ArrayList<User> allProjectUsers =new ArrayList<>();

    /**
     * Must run before any other call: every MySubscriber built here gets this handler, and
     * resource lookups go through the stored application.
     */
    @Override
    public void registerProjectManager(MyApplication application) {
        this.application=application;
        handler=MyApplication.handler;
    }

    /**
     * Loads the created, participant and starred project lists and makes sure each project key has
     * a settings entry. It then rebuilds navigationDatas and persists the map. With nothing
     * stored, each project gets fresh default settings. With a stored map, existing entries are
     * kept and only unknown keys get defaults, so saved filters survive a reload.
     */
    @Override
    public void getAllProjectLists(MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().allProjects(new MySubscriber(handler,listener){
           @Override
           public void doNext(Object object) {
               allProjectLists=(AllProjectLists)object;
                if(!Hawk.contains("user_api_key")){
                    for (Project project: allProjectLists.getCreatedProjectList()
                         ) {
                        projectCongfigHashMap.put(project.getProjectKey(),new ProjectCongfig());
                    }
                    for (Project project: allProjectLists.getParticipantProjectList()
                         ) {
                        projectCongfigHashMap.put(project.getProjectKey(),new ProjectCongfig());
                    }
                    for (Project project: allProjectLists.getStarProjectList()
                         ) {
                        projectCongfigHashMap.put(project.getProjectKey(),new ProjectCongfig());
                    }
                }else {
                    // This replaces the in-memory map with the stored one before the missing keys
                    // are added.
                    projectCongfigHashMap=Hawk.get("user_api_key");
                    for (Project project: allProjectLists.getCreatedProjectList()
                         ) {
                        if(!projectCongfigHashMap.containsKey(project.getProjectKey())){
                            projectCongfigHashMap.put(project.getProjectKey(),new ProjectCongfig());
                        }
                    }
                    for (Project project: allProjectLists.getParticipantProjectList()
                         ) {
                        if(!projectCongfigHashMap.containsKey(project.getProjectKey())) {
                            projectCongfigHashMap.put(project.getProjectKey(),new ProjectCongfig());
                        }
                    }
                    for (Project project: allProjectLists.getStarProjectList()) {
                        if(!projectCongfigHashMap.containsKey(project.getProjectKey())) {
                            projectCongfigHashMap.put(project.getProjectKey(), new ProjectCongfig());
                        }
                    }
                }
               // navigationDatas must be filled here because getCheckedProjectData picks its
               // fallback project from the first group.
               changeNavDataStructure();
               Hawk.put("user_api_key",projectCongfigHashMap);
           }
       });
    }
    /**
     * Turns allProjectLists into up to three labelled groups in the order starred, created,
     * participant, skipping any group whose count is 0. For example, counts 0, 2 and 1 give
     * [created, participant]. When no project lists are loaded it returns null and leaves
     * navigationDatas as it was.
     */
    public ArrayList<NavigationData> changeNavDataStructure(){
        if(allProjectLists!=null){
            navigationDatas=new ArrayList<>();
            NavigationData createdData=new NavigationData();
            NavigationData participantData=new NavigationData();
            NavigationData starData=new NavigationData();
            starData.setCount(allProjectLists.getStarProjectCount())
                    .setList(allProjectLists.getStarProjectList())
                    .setName(application.getString(R.string.my_start_projects));

            createdData.setCount(allProjectLists.getCreatedProjectCount())
                    .setList(allProjectLists.getCreatedProjectList())
                    .setName(application.getString(R.string.my_create_projects));
            participantData.setCount(allProjectLists.getParticipantProjectCount())
                    .setList(allProjectLists.getParticipantProjectList())
                    .setName(application.getString(R.string.my_participant_projects));


            // The server's count fields, not the list sizes, decide whether a group is shown.
            if(starData.getCount()!=0)
                navigationDatas.add(starData);
            if(createdData.getCount()!=0)
                navigationDatas.add(createdData);
            if(participantData.getCount()!=0)
                navigationDatas.add(participantData);
            return navigationDatas;
        }
       return null;
    }

    @Override
    public void getCheckedProjectData(MySubscriber.CompleteListener listener) {
        // Opens the project saved by saveLastCheckedProjectPkey; with none saved it falls back to
        // the first project of the first navigation group. A user with no project has no group,
        // so there is nothing to open and the listener hears an error.
        ProjectInfo checkedProject=Hawk.get("checked_project");
        // The stored ProjectInfo becomes projectInfo at once, before getProjectIssue fetches it
        // again from the server.
        if( checkedProject!=null){
            projectInfo=checkedProject;
            Log.e("DALRETEC","get checked project data");
            // The list request reports to a null listener; only the project-info step at the end
            // of the chain reports to listener.
            getProjectIssue(checkedProject.getInfo().getProjectKey(),listener,null);
        }else if(!navigationDatas.isEmpty()){
            Log.e("DALRETEC","get checked project data");
            getProjectIssue(navigationDatas.get(0).getList().get(0).getProjectKey(),listener,null);
        }else{
            listener.error();
        }
    }

    /**
     * Persists the whole ProjectInfo, not only its key, under "checked_project";
     * getCheckedProjectData restores it on a later start.
     */
    @Override
    public void saveLastCheckedProjectPkey() {
        Hawk.put("checked_project",projectInfo);
        Log.e("DALRETEC","save project info");
    }

    /**
     * Opens a project: reloads the settings map from Hawk, takes this key's entry as current,
     * resets paging and requests page 1 with the stored filters. On success it replaces the list
     * and chains getProjectInfo with listener, so listener covers the whole open while
     * subscriberListener covers only the list step. The key must already have a settings entry,
     * from getAllProjectLists or addNewProject, because currentProjectConfing is dereferenced
     * right away.
     */
    @Override
    public void getProjectIssue(String key,MySubscriber.CompleteListener listener,MySubscriber.CompleteListener subscriberListener) {
        this.PKEY=key;
        projectCongfigHashMap=Hawk.get("user_api_key");
        currentProjectConfing=projectCongfigHashMap.get(PKEY);
        userSetConfig=currentProjectConfing;
        page=1;
        HttpMethods.getInstance().listIssue(PKEY,page,currentProjectConfing.getTypeLists(),
                currentProjectConfing.getStatusLists(),currentProjectConfing.getPriopritysLists(),
                currentProjectConfing.getModulesLists(),currentProjectConfing.getVersionLists(),
                currentProjectConfing.getSortName(),currentProjectConfing.getSort(),getAssigneesKey(),
                getAuthorsKey(),new MySubscriber(handler,subscriberListener) {
            @Override
            public void doNext(Object object) {
                page++;
                ListResponse listResponse= (ListResponse) object;
                if(listResponse.getList()!=null){
                    projectIssueLists=listResponse.getList();
                }else {
                    projectIssueLists=new ArrayList<>();
                }
                Log.e("DALRETEC","get issue  list data");
                getProjectInfo(listener);
            }
        });
    }

    /**
     * Flattens the current author filter into user keys for the request; an empty filter gives an
     * empty list, not null.
     */
    @NonNull
    private List<String> getAuthorsKey() {
        List<String> authors =new ArrayList<>();
        for (ProjectUserInfo userInfo:currentProjectConfing.getAuthorLists()) {
            authors.add(userInfo.getUserKey());
        }
        return authors;
    }

    /**
     * Same flattening as getAuthorsKey, applied to the assignee filter.
     */
    @NonNull
    private List<String> getAssigneesKey() {
        List<String> assigness =new ArrayList<>();
        for (ProjectUserInfo userInfo:currentProjectConfing.getAssigneeLists()) {
            assigness.add(userInfo.getUserKey());
        }
        return assigness;
    }

    /**
     * Reloads page 1 of the open project with the current settings but does not fetch project info
     * again. It needs PKEY and currentProjectConfing from an earlier getProjectIssue.
     */
    @Override
    public void updateProjectIssue(MySubscriber.CompleteListener listener) {
        page=1;
        HttpMethods.getInstance().listIssue(PKEY,page,currentProjectConfing.getTypeLists(),
                currentProjectConfing.getStatusLists(),currentProjectConfing.getPriopritysLists(),
                currentProjectConfing.getModulesLists(),currentProjectConfing.getVersionLists(),
                currentProjectConfing.getSortName(),currentProjectConfing.getSort(),getAssigneesKey(),
                getAuthorsKey(),new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                // page is raised before the reply is read, so after any success it names the next
                // page to fetch: 1 becomes 2.
                page++;
                ListResponse listResponse= (ListResponse) object;
                // no issues come back as no list: an empty one, as on the first load
                if(listResponse.getList()!=null){
                    projectIssueLists=listResponse.getList();
                }else {
                    projectIssueLists=new ArrayList<>();
                }
            }
        });
    }

    /**
     * Fetches page number page and appends it to projectIssueLists, which a first-page load must
     * already have created. The counter moves only when the reply has a list, so a page that comes
     * back without one is asked for again. For example, after pages 1 and 2 page is 3, and a reply
     * with no list leaves it at 3.
     */
    @Override
    public void getProjectIssueMore(MySubscriber.CompleteListener listener) {

         HttpMethods.getInstance().listIssue(PKEY,page,currentProjectConfing.getTypeLists(),
                 currentProjectConfing.getStatusLists(),currentProjectConfing.getPriopritysLists(),
                 currentProjectConfing.getModulesLists(),currentProjectConfing.getVersionLists(),
                 currentProjectConfing.getSortName(),currentProjectConfing.getSort(),getAssigneesKey(),
                 getAuthorsKey(),new MySubscriber(handler,listener) {
             @Override
             public void doNext(Object object) {
                 ListResponse listResponse= (ListResponse) object;
                 if(listResponse.getList()!=null){
                     page++;
                     projectIssueLists.addAll(listResponse.getList());
                 }
             }
         });
    }

    /**
     * The request carries only a page number; which issue it covers is settled inside HttpMethods.
     * issueHistoryNotePage is shared with the notes, so loading history resets the notes' paging
     * and loading notes resets this one.
     */
    @Override
    public void getIssueHistory(MySubscriber.CompleteListener listener) {
        issueHistoryNotePage=1;
        HttpMethods.getInstance().getIssueHistory(issueHistoryNotePage,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                ListResponse listResponse= (ListResponse) object;
                // Refilled in place: an open history screen's adapter holds this list.
                if(isssueHistoryInfoArrayLists==null){
                    isssueHistoryInfoArrayLists=new ArrayList<>();
                }
                isssueHistoryInfoArrayLists.clear();
                isssueHistoryInfoArrayLists.addAll(listResponse.getList());
                issueHistoryNotePage++;
            }
        });
    }

    /**
     * Appends the next page only while the server's page count is at least the counter. For
     * example, with 3 pages and a counter of 4 the reply is dropped and the counter stays at 4.
     * getIssueHistory must run first so the list exists.
     */
    @Override
    public void getMoreIssueHistory(MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().getIssueHistory(issueHistoryNotePage,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                ListResponse listResponse= (ListResponse) object;
                if(listResponse.getPageCount()>=issueHistoryNotePage){
                    isssueHistoryInfoArrayLists.addAll(listResponse.getList());
                    issueHistoryNotePage++;
                }

            }
        });
    }

    /**
     * Loads page 1 of the notes for the issue chosen inside HttpMethods and refills
     * issueNoteInfoArrayLists. Like getIssueHistory, it resets the shared page counter to 1.
     */
    @Override
    public void getIssueNote(MySubscriber.CompleteListener listener) {
        issueHistoryNotePage=1;
        HttpMethods.getInstance().getIssueNote(issueHistoryNotePage,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                ListResponse listResponse= (ListResponse) object;
                // Refilled in place, as the history: an open notes screen's adapter holds this list.
                if(issueNoteInfoArrayLists==null){
                    issueNoteInfoArrayLists=new ArrayList<>();
                }
                // A null list leaves it empty, and the page counter stays at 1 so the next
                // "more" call asks for page 1 again.
                if(listResponse.getList()==null){
                    issueNoteInfoArrayLists.clear();
                }else{
                    ArrayList<IssueNoteInfo> tempList =listResponse.getList();
                    // notes without a user key are shown as written by a guest
                    for ( IssueNoteInfo infoNote:tempList) {
                        if (infoNote.getUserKey().equals("")){
                            infoNote.setUserName("游客");
                        }
                    }
                    issueNoteInfoArrayLists.clear();
                    issueNoteInfoArrayLists.addAll(tempList);
                    issueHistoryNotePage++;
                }

            }
        });
    }

    /**
     * Uses the same page-count guard as getMoreIssueHistory and gives the new page the same guest
     * naming before appending it.
     */
    @Override
    public void getMoreIssueNote(MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().getIssueNote(issueHistoryNotePage,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                ListResponse listResponse= (ListResponse) object;
                if(listResponse.getPageCount()>=issueHistoryNotePage){
                    ArrayList<IssueNoteInfo> tempList =listResponse.getList();
                    for ( IssueNoteInfo infoNote:tempList) {
                        if (infoNote.getUserKey().equals("")){
                            infoNote.setUserName("游客");
                        }
                    }
                    issueNoteInfoArrayLists.addAll(tempList);
                    issueHistoryNotePage++;
                }
            }
        });
    }

    /**
     * Creates a project on the server and gives its key default settings, saved to Hawk at once so
     * that a later getProjectIssue finds the entry. Navigation groups change only when
     * getAllProjectLists runs again.
     */
    @Override
    public void addNewProject(String pojectName, int projectBackground, String projectDescription,MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().createProject(pojectName,projectBackground,projectDescription,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {

                Project newProject= (Project) object;
                projectCongfigHashMap.put(newProject.getProjectKey(),new ProjectCongfig());
                Hawk.put("user_api_key",projectCongfigHashMap);
            }
        });
    }

    /**
     * Parses the open project's background code and maps 1 to 7 onto the p_color resources; for
     * example, "3" gives p_color_3. Any other number returns the previous color, and a non-numeric
     * code makes parseInt throw NumberFormatException. projectInfo must be loaded.
     */
    @Override
    public int getProjectColor() {
        switch (Integer.parseInt(projectInfo.getInfo().getProjectBackground())){
            case 1:prpjectColor=application.getResources().getColor(R.color.p_color_1);
                break;
            case 2:prpjectColor=application.getResources().getColor(R.color.p_color_2);
                break;
            case 3:prpjectColor=application.getResources().getColor(R.color.p_color_3);
                break;
            case 4:prpjectColor=application.getResources().getColor(R.color.p_color_4);
                break;
            case 5:prpjectColor=application.getResources().getColor(R.color.p_color_5);
                break;
            case 6:prpjectColor=application.getResources().getColor(R.color.p_color_6);
                break;
            case 7:prpjectColor=application.getResources().getColor(R.color.p_color_7);
                break;
        }
        return prpjectColor;
    }

    /**
     * Rebuilds issuePorpertyInfos in the LinkedHashMap's insertion order, so the order follows the
     * parallel arrays. getProjectInfo calls this after each successful load.
     */
    @Override
    public void createIssueSetiingInfo() {
        LinkedHashMap<String,IssuePropertyInfo> issueProperties =initIssueProperty();
        issuePorpertyInfos =new ArrayList<>();
        for(IssuePropertyInfo info:issueProperties.values()){
            issuePorpertyInfos.add(  info);
        }
    }

    /**
     * Returns a fresh list without the status, history and note properties and leaves
     * issuePorpertyInfos untouched. Entries are removed by display string, so this relies on those
     * strings being distinct.
     */
    public ArrayList<IssuePropertyInfo> NoHistoryIssueSetiingInfo() {
        LinkedHashMap<String,IssuePropertyInfo> issueProperties =initIssueProperty();
        issueProperties.remove(application.getResources().getString(issuePropertyName[2]));//remove status

        issueProperties.remove(application.getResources().getString(issuePropertyName[9]));//remove history

        issueProperties.remove(application.getResources().getString(issuePropertyName[10]));//remove note
        ArrayList<IssuePropertyInfo> issuePorpertyInfos =new ArrayList<>();
        for(IssuePropertyInfo info:issueProperties.values()){
            issuePorpertyInfos.add(  info);
        }
        return issuePorpertyInfos;
    }


    /**
     * Creates an issue and hands its number to HttpMethods through setiNo, so later calls that
     * pass no issue target it. This class's own iNo field does not change.
     */
    @Override
    public void addIssue(String issueDescription, String issueTitle, String issueType, int issuePriority, String issueAssignee, String issueFollower, String versionNo, String projectModuleName,String finishDate,
                         MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().addIssue(issueDescription,issueTitle,issueType,issuePriority,issueAssignee,issueFollower,versionNo,projectModuleName,finishDate,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                IssueInfo issueInfo= (IssueInfo) object;
                HttpMethods.getInstance().setiNo(issueInfo.getIssueNo());

            }
        });

    }

    /**
     * Fetches details for iNo and replaces issueInfo with the reply.
     */
    @Override
    public void getIssueInfo( MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().getIssueDetail(iNo,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                issueInfo= (IssueInfo) object;
            }
        });
    }

    /**
     * Merges the reply into the existing issueInfo through setInfo instead of replacing the
     * object, so holders of issueInfo see the edit. getIssueInfo must have run first.
     */
    @Override
    public void updataIssueInfo(String issueTitle, String issueDescription, String issueType, String issueStatus, int issuePriority, String issueAssignee, String issueFollower,
                                String versionNo, String projectModuleName, String finishDate, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().updataIssue(issueTitle,issueDescription,issueType,issueStatus,issuePriority,issueAssignee,issueFollower,versionNo,
                projectModuleName,finishDate,new MySubscriber(handler,listener) {
                    @Override
                    public void doNext(Object object) {
                        IssueInfo info= (IssueInfo) object;
                        issueInfo.setInfo(info);
                    }
                });
    }

    /**
     * Builds one property per array index, keyed by display name, with the index as its type; for
     * example, index 3 pairs the attachment icon with question_file and type 3. Versions are
     * dropped only when the version list is null, and modules when theirs is null or empty, so an
     * empty version list still shows the version property. projectInfo must be loaded.
     */
    @NonNull
    private LinkedHashMap<String,IssuePropertyInfo> initIssueProperty() {
        LinkedHashMap<String,IssuePropertyInfo> issueProperties =new LinkedHashMap<>();
        for(int i = 0; i< issueIcon.length; i++){
            IssuePropertyInfo info=new IssuePropertyInfo();
            info.setIconRescouceId( issueIcon[i]);
            info.setPropertyName(application.getResources().getString( issuePropertyName[i]));
            info.setType(i);
            issueProperties.put(application.getResources().getString( issuePropertyName[i]),info);
        }
        if(projectInfo.getVersionList()==null){
            issueProperties.remove(application.getResources().getString( issuePropertyName[8]));//remove vesion
        }
        if(projectInfo.getModuleList()==null||projectInfo.getModuleList().size()==0){
            issueProperties.remove(application.getResources().getString( issuePropertyName[7]));//remove modules

        }
        return issueProperties;
    }

    /**
     * Fetches info for the current project; the request itself passes no key. On success it stores
     * the info, persists it as the last checked project and rebuilds the issue property list. It
     * ends the chain started by getProjectIssue and also runs after changeUserRole.
     */
    public void getProjectInfo(MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().projectInfo(new MySubscriber(handler, listener) {
            @Override
            public void doNext(Object object) {

                projectInfo = (ProjectInfo) object;
                Log.e("projectInfo",projectInfo.toString());
                saveLastCheckedProjectPkey();
                createIssueSetiingInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * On success it adds one to the cached issue's activity and note counts instead of fetching
     * again; issueNoteInfoArrayLists is not changed.
     */
    @Override
    public void addNote(String note, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().addNote(note,new MySubscriber(handler,listener) {
            @Override
            public void doNext(Object object) {
                issueInfo.setActivityCount(issueInfo.getActivityCount()+1);
                issueInfo.setNoteCount(issueInfo.getNoteCount()+1);
            }
        });
    }

    /**
     * The token field is cleared first, so getToken() gives the empty string until this reply
     * arrives.
     */
    @Override
    public void getToken(MySubscriber.CompleteListener listener) {
        token="";
        HttpMethods.getInstance().getToken(new MySubscriber(handler, listener) {
            @Override
            public void doNext(Object object) {
                token=((Token) object).getUptoken();
            }

        });
    }

    /**
     * Reports an uploaded file's key, name and size to the server. The reply body is ignored, and
     * only the listener learns the outcome.
     */
    @Override
    public void uploadCallback(String fileKey, String fileName, String fileSize, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().getUploadFileCallback(fileKey,fileName,fileSize,new MySubscriber(handler,listener){
            @Override
            public void doNext(Object object) {
            }
        });
    }

    /**
     * On success it sets the deleteFile flag, which stays true until setDeleteFile(false) is
     * called.
     */
    @Override
    public void deleteFile(String fileKey, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().deleteFile(fileKey,new MySubscriber(handler,listener){
            @Override
            public void doNext(Object object) {
                deleteFile=true;
            }
        });

    }

    /**
     * After the role change succeeds, project info is fetched again with the same listener, so
     * projectInfo is refreshed after the change.
     */
    @Override
    public void changeUserRole(String role, String userKey, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().changeUserRole(role,userKey,new MySubscriber(handler, listener) {
            @Override
            public void doNext(Object object) {
                getProjectInfo(listener);
            }
        });
    }

    /**
     * Refills allProjectUsers in place. A null reply or a reply without a list keeps the previous
     * members.
     */
    @Override
    public void getAllProjectUsers(MySubscriber.CompleteListener listener) {

        HttpMethods.getInstance().getAllProjectUsers(new MySubscriber(handler, listener) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void doNext(Object object) {
                if(object!=null){
                    ListResponse<User> response=(ListResponse<User>) object;
                    if(response.getList()!=null){
                        allProjectUsers.clear();
                        allProjectUsers.addAll(response.getList());
                    }

                }
            }
        });
    }

    /**
     * The reply's list is stored as it comes, null included.
     */
    @Override
    public void searchUser(String searchKey, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().searchUser(searchKey, new MySubscriber(handler, listener) {
            @Override
            public void doNext(Object object) {
                ListResponse<User> response = (ListResponse<User>) object;
                searchUsers = response.getList();
            }
        });
    }

    /**
     * Nothing local changes on success; only the listener reports the result.
     */
    @Override
    public void inviteUser(String userKey, MySubscriber.CompleteListener listener) {
        HttpMethods.getInstance().inviteUser(userKey,new MySubscriber(handler,listener){
            @Override
            public void doNext(Object object) {

            }
        });
    }



    /**
     * Token from the last getToken reply; it is empty while a request is in flight.
     */
    public String getToken() {
        return token;

    }

    public boolean isUpDataFile() {
        return upDataFile;
    }

    public void setUpDataFile(boolean upDataFile) {
        this.upDataFile = upDataFile;
    }

    public List<FileInfo> getUpdataFileList() {
        return updataFileList;
    }

    public void setUpdataFileList(List<FileInfo> updataFileList) {
        this.updataFileList = updataFileList;
    }

    public String getiNo() {
        return iNo;
    }

    public void setiNo(String iNo) {
        this.iNo = iNo;
    }

    /**
     * Drops the loaded project data but keeps the settings map, PKEY, issueInfo, iNo, token, file
     * state and user lists. After this, changeNavDataStructure returns null until the project
     * lists are loaded again.
     */
    public void clearData() {
        navigationDatas=null;
        projectIssueLists=null;
        isssueHistoryInfoArrayLists=null;
        issueNoteInfoArrayLists=null;
        allProjectLists=null;
        projectInfo=null;
    }

    /**
     * Stores currentProjectConfing under the open project's key and persists the whole map. The
     * key comes from projectInfo, which must be loaded.
     */
    public void saveUserSortCongfig() {
        projectCongfigHashMap.put(projectInfo.getInfo().getProjectKey(),currentProjectConfing);
        Hawk.put("user_api_key",projectCongfigHashMap);
    }

    /**
     * Copies the seven filter lists from userSetConfig into currentProjectConfing, leaving the
     * sort fields alone, then persists the map the same way as saveUserSortCongfig.
     */
    public void saveUserFiltrateConfig() {
        currentProjectConfing.setPriopritysLists(userSetConfig.getPriopritysLists());
        currentProjectConfing.setStatusLists(userSetConfig.getStatusLists());
        currentProjectConfing.setTypeLists(userSetConfig.getTypeLists());
        currentProjectConfing.setModulesLists(userSetConfig.getModulesLists());
        currentProjectConfing.setVersionLists(userSetConfig.getVersionLists());
        currentProjectConfing.setAssigneeLists(userSetConfig.getAssigneeLists());
        currentProjectConfing.setAuthorLists(userSetConfig.getAuthorLists());
        projectCongfigHashMap.put(projectInfo.getInfo().getProjectKey(),currentProjectConfing);
        Hawk.put("user_api_key",projectCongfigHashMap);
    }

    public boolean isDeleteFile() {
        return deleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }
    public int getUploadFiles() {
        return uploadFiles;
    }

    /**
     * Adds one on each call instead of taking a value.
     */
    public void setUploadFiles() {
        uploadFiles++;
    }
}
