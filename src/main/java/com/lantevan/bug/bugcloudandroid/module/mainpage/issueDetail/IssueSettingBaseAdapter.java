/*
 * Feeds one issue property's options to a list view and marks one row as selected: priority, type,
 * status, module or version, chosen by the int type 0, 1, 2, 7 or 8. The constructor takes the
 * list from the ProjectManager singleton's projectInfo. When an issue is loaded, it also finds the
 * row matching that issue's current value. getView then fills recycled rows from the same list and
 * shows the check mark only on checedPosition. Callers move the mark with setChecedPosition and
 * read it back with getChecedPosition.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectModule;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectPriority;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectStatus;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectType;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectVersion;

import java.util.ArrayList;

public class IssueSettingBaseAdapter extends BaseAdapter {

    Context context;
    int type;
    private ArrayList<ProjectPriority> priorityList;
    private ArrayList<ProjectType> typeList;
    private ArrayList<ProjectStatus> statusList;
    private ArrayList<ProjectVersion> versionList;
    private ArrayList<ProjectModule> moduleList;
    /**
     * Untyped alias of whichever typed list the constructor picked, so getCount and getItem need
     * not switch on type; only the five handled types assign it.
     */
    ArrayList arrayList;

    /**
     * Row index that shows the check mark; -1 means none, since every position is 0 or more.
     */
    private int checedPosition = -1;

    public IssueSettingBaseAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        switch (type) {
            case 0:
                priorityList = ProjectManager.getInstance().projectInfo.getPriorityList() ;
                arrayList = priorityList;
                // Icons are set by index on the shared list items. The first three priorities are
                // taken as property_hight, property_middle and property_low in that order, so the
                // list needs at least three entries.
                priorityList.get(0).setIconResource(R.mipmap.property_hight);
                priorityList.get(1).setIconResource(R.mipmap.property_middle);
                priorityList.get(2).setIconResource(R.mipmap.property_low);
                if (ProjectManager.getInstance().issueInfo != null) {
                    // Priorities are 1-based on the issue and 0-based here: priority 2 marks row
                    // 1.
                    checedPosition = ProjectManager.getInstance().issueInfo.getInfo().getIssuePriority() - 1;
                }
                break;
            case 1:
                typeList = ProjectManager.getInstance().projectInfo.getTypeList() ;
                arrayList = typeList;
                if (ProjectManager.getInstance().issueInfo != null) {
                    checedPosition = ProjectManager.getInstance().issueInfo.getInfo().getProjectTypeIndex();
                }
                break;
            case 2:
                statusList = ProjectManager.getInstance().projectInfo.getStatusList() ;
                arrayList = statusList;
                if (ProjectManager.getInstance().issueInfo != null) {
                    // Compares each item's key with the issue's status. The loop does not stop at
                    // a match, so with duplicate keys the last one wins. Example: keys [a, b] and
                    // status b give 1; no match leaves -1.
                    for (int j = 0; j < statusList.size(); j++) {
                        if (statusList.get(j).getKey().equals(ProjectManager.getInstance().issueInfo.getInfo().getIssueStatus())) {
                            checedPosition = j;
                        }
                    }
                }
                break;
            case 7:
                moduleList = ProjectManager.getInstance().projectInfo.getModuleList() ;
                arrayList = moduleList;
                if (ProjectManager.getInstance().issueInfo != null) {
                    String key = ProjectManager.getInstance().issueInfo.getInfo().getProjectModuleName();
                    for (int j = 0; j < moduleList.size(); j++) {
                        // equals is called on the item's name, so the issue's name may be null and
                        // simply matches nothing; as with status, the last match wins.
                        if (moduleList.get(j).getProjectModuleName().equals(key)) {
                            checedPosition = j;
                        }
                    }
                }
                break;
            case 8:
                versionList = ProjectManager.getInstance().projectInfo.getVersionList() ;
                arrayList = versionList;
                if (ProjectManager.getInstance().issueInfo != null) {
                    String key = ProjectManager.getInstance().issueInfo.getInfo().getVersionNo();
                    for (int j = 0; j < versionList.size(); j++) {
                        if (versionList.get(j).getVersionNo().equals(key)) {
                            checedPosition = j;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and binds only for new rows; recycled rows carry their ViewHolder in the tag,
        // so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.property_setting_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only priority rows (type 0) show the icon; every other type hides it.
        if(type != 0){
            viewHolder.propertyIcon.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                viewHolder.propertyIcon.setVisibility(View.VISIBLE);
                viewHolder.propertyIcon.setImageResource(priorityList.get(position).getIconResource());
                viewHolder.issueSettingContext.setText(priorityList.get(position).getTitle());
                break;
            case 1:
                viewHolder.issueSettingContext.setText(typeList.get(position).getProjectTypeName());
                break;
            case 2:
                viewHolder.issueSettingContext.setText(statusList.get(position).getLabel());
                break;
            case 7:
                viewHolder.issueSettingContext.setText(moduleList.get(position).getProjectModuleName());
                break;
            case 8:
                viewHolder.issueSettingContext.setText(versionList.get(position).getVersionNo());
                break;
        }

        // Both branches set visibility because a recycled row keeps the state of the row it last
        // showed.
        if (position == checedPosition) {
            viewHolder.issueSettingChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.issueSettingChecked.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Redraws at once so the mark moves to the new row; passing -1 clears it.
     */
    public void setChecedPosition(int checedPosition) {
        this.checedPosition = checedPosition;
        notifyDataSetChanged();
    }

    public int getChecedPosition() {
        return checedPosition;
    }

    static class ViewHolder {
        @BindView(R.id.property_icon)
        ImageView propertyIcon;
        @BindView(R.id.issue_setting_context)
        TextView issueSettingContext;
        @BindView(R.id.issue_setting_checked)
        ImageView issueSettingChecked;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
