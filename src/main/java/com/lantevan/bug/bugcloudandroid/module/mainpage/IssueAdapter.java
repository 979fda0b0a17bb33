/*
 * Draws each Issue in the list as a row. The row shows the title, number, status, how long ago the
 * issue was created, a status dot colored by priority, the assignee avatar and a colored type
 * label. The adapter reads the list passed to its constructor directly, so the caller can change
 * that list and call notifyDataSetChanged to refresh. createView reuses a recycled row and its
 * IssueViewHolder from the row's tag, then rewrites every bound view so nothing from a previously
 * shown issue remains.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IssueAdapter extends BaseAdapter {
    Context context;

    ArrayList<Issue> issueArrayList;

    public IssueAdapter(Context context, ArrayList issueArrayList){
        this.context = context;
        this.issueArrayList = issueArrayList;
    }

    @Override
    public int getCount() {
        return issueArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return issueArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        IssueViewHolder issueViewHolder;


        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.issue_list_item, parent, false);

            issueViewHolder = new IssueViewHolder(convertView);
            convertView.setTag(issueViewHolder);
        } else {
            issueViewHolder = (IssueViewHolder) convertView.getTag();
        }

        Issue issue = issueArrayList.get(position);

        issueViewHolder.issueTitle.setText(issue.getIssueTitle());
        // The number is shown with a leading hash, so issue 42 appears as "#42".
        issueViewHolder.issueNum.setText("#" + issue.getIssueNo());
        issueViewHolder.issueStatus.setText(issue.getIssueStatusText());
        // The raw creation string is shown first and stays if it cannot be parsed with the
        // yyyy-MM-dd HH:mm:ss pattern. If parsing succeeds, it is replaced by the elapsed time
        // that Utils.howLongTime computes between that date and now.
        issueViewHolder.issueTime.setText(issue.getIssueCreated());

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date date = sdf.parse(issue.getIssueCreated());
            issueViewHolder.issueTime.setText(Utils.howLongTime(date, new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // mutate gives this row's background its own drawable state, so setting its color does not
        // recolor other rows that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) issueViewHolder.userAvatarStatus.getBackground().mutate();
        // Black resets the dot on recycled rows, and priorities other than 1, 2 and 3 keep it.
        gradientDrawable.setColor(Color.BLACK);

        // The priority string is parsed as an integer: 1 selects properity_hight, 2
        // properity_middle and 3 properity_lower.
        switch (Integer.parseInt(issue.getIssuePriority())){
            case 1:
                gradientDrawable.setColor(this.context.getResources().getColor(R.color.properity_hight));
            break;

            case 2:
                gradientDrawable.setColor(this.context.getResources().getColor(R.color.properity_middle));
                break;

            case 3:
                gradientDrawable.setColor(this.context.getResources().getColor(R.color.properity_lower));

                break;

            default:
        }

        // The avatar URL is the host from the bugcloud.avatarHost system property (or its
        // default), then the assignee avatar path, then a query asking for a 200x200 center crop.
        // The placeholder shows until the bitmap is loaded.
        Glide.with(context)
                .load(System.getProperty("bugcloud.avatarHost", "https://avatar.example/") + issue.getAssigneeAvator() + "?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200")
                .asBitmap()
                .placeholder(R.mipmap.no_user_default)
                .into(issueViewHolder.issueAvatar);


        issueViewHolder.issueType.setText(issue.getIssueType());

        GradientDrawable typeBackgroud = (GradientDrawable) issueViewHolder.issueType.getBackground().mutate();

        // The type background color is parsed from the issue's color string only when a type is
        // present; without a type the label is white.
        if (issue.getIssueType() != null){
            typeBackgroud.setColor(Color.parseColor(issue.getIssueTypeBackground()));
        }else {
            typeBackgroud.setColor(Color.WHITE);
        }

        return convertView;

    }

    static class IssueViewHolder{
        @BindView(R.id.issue_title)
        TextView issueTitle;

        @BindView(R.id.issue_num)
        TextView issueNum;

        @BindView(R.id.issue_status)
        TextView issueStatus;

        @BindView(R.id.issue_time)
        TextView issueTime;

        @BindView(R.id.user_avatar_status)
        ImageView userAvatarStatus;

        @BindView(R.id.issue_type)
        TextView issueType;


        @BindView(R.id.issue_avatar)
        CircularImageView issueAvatar;


        IssueViewHolder(View view){
            ButterKnife.bind(this, view);
        }

    }
}
