/*
 * Feeds the navigation drawer's expandable list. Each group is a NavigationData entry, and its
 * children are the Project items in that entry's list. Group rows show the name with a count and
 * an icon picked by comparing the name to three string resources. Child rows show the project name
 * and a color swatch parsed from the project's background string. Rows reuse inflated views
 * through a holder kept in the view's tag, and changeData refills the list given to the
 * constructor in place.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;

import java.util.ArrayList;

public class NavExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<NavigationData> navigationDatas;
    int checkGroupPosition;
    int checkChildPosition;

    public NavExpandableListAdapter(Context context, ArrayList<NavigationData> navigationDatas) {
        this.context = context;
        this.navigationDatas = navigationDatas;
    }

    @Override
    public int getGroupCount() {
        return navigationDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return navigationDatas.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return navigationDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return navigationDatas.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds returning false, the list view does not rely
        // on them staying the same across data changes.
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
        NavViewHolderGruop viewHolderGruop;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_list_group, parent, false);
            viewHolderGruop = new NavViewHolderGruop(convertView);
            convertView.setTag(viewHolderGruop);
        } else {
            viewHolderGruop = (NavViewHolderGruop) convertView.getTag();
        }
        // For a group named "Created" with count 3, the title reads "Created  (3)", with two
        // spaces before the parenthesis.
        viewHolderGruop.navGroupTitle.setText(navigationDatas.get(groupPosition).getName() + "  (" + navigationDatas.get(groupPosition).getCount() + ")");
        // Icons are chosen by matching the displayed name against localized strings. There is no
        // else branch, so a name matching none of the three sets no icon here and the reused row
        // keeps its previous one.
        if (navigationDatas.get(groupPosition).getName().equals(context.getString(R.string.my_start_projects))) {
            viewHolderGruop.projectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.start));
        } else if (navigationDatas.get(groupPosition).getName().equals(context.getString(R.string.my_create_projects))) {
            viewHolderGruop.projectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.my_create));
        } else if (navigationDatas.get(groupPosition).getName().equals(context.getString(R.string.my_participant_projects))) {
            viewHolderGruop.projectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.participant_project));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background and check mark are reset on every bind because a recycled row may carry
        // state from another child.
        viewHolder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        viewHolder.checked.setVisibility(View.GONE);
        // Every element of a group's list is cast to Project here, so only Project items may be
        // placed in a NavigationData list shown by this adapter.
        viewHolder.navListItem.setText(((Project) navigationDatas.get(groupPosition).getList().get(childPosition)).getProjectName());
        // mutate gives this row's drawable its own state, so setColor does not recolor other rows
        // that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) viewHolder.color.getBackground().mutate();
        // Color.parseColor accepts strings such as "#3F51B5" and throws IllegalArgumentException
        // for an unknown format, which would fail the whole row bind.
        drawable.setColor(Color.parseColor(((Project) navigationDatas.get(groupPosition).getList().get(childPosition)).getProjectBackground()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void changeData(ArrayList<NavigationData> navigationDatas) {
        // The list is cleared before copying, so passing the held list itself would leave it
        // empty.
        this.navigationDatas.clear();
        this.navigationDatas.addAll(navigationDatas);
        this.notifyDataSetChanged();
    }

    static class NavViewHolderGruop {
        @BindView(R.id.nav_group_title)
        TextView navGroupTitle;
        @BindView(R.id.project_icon)
        ImageView projectIcon;

        NavViewHolderGruop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The positions are only recorded; no redraw is requested here.
     */
    public void setChecked(int groupPosition, int childPosition) {
        this.checkGroupPosition = groupPosition;
        this.checkChildPosition = childPosition;
    }

    static class ViewHolder {
        @BindView(R.id.list_item)
        LinearLayout linearLayout;
        @BindView(R.id.nav_list_item)
        TextView navListItem;
        @BindView(R.id.nav_checked)
        TextView checked;
        @BindView(R.id.project_color)
        TextView color;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
