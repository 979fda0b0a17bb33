/*
 * Shows every project user as a row and marks either the single assignee (type 4) or the followers
 * (type 5) of the issue held by the ProjectManager singleton. The constructor turns the issue's
 * assignee or follower list into row indexes in the project user list. getView compares each row's
 * position with those indexes to show the check mark. Callers change the marks through
 * setAssignPostion, which redraws, or through getFollowePostion and setFollowePostion, which do
 * not.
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

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;

import java.util.ArrayList;

public class IssueSettingUserAdapter extends BaseAdapter {

    Context context;
    int type;

    /**
     * Index of the assignee's row, or -1 for none.
     */
    private int assignPostion = -1;
    /**
     * Indexes of follower rows. The same list object is kept for the adapter's life and handed out
     * by getFollowePostion.
     */
    private ArrayList<Integer> followePostion = new ArrayList<>();
    private ArrayList<ProjectUserInfo> issueUserArrayList ;
    private ArrayList<ProjectUserInfo> issueFolloweArrayList;

    IssueInfo info;

    public IssueSettingUserAdapter(Context context, int type) {
        // issueInfo is read without a null check, so it must be set before this adapter is built.
        info = ProjectManager.getInstance().issueInfo.getInfo();
        issueUserArrayList = ProjectManager.getInstance().projectInfo.getUserList() ;
        this.context = context;
        this.type = type;

        switch (type) {
            case 4:
                for (int i = 0; i < issueUserArrayList.size(); i++) {
                    // Only the first assignee counts, compared by user key. If several project
                    // users share that key the last one wins, and no assignee leaves -1.
                    if (info.getIssueAssigneeUser()!= null&&info.getIssueAssigneeUser().size() != 0 && issueUserArrayList.get(i).getUserKey().equals(info.getIssueAssigneeUser().get(0).getUserKey())) {
                        assignPostion = i;
                    }
                }
                break;
            case 5:
                if(info.getIssueFollow() != null){
                    issueFolloweArrayList = info.getIssueFollow();
                    for (ProjectUserInfo followerUser : issueFolloweArrayList) {
                        for (int i = 0; i < issueUserArrayList.size(); i++) {
                            // Followers are matched by email, not key. Example: followers with
                            // email B against users with emails A, B give [1]; a follower matching
                            // several users adds each index.
                            if(followerUser.getUserEmail().equals(issueUserArrayList.get(i).getUserEmail())){
                                followePostion.add(new Integer(i));
                            }
                        }
                    }
                }else{
                    issueFolloweArrayList = new ArrayList<>();
                }
                break;
        }
    }

    @Override
    public int getCount() {
        // All project users are listed whatever the type; the marks only decide which rows show
        // the check.
        return issueUserArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return issueUserArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.assigne_follower_setting_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.userName.setText(issueUserArrayList.get(position).getUserName());
        ProjectUserInfo projectUser = issueUserArrayList.get(position);
        // The avatar URL is the avatarHost property (or its default) plus the user's avatar path
        // plus a 200x200 center-crop thumbnail query.
        String url = System.getProperty("bugcloud.avatarHost", "https://avatar.tracker.example/") + projectUser.getUserAvator()+"?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200";
        Glide.with(context).load(url).asBitmap().placeholder(R.mipmap.no_user_default).into(viewHolder.userAvatar);

        switch (type) {
            case 4:
                if (position == assignPostion) {
                    viewHolder.issueSettingChecked.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.issueSettingChecked.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (followePostion != null) {
                    // contains compares Integer values with equals, so a freshly boxed position
                    // still finds its entry.
                    if (followePostion.contains(new Integer(position))) {
                        viewHolder.issueSettingChecked.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.issueSettingChecked.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    public int getAssignPostion() {
        return assignPostion;
    }

    /**
     * Redraws at once so the check moves to the new assignee row.
     */
    public void setAssignPostion(int assignPostion) {
        this.assignPostion = assignPostion;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's changes show on the next redraw.
     */
    public ArrayList<Integer> getFollowePostion() {
        return followePostion;
    }

    /**
     * Copies into the existing list instead of keeping the caller's list (which may be that list
     * itself, from getFollowePostion), and does not redraw; call notifyDataSetChanged after.
     */
    public void setFollowePostion(ArrayList<Integer> followePostion) {
        ArrayList<Integer> positions = new ArrayList<>(followePostion);
        this.followePostion.clear();
        this.followePostion.addAll(positions);
    }

    static class ViewHolder {
        @BindView(R.id.user_avatar)
        CircularImageView userAvatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.issue_setting_checked)
        ImageView issueSettingChecked;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
