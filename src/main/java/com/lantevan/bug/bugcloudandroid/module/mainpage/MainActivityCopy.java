/*
 * Runs the app's main screen: one container holds an issue-list fragment and a member fragment, a
 * left drawer holds an expandable project list, and a right drawer holds issue filters by type,
 * status, priority, module, version, assignee and author. The activity creates a NavPresenter in
 * viewStart and drives it through getNavData, updataNavData and getProjectIssue. The presenter
 * answers through the MainContract.View callbacks such as updataNavUI, closeNav and updataTitle.
 * Project data, the issue list, the navigation tree and the filter config are read from and
 * written to the ProjectManager singleton, and the signed-in user comes from UserManager. onCreate
 * must bind views and run initView before onResume, because onResume uses navPresenter.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.UserManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.module.CreatProjectActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.addUser.AddUserActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail.IssueDetaillActivity;
import com.lantevan.bug.bugcloudandroid.module.userSetting.UserSettingActivity;
import com.lantevan.bug.bugcloudandroid.view.FlowTagLayout;
import com.lantevan.bug.bugcloudandroid.view.GridviewOnScrollview;

import java.util.ArrayList;
import java.util.List;

public class MainActivityCopy extends BaseActivity implements MainContract.View {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    /**
     * Bound to the menu_projects radio button, which switches to the issue fragment.
     */
    @BindView(R.id.menu_projects)
    RadioButton menuIssue;
    @BindView(R.id.menu_members)
    RadioButton menuMembers;
    @BindView(R.id.assignee_title)
    TextView assigneeTitle;
    @BindView(R.id.assignee_icon)
    ImageView assigneeIcon;
    @BindView(R.id.flow_tag_assignee)
    FlowTagLayout flowTagAssignee;
    @BindView(R.id.author_title)
    TextView authorTitle;
    @BindView(R.id.author_icon)
    ImageView authorIcon;
    @BindView(R.id.flow_tag_author)
    FlowTagLayout flowTagAuthor;
    @BindView(R.id.grid_list_type)
    GridviewOnScrollview gridListType;
    @BindView(R.id.grid_list_status)
    GridviewOnScrollview gridListStatus;
    @BindView(R.id.grid_list_priority)
    GridviewOnScrollview gridListPriority;
    @BindView(R.id.grid_list_module)
    GridviewOnScrollview gridListModule;
    @BindView(R.id.grid_list_version)
    GridviewOnScrollview gridListVersion;
    @BindView(R.id.module_text)
    TextView moduleText;
    @BindView(R.id.version_text)
    TextView versionText;
    @BindView(R.id.filtrate_reset)
    Button filtrateReset;
    @BindView(R.id.filtrate_done)
    Button filtrateDone;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.app_bar_icon)
    ImageView appBarIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.app_right_icon)
    ImageView appRightIcon;
    @BindView(R.id.nav_lis)
    ExpandableListView navLists;
    @BindView(R.id.add_project)
    TextView addProject;
    @BindView(R.id.content_main)
    RelativeLayout contentMain;
    @BindView(R.id.user_avatar)
    CircularImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_email)
    TextView userEmail;
    @BindView(R.id.user_setting)
    ImageView userSetting;
    /**
     * Fragment selectors passed to showFragment and changeRadioButtonUi.
     */
    private static final int SHOW_ISSUE_FRAGMENT = 1;
    private static final int SHOW_MEMBER_FRAGMENT = 2;
    MainContract.NavPresenter navPresenter;
    NavExpandableListAdapter navExpandableListAdapter;
    /**
     * Time of the last unconsumed back press in milliseconds. It starts at 0, so the first press
     * always exceeds the 2000 ms window and only shows the toast.
     */
    private long mExitTime;
    /**
     * True until the first branch of nextDo runs once. After that nextDo opens the issue detail
     * screen instead, and isJustLogin reports the flag to the presenter.
     */
    boolean justLogin = true;
    IssueFragment issueFragment;
    MemberFragment memberFragment;
    /**
     * Set in nextDo and closeNav, and restored as the toolbar title whenever the issue tab is
     * selected again.
     */
    public String projectTitle;
    List<String> userNames;
    OptionPicker userView;
    /**
     * Navigation-list indexes of the selected project. They start at 0,0, are set by a child click
     * or by the project-key search in nextDo, and are read on every drawer close and on
     * filtrate_done.
     */
    int groupPostion, childPosition;
    /**
     * Recreated and reattached on every initRightNavigation call.
     */
    public FiltrateAdapter typeAdapter, statuAdapter, priorityAdapter, moduleAdapter, versionAdapter;
    public FiltrateUserAdapter assigneeAdapter, authorAdapter;
    /**
     * Set only by showFragment. It decides what app_right_icon and add_project do.
     */
    public Type TPYE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because binding looks up each id in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbarTitle.setText("");
        TPYE = Type.ISSUE;
        initView();
    }

    @Override
    protected void errorDo() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigation data is requested again on every resume, not only the first time.
        navPresenter.getNavData();
        // The drawer header is refreshed only while the left drawer is open; otherwise it keeps
        // what initView set.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            // The avatar URL is the host plus the user's avatar key plus a 200x200 crop query. The
            // default image shows until the bitmap loads.
            Glide.with(this).load("https://avatar.host.example/" + UserManager.getInstance().user.getUserAvator() + "?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200").asBitmap().placeholder(R.mipmap.no_user_default).into(userAvatar);
            userName.setText(UserManager.getInstance().user.getUserName());
        }
        // issueFragment already exists here because viewStart created it during onCreate.
        if (ProjectManager.getInstance().projectIssueLists != null) {
            issueFragment.changeData(ProjectManager.getInstance().projectIssueLists);
        }
    }

    public void initView() {
        viewStart();
        // Header data and every drawer listener are set up only when a user is present; otherwise
        // drawer events trigger no loads.
        if (UserManager.getInstance().user != null) {
            Glide.with(this).load("https://avatar.host.example/" + UserManager.getInstance().user.getUserAvator() + "?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200").asBitmap().placeholder(R.mipmap.no_user_default).into(userAvatar);
            userName.setText(UserManager.getInstance().user.getUserName());
            userEmail.setText(UserManager.getInstance().user.getUserEmail());
            navLists.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    groupPostion = groupPosition;
                    MainActivityCopy.this.childPosition = childPosition;
                    navExpandableListAdapter.setChecked(groupPosition, childPosition);
                    navExpandableListAdapter.notifyDataSetChanged();
                    drawerLayout.closeDrawers();
                    return true;
                }
            });
            navLists.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so the groups that updataNavUI
                    // expanded cannot be collapsed by tapping.
                    return true;
                }
            });
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Each opening of a drawer asks the presenter to refresh the navigation data.
                    navPresenter.updataNavData();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Every drawer close, including the right filter drawer, reloads issues for
                    // the last stored position; before any child is tapped it is the project
                    // loaded after login.
                    gotoIssueListPage(groupPostion, childPosition);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
    }

    private void initRightNavigation() {
        // Reads ProjectManager.projectInfo and userSetConfig without a null check, so both must be
        // loaded before this runs. It is called from nextDo, closeNav and filtrate_reset.
        typeAdapter = new FiltrateAdapter(this, FiltrateAdapter.Sort.TYPE);
        statuAdapter = new FiltrateAdapter(this, FiltrateAdapter.Sort.STATUS);
        priorityAdapter = new FiltrateAdapter(this, FiltrateAdapter.Sort.PRIORITY);
        moduleAdapter = new FiltrateAdapter(this, FiltrateAdapter.Sort.MODULE);
        versionAdapter = new FiltrateAdapter(this, FiltrateAdapter.Sort.VERSION);
        gridListType.setAdapter(typeAdapter);
        gridListStatus.setAdapter(statuAdapter);
        gridListPriority.setAdapter(priorityAdapter);
        gridListModule.setAdapter(moduleAdapter);
        gridListVersion.setAdapter(versionAdapter);
        ProjectInfo info = ProjectManager.getInstance().projectInfo;
        // A module or version heading is shown only when the project has at least one entry; a
        // null list and an empty list are both hidden.
        if (info.getModuleList() == null || info.getModuleList().size() == 0) {
            moduleText.setText("");
            moduleText.setVisibility(View.GONE);
        } else {
            moduleText.setText(MainActivityCopy.this.getResources().getString(R.string.issue_module));
            moduleText.setVisibility(View.VISIBLE);
        }
        if (info.getVersionList() == null || info.getVersionList().size() == 0) {
            versionText.setText("");
            versionText.setVisibility(View.GONE);
        } else {
            versionText.setText(MainActivityCopy.this.getResources().getString(R.string.issue_version));
            versionText.setVisibility(View.VISIBLE);
        }
        //将筛选填入
        flowTagAssignee.removeAllViews();
        initAssgineeView();
        // Each tag row is cleared before it is refilled, so a repeated call after a reset or a
        // project switch rebuilds the row instead of appending duplicates.
        flowTagAuthor.removeAllViews();
        initAuthorsView();
    }

    private void initAuthorsView() {
        // Adds one removable author tag, type 1, per entry of the current filter config. A null
        // author list adds none.
        ProjectCongfig projectCongfig = ProjectManager.getInstance().userSetConfig;
        if (projectCongfig.getAuthorLists() != null) {
            for (ProjectUserInfo userInfo : projectCongfig.getAuthorLists()) {
                TextView textView = initFiltrateTextView(userInfo, 1);
                flowTagAuthor.addView(textView);
            }
        }
    }

    private void initAssgineeView() {
        // Same as initAuthorsView, but for assignees, using type 0 and the assignee row.
        ProjectCongfig projectCongfig = ProjectManager.getInstance().userSetConfig;
        if (projectCongfig.getAssigneeLists() != null) {
            for (ProjectUserInfo userInfo : projectCongfig.getAssigneeLists()) {
                TextView textView = initFiltrateTextView(userInfo, 0);
                flowTagAssignee.addView(textView);
            }
        }
    }

    public void viewStart() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.nav_icon));
        appRightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.add));
        // The member fragment is shown first, then the issue fragment, so both are added to the
        // container and the member one ends hidden. Later calls can use memberFragment and
        // issueFragment without creating them.
        showFragment(SHOW_MEMBER_FRAGMENT);
        showFragment(SHOW_ISSUE_FRAGMENT);
        menuIssue.setChecked(true);
        // This shows the issue fragment once more and sets the title from projectTitle, which is
        // still unset here. nextDo later puts in the project name.
        changeRadioButtonUi(SHOW_ISSUE_FRAGMENT);
        // The presenter must exist before onResume, which calls getNavData on it.
        navPresenter = new NavPresenter(listener,this);
        loadingDialog.show();
    }

    public void openNav() {
        // Opens the project drawer and unlocks the filter drawer.
        drawerLayout.openDrawer(Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.RIGHT);
    }

    @OnClick({R.id.app_bar_icon, R.id.menu_members, R.id.menu_projects,R.id.user_setting
    ,R.id.app_right_icon,R.id.add_project,R.id.assignee_icon,R.id.author_icon
            ,R.id.filtrate_done,R.id.filtrate_reset})
    public void onClick(View v) {
        // One handler serves all ten bound ids and branches on the clicked view's id.
        switch (v.getId()) {
            case R.id.app_bar_icon:
                openNav();
                break;
            case R.id.app_right_icon:
                // In issue mode this opens issue creation with the extra create_issue=1. In member
                // mode it opens AddUserActivity; showFragment shows the icon in member mode only
                // when the project's manager flag is 1.
                if (TPYE == Type.ISSUE) {
                    Intent intent = new Intent(MainActivityCopy.this, IssueDetaillActivity.class);
                    intent.putExtra("create_issue",1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MainActivityCopy.this, AddUserActivity.class));
                }
                break;
            case R.id.assignee_icon:
                // Builds two parallel lists of project users who are not yet assignee filters, so
                // a picker index maps straight to a user. Each user is appended and then dropped
                // if any filter entry has the same user key. Example: users A, B, C with filter
                // [B] give names [A, C]; picking index 1 adds C.
                userNames = new ArrayList<>();
                final ArrayList<ProjectUserInfo> userAssginee = new ArrayList<>();
                ArrayList<ProjectUserInfo> assigneeList = ProjectManager.getInstance().userSetConfig.getAssigneeLists();
                for (ProjectUserInfo info : ProjectManager.getInstance().projectInfo.getUserList()) {
                    userNames.add(info.getUserName());
                    userAssginee.add(info);
                    for (ProjectUserInfo userInfo:assigneeList) {
                        if (userInfo.getUserKey().equals(info.getUserKey())) {
                            userNames.remove(userNames.size()-1);
                            userAssginee.remove(userAssginee.size()-1);
                        }
                    }
                }
                // When every project user is already a filter, only a toast is shown and no picker
                // opens.
                if (userNames.size() == 0) {
                    Toast.makeText(this,this.getResources().getString(R.string.no_user_can_filtrate),Toast.LENGTH_SHORT).show();
                } else {
                    userView = new OptionPicker(MainActivityCopy.this,userNames);
                    userView.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The pick changes the in-memory config and adds its tag at once. It
                            // is saved only when filtrate_done is pressed.
                            ProjectManager.getInstance().userSetConfig.getAssigneeLists().add(userAssginee.get(index));
                            TextView textView = initFiltrateTextView(userAssginee.get(index),0);
                            flowTagAssignee.addView(textView);
                        }
                    });
                    userView.show();
                }
                break;
            case R.id.author_icon:
                // Same selection flow as the assignee case, but against the author filter list and
                // the author tag row.
                userNames = new ArrayList<>();
                final ArrayList<ProjectUserInfo> userAuthor = new ArrayList<>();
                ArrayList<ProjectUserInfo> authorList = ProjectManager.getInstance().userSetConfig.getAuthorLists();
                for (ProjectUserInfo info : ProjectManager.getInstance().projectInfo.getUserList()) {
                    userNames.add(info.getUserName());
                    userAuthor.add(info);
                    for (ProjectUserInfo userInfo:authorList) {
                        if (userInfo.getUserKey().equals(info.getUserKey())) {
                            userNames.remove(userNames.size()-1);
                            userAuthor.remove(userAuthor.size()-1);
                        }
                    }
                }
                if (userNames.size() == 0) {
                    Toast.makeText(this,this.getResources().getString(R.string.no_user_can_filtrate),Toast.LENGTH_SHORT).show();
                } else {
                    userView = new OptionPicker(MainActivityCopy.this,userNames);
                    userView.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            ProjectManager.getInstance().userSetConfig.getAuthorLists().add(userAuthor.get(index));
                            TextView textView = initFiltrateTextView(userAuthor.get(index),1);
                            flowTagAuthor.addView(textView);
                        }
                    });
                    userView.show();
                }
                break;
            case R.id.filtrate_done:
                // Saves the filter config, reloads issues for the stored position, then closes the
                // filter drawer. Closing also fires onDrawerClosed, which requests the same
                // position through gotoIssueListPage.
                ProjectManager.getInstance().saveUserFiltrateConfig();
                gotoIssueListPage(groupPostion,childPosition);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.filtrate_reset:
                // Replaces the config with a new empty ProjectCongfig and rebuilds the filter
                // views from it. The reset is not saved until filtrate_done.
                ProjectManager.getInstance().userSetConfig = new ProjectCongfig();
                initRightNavigation();
                break;
            case R.id.menu_projects:
                changeRadioButtonUi(SHOW_ISSUE_FRAGMENT);
                break;
            case R.id.menu_members:
                //加载当前项目成员
                if (ProjectManager.getInstance().projectInfo != null ) {
                    memberFragment.changeData(ProjectManager.getInstance().projectInfo.getRoleUserList());
                }

                changeRadioButtonUi(SHOW_MEMBER_FRAGMENT);
                break;
            case R.id.user_setting:
                startActivity(new Intent(MainActivityCopy.this,UserSettingActivity.class));
                break;
            case R.id.add_project:
                // Project creation is offered only while the issue tab is active.
                if (TPYE == Type.ISSUE) {
                    startActivity(new Intent(MainActivityCopy.this,CreatProjectActivity.class));
                }
                break;
        }
    }

    /**
     * 生成筛选用户标签，点击后从筛选条件中移除
     */
    @NonNull
    private TextView initFiltrateTextView(final ProjectUserInfo userInfo,final int type) {
        // Type 0 builds an assignee tag and type 1 an author tag. The same value later picks which
        // config list and which row the click removes it from.
        TextView textView = new TextView(MainActivityCopy.this);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filtrate_text_bk_checked));
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5,5,0,5);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5,5,10,5);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setText(userInfo.getUserName());
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.cancel),null);
        textView.setCompoundDrawablePadding(10);
        // The user object is kept as the view tag, so the click handler removes that object from
        // the list with List.remove(Object), which matches by equals.
        textView.setTag(userInfo);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is read at click time, not captured, so a tag still edits the current
                // config after a reset replaced the object.
                ProjectCongfig userSetConfig = ProjectManager.getInstance().userSetConfig;
                if (type == 0) {
                    userSetConfig.getAssigneeLists().remove(v.getTag());
                    flowTagAssignee.removeView(v);
                } else if (type == 1) {
                    userSetConfig.getAuthorLists().remove(v.getTag());
                    flowTagAuthor.removeView(v);
                }
            }
        });
        return textView;
    }

    private void changeRadioButtonUi(int type) {
        // Shows the chosen fragment, colours the selected tab with the primary colour and the
        // other with the default colour, and sets the toolbar title to the project name or to the
        // project_member string.
        switch (type) {
            case SHOW_ISSUE_FRAGMENT:
                showFragment(SHOW_ISSUE_FRAGMENT);
                menuIssue.setTextColor(getResources().getColor(R.color.colorPrimary));
                menuMembers.setTextColor(getResources().getColor(R.color.default_color));
                updataTitle(projectTitle);
                break;
            case SHOW_MEMBER_FRAGMENT:
                showFragment(SHOW_MEMBER_FRAGMENT);
                menuMembers.setTextColor(getResources().getColor(R.color.colorPrimary));
                menuIssue.setTextColor(getResources().getColor(R.color.default_color));
                updataTitle(getString(R.string.project_member));
                break;

        }
    }
    @Override
    protected void nextDo() {
        // The first call after login shows the default project's issues, sets the title and
        // rebuilds the filter drawer. It needs projectInfo, navigationDatas and
        // navExpandableListAdapter, so updataNavUI must have run first.
        if (justLogin) {
            Log.e("DALRETEC","save project info" + justLogin);
            //登陆后加载默认项目issue
            issueFragment.changeData(ProjectManager.getInstance().projectIssueLists);
            updataTitle(ProjectManager.getInstance().projectInfo.getInfo().getProjectName());
            projectTitle = ProjectManager.getInstance().projectInfo.getInfo().getProjectName();
            justLogin = false;
            ArrayList<NavigationData> navigationDatas = ProjectManager.getInstance().navigationDatas;
            // Searches every group for the current project key. break leaves only the inner loop,
            // so if the key is found in several groups, the last match sets the stored position.
            for (int i = 0; i < navigationDatas.size(); i ++) {
                for (int index = 0; index < navigationDatas.get(i).getList().size(); index ++) {
                    if (navigationDatas.get(i).getList().get(index).getProjectKey().equals(ProjectManager.getInstance().projectInfo.getInfo().getProjectKey())) {
                        // stored too, so a drawer close reloads this project, not the first one
                        groupPostion = i;
                        childPosition = index;
                        navExpandableListAdapter.setChecked(i,index);
                        navExpandableListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            initRightNavigation();
        } else {
            // Every later call opens the issue detail screen with no extras.
            startActivity(new Intent(MainActivityCopy.this,IssueDetaillActivity.class));
        }
    }



    @Override
    public void showDilaog() {
        // Shows the loading dialog that viewStart first opened.
        loadingDialog.show();
    }

    @Override
    public void hideDiloag() {
        // cancel dismisses the shared loading dialog.
        loadingDialog.cancel();
    }

    @Override
    public void gotoIssueListPage(int groupPosition, int childPosition) {
        // Asks the presenter to load the issues of the project at this navigation position.
        navPresenter.getProjectIssue(groupPosition,childPosition);
    }

    @Override
    public void updataNavUI(ArrayList<NavigationData> datas) {
        // The first call creates the adapter and expands every group. Later calls only swap the
        // data, and the groups keep their expanded state.
        if (navExpandableListAdapter == null) {
            navExpandableListAdapter = new NavExpandableListAdapter(this,datas);
            navLists.setAdapter(navExpandableListAdapter);
            for (int i =0; i < datas.size(); i ++) {
                navLists.expandGroup(i);
            }
        } else {
            navExpandableListAdapter.changeData(datas);
        }
    }

    @Override
    public void updataTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void closeNav() {
        // Runs after a project's issues are loaded: it closes both drawers, returns to the issue
        // tab, refreshes the list and title, and rebuilds the filters. projectInfo must be
        // non-null here.
        drawerLayout.closeDrawers();
        showFragment(SHOW_ISSUE_FRAGMENT);
        if (ProjectManager.getInstance().projectIssueLists != null) {
            issueFragment.changeData(ProjectManager.getInstance().projectIssueLists);
        }
        menuIssue.setChecked(true);
        changeRadioButtonUi(SHOW_ISSUE_FRAGMENT);
        projectTitle = ProjectManager.getInstance().projectInfo.getInfo().getProjectName();
        updataTitle(projectTitle);
        initRightNavigation();
    }

    @Override
    public boolean isJustLogin() {
        return justLogin;
    }

    /**
     * 隐藏所有Fragment
     * @param transaction
     */
    private void hideAllFragment(FragmentTransaction transaction){
        // The null checks are needed because the first showFragment call happens before either
        // fragment exists.
        if(issueFragment != null){
            transaction.hide(issueFragment);
        }
        if(memberFragment != null) {
            transaction.hide(memberFragment);
        }
    }

    private void showFragment (int position){
        // Each call hides both fragments and then shows or adds the chosen one in one committed
        // transaction. Each fragment is created and added to fragment_container only the first
        // time it is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        switch (position) {
            case SHOW_ISSUE_FRAGMENT:
                TPYE = Type.ISSUE;
                appRightIcon.setVisibility(View.VISIBLE);
                if(issueFragment == null){
                    issueFragment = new IssueFragment();
                    transaction.add(R.id.fragment_container,issueFragment);
                } else {
                    transaction.show(issueFragment);
                }
                break;
            case SHOW_MEMBER_FRAGMENT:
                TPYE = Type.MEMBER;
                // With no project loaded, the add icon keeps whatever visibility it last had.
                if(ProjectManager.getInstance().projectInfo != null) {
                    //设置按键可见性
                    if (ProjectManager.getInstance().projectInfo.getInfo().getManager() == 1) {
                        appRightIcon.setVisibility(View.VISIBLE);
                    } else {
                        appRightIcon.setVisibility(View.GONE);
                    }
                }
                if(memberFragment == null){
                    memberFragment = new MemberFragment();
                    transaction.add(R.id.fragment_container,memberFragment);
                } else {
                    transaction.show(memberFragment);
                }
                break;
        }
        transaction.commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if((System.currentTimeMillis()-mExitTime) > 2000){
                Toast.makeText(MainActivityCopy.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openFiltrateView (){
        // Opens the filter drawer and unlocks the project drawer.
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.LEFT);
    }

    /**
     * The mode of the main screen, which decides what the toolbar's right icon and add_project do.
     */
    public enum Type {ISSUE,MEMBER}

}
