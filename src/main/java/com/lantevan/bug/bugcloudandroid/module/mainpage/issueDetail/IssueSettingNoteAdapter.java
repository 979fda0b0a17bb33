/*
 * Lists an issue's activity history (type 9) or its notes (type 10) as rows with the author's
 * avatar, name, text and time. The constructor picks the list from the ProjectManager singleton.
 * getCount and getItem read it through the untyped arrayList, while getView reads the typed list
 * for the same type. Avatars are loaded by Glide from a host taken from the bugcloud.avatarHost
 * system property, with a default used when the property is unset.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.IsssueHistoryInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueInfo;
import com.lantevan.bug.bugcloudandroid.data.entity.IssueNoteInfo;

import java.util.ArrayList;

public class IssueSettingNoteAdapter extends BaseAdapter {
    Context context;
    int type;

    private ArrayList arrayList;
    IssueInfo info;
    private ArrayList<IsssueHistoryInfo> isssueHistoryInfoArrayLists;
    private ArrayList<IssueNoteInfo> issueNoteInfoArrayLists;

    public IssueSettingNoteAdapter(Context context, int type) {
        if (ProjectManager.getInstance().issueInfo != null) {
            info = ProjectManager.getInstance().issueInfo.getInfo();
        }
        this.context = context;
        this.type = type;

        switch (type) {
            case 9:
                isssueHistoryInfoArrayLists = ProjectManager.getInstance().isssueHistoryInfoArrayLists;
                // A missing history list becomes an empty list, so the view shows no rows; the
                // notes list for type 10 is used as given.
                if (isssueHistoryInfoArrayLists != null) {
                    arrayList = isssueHistoryInfoArrayLists;
                } else {
                    arrayList = new ArrayList();
                }
                break;
            case 10:
                issueNoteInfoArrayLists = ProjectManager.getInstance().issueNoteInfoArrayLists;
                arrayList = issueNoteInfoArrayLists;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Both types inflate note_setting_item; the holder is kept in the tag so recycled rows
            // skip inflation and binding.
            if (type == 9) {
                convertView = LayoutInflater.from(context).inflate(R.layout.note_setting_item, parent, false);
            } else if (type == 10) {
                convertView = LayoutInflater.from(context).inflate(R.layout.note_setting_item, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (type == 9) {
            // The avatar URL is host plus the user's avatar path plus a query asking for a 200x200
            // center-cropped thumbnail. The placeholder shows while the image loads.
            String url = System.getProperty("bugcloud.avatarHost", "https://avatar.tracker.example/") + isssueHistoryInfoArrayLists.get(position).getIssueActivityUserAvator()+"?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200";
            Glide.with(context).load(url).asBitmap().placeholder(R.mipmap.no_user_default).into(viewHolder.userAvatar);
            viewHolder.userName.setText(isssueHistoryInfoArrayLists.get(position).getIssueActivityUserName());
            // The history log and created time are trimmed of surrounding whitespace, so both must
            // be non-null.
            viewHolder.noteHistoryContext.setText(isssueHistoryInfoArrayLists.get(position).getLog().trim());
            viewHolder.noteHistoryTime.setText(isssueHistoryInfoArrayLists.get(position).getIssueActivityCreated().trim());
        }

        if (type == 10) {
            IssueNoteInfo issueNoteInfo = issueNoteInfoArrayLists.get(position);
            String url = System.getProperty("bugcloud.avatarHost", "https://avatar.tracker.example/") + issueNoteInfo.getUserAvator()+"?imageMogr2/thumbnail/!200x200r/gravity/center/crop/200x200";
            Glide.with(context).load(url).asBitmap().placeholder(R.mipmap.no_user_default).into(viewHolder.userAvatar);
            viewHolder.userName.setText(issueNoteInfo.getUserName());
            String note = issueNoteInfo.getIssueNote();
            // Notes are stored as HTML; Html.fromHtml turns them into plain text, and trim then
            // drops the newlines it adds after a paragraph. Example: <p>Done</p> becomes
            // "Done\n\n" and shows as Done.
            note = Html.fromHtml(note).toString();
            viewHolder.noteHistoryContext.setText(note.trim());
            viewHolder.noteHistoryTime.setText(issueNoteInfo.getIssueNoteCreated());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.user_avatar)
        CircularImageView userAvatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.note_history_context)
        TextView noteHistoryContext;
        @BindView(R.id.note_history_time)
        TextView noteHistoryTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
