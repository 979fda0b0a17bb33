/*
 * Shows the current project's roles and their members in an expandable list where every group is
 * expanded and group clicks are consumed. The adapter is created in onAttach around the rolesList
 * field. changeData refills that list in place, and onResume calls it with the role list held by
 * the ProjectManager singleton. When the project's manager flag is 1 and the tapped member's role
 * id is not "4", an OptionPicker lists every role title. Picking one calls changeUserRole, and
 * MainActivity's loading dialog stays up until the callback, which on success reloads the list.
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectRoles;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends Fragment {
    private static final String TAG = "tao";
    @BindView(R.id.member_list)
    ExpandableListView listView;
    OptionPicker roleView;
    List<String> roleNames;

    /**
     * The adapter keeps this same list object, so changeData has to clear and refill it rather
     * than assign a new list; a new list would leave the adapter drawing the old rows.
     */
    ArrayList<ProjectRoles> rolesList = new ArrayList<>();
    MemeberExpandableListAdapter adapter;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter exists from attach onward, before onCreateView hands it to the list view,
        // and changeData does nothing while it is still null.
        adapter = new MemeberExpandableListAdapter(getActivity(), rolesList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before a project is loaded projectInfo is null, and the list keeps whatever it showed
        // last.
        if (ProjectManager.getInstance().projectInfo != null) {
            changeData(ProjectManager.getInstance().projectInfo.getRoleUserList());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        unbinder = ButterKnife.bind(this, view);
        listView.setAdapter(adapter);
        // Returning true consumes the click, so the groups that changeData expanded cannot be
        // collapsed by tapping.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true;
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (ProjectManager.getInstance().projectInfo.getInfo().getManager() == 1) {
                    // The positions index the adapter's list (roles with members), while the
                    // picker offers every role of the project.
                    if (!rolesList.get(groupPosition).getUser().get(childPosition).getUserRoleId().equals("4")) {
                        roleNames = new ArrayList<>();
                        for (ProjectRoles roles : ProjectManager.getInstance().projectInfo.getRoleUserList()) {
                            roleNames.add(roles.getTitle());
                        }
                        // A new picker is built on each tap, with titles in the order of the
                        // project's full role list, so the picked position indexes that same list
                        // below.
                        roleView = new OptionPicker(getActivity(), roleNames);
                        roleView.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int position, String option) {
                                ((MainActivity)getActivity()).loadingDialog.show();
                                // The member is read from rolesList at pick time, using the
                                // positions captured from the tap.
                                String userKey = rolesList.get(groupPosition).getUser().get(childPosition).getUserKey();
                                // The picked position is turned into a role id through the full
                                // role list, the same list that supplied the picker's titles.
                                ProjectManager.getInstance().changeUserRole(ProjectManager.getInstance().projectInfo.getRoleUserList().get(position).getId(), userKey, new MySubscriber.CompleteListener() {
                                    @Override
                                    public void error() {
                                        // The answer can come after the user has left the page.
                                        if (getView() == null) return;
                                        ((MainActivity)getActivity()).loadingDialog.cancel();
                                    }

                                    @Override
                                    public void next() {
                                        if (getView() == null) return;
                                        changeData(ProjectManager.getInstance().projectInfo.getRoleUserList());
                                        adapter.notifyDataSetChanged();
                                        ((MainActivity)getActivity()).loadingDialog.cancel();
                                    }
                                });
                            }
                        });
                        roleView.show();
                    }
                }
                // Returning false leaves the child click to the list view's default handling.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Copies the roles with a non-empty user list into the adapter's list, leaving the passed list
     * (the project's full role list) as it is. For example, roles [A(2 users), B(0), C(null)] show
     * only A, and only group 0 is expanded.
     */
    public void changeData(ArrayList<ProjectRoles> rolesList) {
        if (adapter != null) {
            // Works on a copy so that removals do not shrink ProjectManager's own role list.
            rolesList = new ArrayList<>(rolesList);
            for (int i = 0; i < rolesList.size(); i++) {
                if (rolesList.get(i).getUser() != null) {
                    if (rolesList.get(i).getUser().size() == 0) {
                        rolesList.remove(i);
                        // Stepping back after a removal makes the loop recheck slot i, which now
                        // holds the next role. For [B(0), C(null)], B is removed at i=0 and C
                        // moves to 0. The step back and the loop increment return i to 0, so C is
                        // checked and removed too.
                        i--;
                    }
                } else {
                    rolesList.remove(i);
                    i--;
                }
            }
            if (this.rolesList != null) {
                this.rolesList.clear();
                this.rolesList.addAll(rolesList);
                adapter.notifyDataSetChanged();
                // Groups are expanded after notifyDataSetChanged, so each index refers to the new
                // group count.
                for (int i = 0; i < this.rolesList.size(); i++) {
                    listView.expandGroup(i);
                }
            }
        }
    }
}
