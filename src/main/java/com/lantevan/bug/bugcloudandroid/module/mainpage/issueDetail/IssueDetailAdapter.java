/*
 * Supplies a list of issue properties, one row per IssuePropertyInfo, showing the property's icon
 * and name plus a value read from the issue held in the ProjectManager singleton. Type 1 takes its
 * rows from NoHistoryIssueSetiingInfo(); other types use the list passed in. createView reuses row
 * views through a tag-held holder. If no issue exists yet, it stores a default one in the
 * singleton, so the first row drawn seeds state that later rows and other screens read. Each row's
 * property type picks the issue field that fills its value text.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Context;
import android.util.Log;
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
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.IssuePropertyInfo;

import java.util.ArrayList;
import java.util.List;

public class IssueDetailAdapter extends BaseAdapter {

    int type;
    Context context;

    ArrayList<IssuePropertyInfo> issuePorpertyInfos;

    public IssueDetailAdapter(Context context, ArrayList list, int type) {
        this.context = context;
        this.type = type;
        // With type 1, the list argument is ignored entirely.
        if (type == 1) {
            issuePorpertyInfos = ProjectManager.getInstance().NoHistoryIssueSetiingInfo();
        } else {
            issuePorpertyInfos = list;
        }

    }


    @Override
    public int getCount() {
        return issuePorpertyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return issuePorpertyInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the property list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        IssueInfo issueInfo;

        if (ProjectManager.getInstance().issueInfo != null) {
            issueInfo = ProjectManager.getInstance().issueInfo.getInfo();
        } else {
            // Defaults for a new issue are priority 2 (middle) with its matching text, and the
            // type text of the project's first type, so the project's type list must have at least
            // one entry. The object is its own info and is stored in ProjectManager. This branch
            // therefore runs only while that field is null, and later calls read the object
            // through getInfo().
            issueInfo = new IssueInfo();
            issueInfo.setInfo(issueInfo);
            ProjectManager.getInstance().issueInfo = issueInfo;
            issueInfo.setIssuePriority(2);
            issueInfo.setIssuePriorityText(context.getString(R.string.priority_middle));
            issueInfo.setIssueTypeText(ProjectManager.getInstance().projectInfo.getTypeList().get(0).getProjectTypeName());
        }
        CreateQuestionViewHolder holder;
        // A null view means there is nothing to recycle, so the row is inflated and a holder is
        // attached as its tag. A recycled view already carries its holder, so its views are not
        // looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.issue_property_list_item, parent, false);
            holder = new CreateQuestionViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (CreateQuestionViewHolder) convertView.getTag();


        // The icon is reset from the property on every call. Without this, a row recycled from a
        // high or low priority row would keep that priority icon.
        holder.propertyIcon.setImageResource(issuePorpertyInfos.get(position).getIconRescouceId());
        holder.propertyName.setText(issuePorpertyInfos.get(position).getPropertyName());
        if (ProjectManager.getInstance().issueInfo != null) {
            List fileList;
            switch (issuePorpertyInfos.get(position).getType()) {
                // priority
                case 0:
                    // 1 = high, 2 = middle, 3 = low
                    switch (issueInfo.getIssuePriority()) {
                        case 1:
                            holder.propertyIcon.setImageResource(R.mipmap.priority_icon_hight);
                            break;
                        // Middle priority keeps the property's own icon, set just above.
                        case 2:

                            break;
                        case 3:
                            holder.propertyIcon.setImageResource(R.mipmap.priority_icon_lower);
                            break;
                    }
                    holder.propertyContext.setText(issueInfo.getIssuePriorityText());

                    break;
                // status
                case 2:
                    holder.propertyContext.setText(issueInfo.getIssueStatusText());
                    break;
                // attachments
                case 3:
                    // Attachments are counted from the ProjectManager issueInfo object itself, not
                    // from getInfo(). A null or empty list shows "0", and a list of 3 files shows
                    // "3".
                    fileList = ProjectManager.getInstance().issueInfo.getFileList();
                    if (fileList != null) {
                        if (fileList.size() == 0) {
                            holder.propertyContext.setText("0");
                        } else
                            holder.propertyContext.setText(fileList.size() + "");
                    } else {
                        holder.propertyContext.setText("0");
                    }

                    break;
                // due date
                case 6:
                    holder.propertyContext.setText(issueInfo.getIssueFinished());
                    break;
                // module
                case 7:
                    holder.propertyContext.setText(issueInfo.getProjectModuleName());
                    break;
                // assignee
                case 4:
                    holder.propertyContext.setText(issueInfo.getIssueAssignee());
                    break;
                // followers
                case 5:
                    // A null follower list shows "0"; otherwise the size is shown, so two
                    // followers give "2".
                    if (issueInfo.getIssueFollow() != null) {
                        holder.propertyContext.setText(issueInfo.getIssueFollow().size() + "");
                    } else
                        holder.propertyContext.setText("0");
                    break;
                // version
                case 8:
                    holder.propertyContext.setText(issueInfo.getVersionNo());
                    Log.e("DALRETEC", issueInfo.getVersionNo() + "issueInfo.getVersionNo()");
                    break;
                // activity count
                case 9:
                    // Activity and note counts likewise come from the outer issueInfo object
                    // rather than from getInfo().
                    holder.propertyContext.setText(ProjectManager.getInstance().issueInfo.getActivityCount() + "");
                    break;
                // note count
                case 10:
                    holder.propertyContext.setText(ProjectManager.getInstance().issueInfo.getNoteCount() + "");
                    break;
                // type
                case 1:
                    holder.propertyContext.setText(issueInfo.getIssueTypeText());
                    Log.e("DALRETEC", issueInfo.getIssueTypeText() + "issueInfo.getIssueTypeText()");
                    break;
            }
        }
        return convertView;

    }


    public static class CreateQuestionViewHolder {
        @BindView(R.id.property_icon)
        ImageView propertyIcon;
        @BindView(R.id.property_name)
        TextView propertyName;
        @BindView(R.id.property_context)
        TextView propertyContext;

        CreateQuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
