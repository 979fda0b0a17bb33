/*
 * Runs a project's main screen. One container switches between an issue-list fragment and a
 * member-list fragment through two radio buttons, and a right-hand drawer filters issues by type,
 * status, priority, module, version, assignee and author. Filter choices live in the shared
 * ProjectManager singleton's userSetConfig. The assignee and author chips mirror its lists, and
 * adding or removing a chip edits those lists directly. Pressing done saves that config, fetches
 * the project's issues again and hands the result to the issue fragment. initView reads
 * ProjectManager.projectInfo without a null check, so project info must already be loaded when
 * onCreate runs.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.module.mainpage.addUser.AddUserActivity;
import com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail.IssueDetaillActivity;
import com.lantevan.bug.bugcloudandroid.view.FlowTagLayout;
import com.lantevan.bug.bugcloudandroid.view.GridviewOnScrollview;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.app_bar_icon)
    ImageView appBarIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.app_right_icon)
    ImageView appRightIcon;
    @BindView(R.id.assignee_icon)
    ImageView assigneeIcon;
    @BindView(R.id.assignee_title)
    TextView assigneeTitle;
    @BindView(R.id.flow_tag_assignee)
    FlowTagLayout flowTagAssignee;
    @BindView(R.id.author_icon)
    ImageView authorIcon;
    @BindView(R.id.author_title)
    TextView authorTitle;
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
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.filtrate_reset)
    Button filtrateReset;
    @BindView(R.id.filtrate_done)
    Button filtrateDone;
    /**
     * Grid adapters for the drawer, one per filter category; initRightNavigation builds them all
     * afresh each time it runs.
     */
    public FiltrateAdapter statuAdapter;
    public FiltrateAdapter priorityAdapter;
    public FiltrateAdapter moduleAdapter;
    public FiltrateAdapter versionAdapter;
    public FiltrateAdapter typeAdapter;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.module_text)
    TextView moduleText;
    @BindView(R.id.version_text)
    TextView versionText;
    @BindView(R.id.content_main)
    RelativeLayout contentMain;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.menu_projects)
    RadioButton menuIssue;
    @BindView(R.id.menu_members)
    RadioButton menuMembers;


    private static final int SHOW_ISSUE_FRAGMENT = 1;
    private static final int SHOW_MEMBER_FRAGMENT = 2;
    public FiltrateAdapter authorAdapter;
    public FiltrateAdapter assigneeAdapter;
    public String projectTitle;
    /**
     * Records which fragment showFragment made visible; the right toolbar icon reads it to decide
     * between creating an issue and adding a user.
     */
    public Type TPYE;
    /**
     * Created lazily by showFragment; viewStart runs from onCreate, so onResume and
     * gotoIssueListPage can use it without a null check.
     */
    IssueFragment issueFragment;
    /**
     * Display names for the user picker, rebuilt on each picker open and kept index-aligned with
     * the local list of candidate users.
     */
    List<String> userNames;
    OptionPicker userView;
    NavExpandableListAdapter navExpandableListAdapter;
    MemberFragment memberFragment;
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbarTitle.setText("");
        // showFragment in viewStart overwrites this again, but the issue fragment is shown last
        // there, so the value stays ISSUE.
        TPYE = Type.ISSUE;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the shared issue list into the fragment every time the activity resumes; skipped
        // while that list is still null.
        if(ProjectManager.getInstance().projectIssueLists!=null){
            issueFragment.changeData(ProjectManager.getInstance().projectIssueLists);
        }

    }

    public void initView() {
        // Fragments are set up before projectTitle is read, so the title update inside viewStart
        // gets null; the updataTitle call below then sets the real project name.
        viewStart();
        projectTitle = ProjectManager.getInstance().projectInfo.getInfo().getProjectName();
        updataTitle(projectTitle);
        initRightNavigation();
    }

    /**
     * Rebuilds every drawer control from the current ProjectManager state; the reset button calls
     * it again, which is why it creates new adapters and clears the chip rows before refilling
     * them.
     */
    private void initRightNavigation() {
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
        ProjectInfo projectInfo = ProjectManager.getInstance().projectInfo;
        // A null module list and an empty one are treated alike: the heading is blanked and
        // removed from layout with GONE; the version heading below follows the same rule.
        if (projectInfo.getModuleList() == null || projectInfo.getModuleList().size() == 0) {
            moduleText.setText("");
            moduleText.setVisibility(View.GONE);
        } else {
            moduleText.setText(getResources().getString(R.string.issue_module));
            moduleText.setVisibility(View.VISIBLE);
        }
        if (projectInfo.getVersionList() == null || projectInfo.getVersionList().size() == 0) {
            versionText.setText("");
            versionText.setVisibility(View.GONE);
        } else {
            versionText.setText(getResources().getString(R.string.issue_version));
            versionText.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps a rebuild after reset from stacking new chips on top of the old
        // ones.
        flowTagAssignee.removeAllViews();
        initAssgineeView();
        flowTagAuthor.removeAllViews();
        initAuthorsView();
    }

    /**
     * Adds one removable chip per author in the config; type 1 ties each chip's click handler to
     * the author list, and a null list adds nothing.
     */
    private void initAuthorsView() {
        ProjectCongfig userSetConfig = ProjectManager.getInstance().userSetConfig;
        if (userSetConfig.getAuthorLists() != null) {
            for (ProjectUserInfo author : userSetConfig.getAuthorLists()) {
                flowTagAuthor.addView(initFiltrateTextView(author, 1));
            }
        }
    }


    /**
     * Same as initAuthorsView but for assignees, with chip type 0 so clicks edit the assignee list
     * and row.
     */
    private void initAssgineeView() {
        ProjectCongfig userSetConfig = ProjectManager.getInstance().userSetConfig;
        if (userSetConfig.getAssigneeLists() != null) {
            for (ProjectUserInfo assginee : userSetConfig.getAssigneeLists()) {
                flowTagAssignee.addView(initFiltrateTextView(assginee, 0));
            }
        }
    }

    /**
     * Each showFragment call commits its own transaction that hides every existing fragment, so
     * loading members first and issues second leaves both instances created but only the issue
     * list visible; memberFragment is therefore non-null when the members tab is later clicked.
     */
    public void viewStart() {
        appBarIcon.setImageDrawable(getResources().getDrawable(R.mipmap.back));
        cancel.setText(getResources().getString(R.string.back));
        appRightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.add));
        showFragment(SHOW_MEMBER_FRAGMENT);  //成员列表预加载, 不显示
        showFragment(SHOW_ISSUE_FRAGMENT);  // 显示问题列表
        menuIssue.setChecked(true);
        changeRadioButtonUi(SHOW_ISSUE_FRAGMENT);

    }

    @OnClick({R.id.app_right_icon, R.id.app_bar_icon, R.id.menu_projects, R.id.menu_members, R.id.author_icon, R.id.assignee_icon, R.id.filtrate_reset, R.id.filtrate_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_bar_icon:
                finish();
                break;
            case R.id.menu_projects:
                changeRadioButtonUi(SHOW_ISSUE_FRAGMENT);
                break;
            case R.id.menu_members:
                // The member fragment gets the project's role user list before it is made visible,
                // provided project info exists.
                if (ProjectManager.getInstance().projectInfo != null) {
                    memberFragment.changeData(ProjectManager.getInstance().projectInfo.getRoleUserList());
                }
                changeRadioButtonUi(SHOW_MEMBER_FRAGMENT);
                break;
            case R.id.app_right_icon: //创建问题或添加成员
                // TPYE is ISSUE or MEMBER depending on the last showFragment call, so the same
                // icon opens different screens.
                if (TPYE == Type.ISSUE) {
                    Intent intent = new Intent(MainActivity.this, IssueDetaillActivity.class);
                    intent.putExtra("create_issue", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, AddUserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.assignee_icon:
                // Candidates are every project user not already in the assignee filter: each user
                // is appended, then popped off again if its key matches an existing assignee. With
                // users A, B, C and assignees [B], the lists become [A, C], so picker index 1 maps
                // to C in userAssginee.
                userNames = new ArrayList<>();
                final ArrayList<ProjectUserInfo> userAssginee = new ArrayList<>();
                ArrayList<ProjectUserInfo> assigneeLists = ProjectManager.getInstance().userSetConfig.getAssigneeLists();
                for (ProjectUserInfo projectUserInfo : ProjectManager.getInstance().projectInfo.getUserList()) {
                    userNames.add(projectUserInfo.getUserName());
                    userAssginee.add(projectUserInfo);
                    for (ProjectUserInfo assignee : assigneeLists) {
                        if (assignee.getUserKey().equals(projectUserInfo.getUserKey())) {
                            userNames.remove(userNames.size() - 1);
                            userAssginee.remove(userAssginee.size() - 1);
                        }
                    }
                }

                // When every user is already a filter there is nothing to pick, so a toast
                // replaces the empty picker.
                if (userNames.size() == 0) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_user_can_filtrate), Toast.LENGTH_SHORT).show();
                } else {
                    userView = new OptionPicker(MainActivity.this, userNames);
                    userView.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The picked index refers to userNames, which lines up with
                            // userAssginee, so the matching user is added to the shared config and
                            // shown as a new chip.
                            ProjectManager.getInstance().userSetConfig.getAssigneeLists().add(userAssginee.get(index));
                            TextView textView = initFiltrateTextView(userAssginee.get(index), 0);
                            flowTagAssignee.addView(textView);
                        }
                    });
                    userView.show();
                }
                break;
            case R.id.author_icon:
                // Mirrors the assignee branch, filtering against the author list and creating type
                // 1 chips.
                userNames = new ArrayList<>();
                final ArrayList<ProjectUserInfo> userAuthor = new ArrayList<>();
                ArrayList<ProjectUserInfo> authorLists = ProjectManager.getInstance().userSetConfig.getAuthorLists();
                for (ProjectUserInfo projectUserInfo : ProjectManager.getInstance().projectInfo.getUserList()) {
                    userNames.add(projectUserInfo.getUserName());
                    userAuthor.add(projectUserInfo);
                    for (ProjectUserInfo author : authorLists) {
                        if (author.getUserKey().equals(projectUserInfo.getUserKey())) {
                            userNames.remove(userNames.size() - 1);
                            userAuthor.remove(userAuthor.size() - 1);
                        }
                    }
                }
                if (userNames.size() == 0) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_user_can_filtrate), Toast.LENGTH_SHORT).show();
                } else {
                    userView = new OptionPicker(MainActivity.this, userNames);
                    userView.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            ProjectManager.getInstance().userSetConfig.getAuthorLists().add(userAuthor.get(index));
                            TextView textView = initFiltrateTextView(userAuthor.get(index), 1);
                            flowTagAuthor.addView(textView);
                        }
                    });
                    userView.show();
                }
                break;
            case R.id.filtrate_done: //筛选的搜索按钮
                // The config is saved first, then issues are fetched, then the drawer closes while
                // the loading dialog is shown.
                ProjectManager.getInstance().saveUserFiltrateConfig();
                gotoIssueListPage();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.filtrate_reset: //筛选的重置按钮
                // Resetting swaps in a new empty config object; chip handlers look up
                // userSetConfig at click time, so they act on this new object after the rebuild.
                ProjectManager.getInstance().userSetConfig = new ProjectCongfig();
                initRightNavigation();
                break;
            default:
                break;

        }
    }

    @NonNull
    private TextView initFiltrateTextView(final ProjectUserInfo userInfo, final int type) {
        TextView textView = new TextView(this);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filtrate_text_bk_checked));
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 0, 5);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 5, 10, 5);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setText(userInfo.getUserName());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cancel), null);
        textView.setCompoundDrawablePadding(10);
        textView.setTag(userInfo);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched on each click rather than captured at creation, so chips follow
                // whichever config object is current.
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

    /**
     * Shows the chosen fragment, colours its tab with the primary colour and the other with the
     * default colour, and sets the matching toolbar title; unknown values do nothing.
     */
    private void changeRadioButtonUi(int fragment) {
        switch (fragment) {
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
            default:
                break;
        }
    }

    @Override
    protected void errorDo() {
        loadingDialog.cancel();
        Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void nextDo() {
        // Closes the loading dialog and opens the issue detail screen without the create_issue
        // extra.
        loadingDialog.cancel();
        Intent intent = new Intent(MainActivity.this, IssueDetaillActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches issues for the project key held in ProjectManager while the loading dialog shows.
     * Both callbacks close the dialog, but only success passes the refreshed shared list to the
     * issue fragment.
     */
    public void gotoIssueListPage() {
        loadingDialog.show();
        String pKey = ProjectManager.getInstance().PKEY;
        ProjectManager.getInstance().getProjectIssue(pKey, new MySubscriber.CompleteListener() {
            @Override
            public void error() {
                loadingDialog.cancel();
            }

            @Override
            public void next() {
                loadingDialog.cancel();
                issueFragment.changeData(ProjectManager.getInstance().projectIssueLists);
            }
        }, null);
    }

    public void updataTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Runs one transaction that hides all fragments, then adds the requested one on first use or
     * shows it otherwise, and commits. Hiding rather than replacing keeps both fragment instances
     * alive between tab switches. TPYE is updated here so the toolbar action always matches the
     * visible fragment.
     */
    private void showFragment(int fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        switch (fragment) {
            case SHOW_ISSUE_FRAGMENT:
                TPYE = Type.ISSUE;
                if (issueFragment == null) {
                    issueFragment = new IssueFragment();
                    transaction.add(R.id.fragment_container, issueFragment);
                } else {
                    transaction.show(issueFragment);
                }
                // Creating issues is always offered on the issue list.
                appRightIcon.setVisibility(View.VISIBLE);
                break;
            case SHOW_MEMBER_FRAGMENT:
                TPYE = Type.MEMBER;
                //判断可不可以添加用户
                if (ProjectManager.getInstance().projectInfo != null) {
                    if (ProjectManager.getInstance().projectInfo.getInfo().getManager() == 1) {
                        appRightIcon.setVisibility(View.VISIBLE);
                    } else {
                        appRightIcon.setVisibility(View.GONE);
                    }
                }
                if (memberFragment == null) {
                    memberFragment = new MemberFragment();
                    transaction.add(R.id.fragment_container, memberFragment);
                } else {
                    transaction.show(memberFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Null checks are needed because fragments are created lazily and may not exist yet.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (issueFragment != null) {
            transaction.hide(issueFragment);
        }
        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }
    }

    /**
     * Opens the right-hand filter drawer and sets the left drawer's lock mode to unlocked.
     */
    public void openFiltrateView() {
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    /**
     * The two modes recorded in TPYE, one for each fragment.
     */
    public enum Type {
        ISSUE, MEMBER
    }
}
