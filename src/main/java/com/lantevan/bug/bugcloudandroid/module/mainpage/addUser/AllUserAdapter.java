/*
 * Backs a ListView of users, where each row shows a name and email plus an add button for users
 * not yet checked. The adapter reads and changes the same list object it was given. Pressing add
 * calls ProjectManager.inviteUser. On success it marks that user checked, redraws the list so the
 * button disappears and requests project info again. The host activity must be an AddUserActivity,
 * because its loading dialog is used during the call.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.User;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.ArrayList;

public class AllUserAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<User> userArrayList;

    public AllUserAdapter(Activity activity, ArrayList<User> userArrayList) {
        this.activity = activity;
        this.userArrayList = userArrayList;
    }

    @Override
    public int getCount() {
        return userArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return userArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return createView(position, convertView, parent);
    }

    private View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its ViewHolder stored in the tag only when
        // there is no row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_invite_used_user_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        viewHolder.userName.setText(userArrayList.get(position).getUserName());

        viewHolder.userEmail.setText(userArrayList.get(position).getUserEmail());

        // Both branches set visibility explicitly, because a recycled row may still carry the
        // state of a different user.
        if (userArrayList.get(position).isChecked()) {
            viewHolder.addUser.setVisibility(View.GONE);
        } else {
            viewHolder.addUser.setVisibility(View.VISIBLE);
            viewHolder.addUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddUserActivity) activity).loadingDialog.show();
                    ProjectManager.getInstance().inviteUser(userArrayList.get(position).getUserKey(), new MySubscriber.CompleteListener() {
                        @Override
                        public void error() {
                            ((AddUserActivity) activity).loadingDialog.cancel();
                        }

                        @Override
                        public void next() {
                            ((AddUserActivity) activity).loadingDialog.cancel();
                            // Marking the user checked and then notifying makes getView run again
                            // and take the GONE branch for this user.
                            userArrayList.get(position).setChecked(true);
                            notifyDataSetChanged();
                            // Called with a null listener, so nothing here waits for the refresh.
                            ProjectManager.getInstance().getProjectInfo(null);
                        }
                    });
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_email)
        TextView userEmail;
        @BindView(R.id.add_user)
        Button addUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
