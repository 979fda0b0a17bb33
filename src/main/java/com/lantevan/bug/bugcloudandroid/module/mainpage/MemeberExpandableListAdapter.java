/*
 * Keeps the roles list it is given by reference and reads it on every call. Group and child
 * lookups index straight into that list, so each role's user list must be non-null. Rows are
 * recycled through convertView, so each view method sets every text it shows.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectRoles;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;

import java.util.ArrayList;

/**
 * 项目成员列表：每个角色一组，组内是该角色的成员（名字、邮箱）。
 * Project members grouped by role: one group per ProjectRoles, its users as children.
 */
public class MemeberExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to inflate the row layouts.
     */
    Context context;
    ArrayList<ProjectRoles> rolesList;

    public MemeberExpandableListAdapter(Context context, ArrayList<ProjectRoles> rolesList) {
        this.context = context;
        this.rolesList = rolesList;
    }

    @Override
    public int getGroupCount() {
        // One group per role; an empty roles list shows no groups.
        return rolesList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The role's member count; a role with no members shows a header and no rows.
        return rolesList.get(groupPosition).getUser().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rolesList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rolesList.get(groupPosition).getUser().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions that change when the list changes, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view, with attachToRoot false so the list view
        // places the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_list_group, parent, false);
        }
        ProjectRoles roles = rolesList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.member_role_title)).setText(roles.getTitle() + "  (" + roles.getUser().size() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_list_item, parent, false);
        }
        // Goes through getChild, so it uses the same lookup as the list's own child queries.
        ProjectUserInfo user = (ProjectUserInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.member_name)).setText(user.getUserName());
        ((TextView) convertView.findViewById(R.id.member_email)).setText(user.getUserEmail());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 点击成员可修改角色（MemberFragment）
        return true;
    }
}
