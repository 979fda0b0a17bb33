/*
 * Shows the user names of either the assignee filter list or the author filter list as toggle
 * buttons, and removes a user from that list when its button is tapped. The constructor picks the
 * list from ProjectManager's userSetConfig by the Sort value and points arrayList at that same
 * list object, so getCount and getItem follow each removal. getView reuses rows through a
 * ViewHolder kept in the row's tag, writes the name into the button and attaches a new click
 * listener for the current position. Each click removes that entry and calls notifyDataSetChanged
 * so the grid redraws with one fewer item.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectUserInfo;

import java.util.ArrayList;

public class FiltrateUserAdapter extends BaseAdapter {
    Context context;

    /**
     * Only the list that matches sort is assigned; the other one stays null.
     */
    ArrayList<ProjectUserInfo> assigneeArrayList;

    ArrayList<ProjectUserInfo> authorArrayList;

    ProjectInfo projectInfo;

    /**
     * This is the same object as the list chosen by sort, or a new empty list when the config
     * returns null, so counts and items always match what the click handler removes from.
     */
    ArrayList arrayList;

    Sort sort;

    public enum Sort{
        ASSIGNEE, AUTHOR
    }


    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return createView(position, view, viewGroup);
    }

    private View createView(int position, View view, final ViewGroup viewGroup) {

        final FiltrateUserAdapter.ViewHolder viewHolder;

        final ProjectCongfig projectCongfig = ProjectManager.getInstance().userSetConfig;

        // Inflation happens only when no recycled view is passed in, so each row view gets one
        // holder; a recycled view already carries its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate( R.layout.grid_user_item, viewGroup, false);

            viewHolder = new FiltrateUserAdapter.ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (FiltrateUserAdapter.ViewHolder) view.getTag();
        }

        switch (this.sort){
            case AUTHOR:
                String author = this.authorArrayList.get(position).getUserName();
                // Setting text, textOff and textOn to the same name keeps the label unchanged
                // whichever checked state the toggle is in.
                viewHolder.context.setText(author);
                viewHolder.context.setTextOff(author);
                viewHolder.context.setTextOn(author);
                break;

            case ASSIGNEE:
                String name = this.assigneeArrayList.get(position).getUserName();
                viewHolder.context.setText(name);
                viewHolder.context.setTextOff(name);
                viewHolder.context.setTextOn(name);
                break;
        }

        // The listener is replaced on every getView, so the captured position matches the row now
        // shown. For example, after position 1 of three names is removed, the former position 2 is
        // redrawn as position 1 with a new listener.
        viewHolder.context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (sort){
                    case AUTHOR:
                        authorArrayList.remove(position);
                        break;

                    case ASSIGNEE:
                        assigneeArrayList.remove(position);
                        break;

                }

                notifyDataSetChanged();

            }
        });


        return view;
    }

    public FiltrateUserAdapter(Context context, Sort sort){
        this.context = context;
        this.sort = sort;

        final ProjectCongfig projectCongfig = ProjectManager.getInstance().userSetConfig;
        switch (this.sort){
            case ASSIGNEE:
            // When the getter returns null the adapter falls back to an empty list, so getCount is
            // 0 and no row is requested.
            this.assigneeArrayList = projectCongfig.getAssigneeLists();
                if (assigneeArrayList != null){
                    this.arrayList = this.assigneeArrayList;
                }else {
                    this.arrayList = new ArrayList();
                    break;
                }
                break;

            case AUTHOR:
                this.authorArrayList = projectCongfig.getAuthorLists();
                if (authorArrayList != null){
                    this.arrayList = this.authorArrayList;
                }else {
                    this.arrayList = new ArrayList();
                    break;
                }
                break;
        }
    }


    static class ViewHolder{
        @BindView(R.id.context)
        ToggleButton context;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
