/*
 * Supplies a list adapter for six sort choices, each shown as a string resource in a row with a
 * check icon on the selected one. getView reads the selected index from the current project's
 * config for every row. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.sort;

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

public class SortAdapter extends BaseAdapter{

    /**
     * The array index is the position compared with the stored check position, so reordering it
     * changes which choice a stored position means. getItem returns the boxed resource id, not its
     * text: position 2 gives sort_create_time_higher's id.
     */
    public int[] sortList = {R.string.sort_num,R.string.sort_status,R.string.sort_create_time_higher,
            R.string.sort_create_time_lower,R.string.sort_updata_time_higher,R.string.sort_updata_time_lower};
    Context conetext;

    int checkedPosition;
    public SortAdapter(Context context) {
        this.conetext = context;
    }

    @Override
    public int getCount() {
        return sortList.length;
    }

    @Override
    public Object getItem(int position) {
        return sortList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This is read again for each row, so the icon always follows the position stored in the
        // project config.
        checkedPosition = ProjectManager.getInstance().currentProjectConfing.getCheckPosition();

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(conetext).inflate(R.layout.sort_list_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled convertView skips inflation and the
            // ButterKnife lookups.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility because a reused row may still show the icon from its
        // earlier position.
        if (checkedPosition == position) {
            viewHolder.sortCheckedIcon.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.sortCheckedIcon.setVisibility(View.GONE);
        }
        viewHolder.sortContext.setText(sortList[position]);
        return convertView;
    }

    public void setCheckedPosition(int position){
        this.checkedPosition = position;
    }

    public class ViewHolder {
        @BindView(R.id.sort_context)
        TextView sortContext;
        @BindView(R.id.sort_checked_icon)
        ImageView sortCheckedIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
