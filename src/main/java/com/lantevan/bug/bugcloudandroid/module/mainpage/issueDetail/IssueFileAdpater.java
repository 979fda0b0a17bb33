/*
 * Rows come from the current issue in ProjectManager when the adapter is built, or from changeData
 * later. Removing a row that the server holds takes a round trip: the loading dialog stays up
 * until the server answers, and the row is removed only on success.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.FileInfo;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.List;

/**
 * 问题附件列表：文件名、大小；已保存到服务器的附件（有 issueAttachementKey）可删除。
 * The issue's attachments (name and size). An attachment the server already holds can be deleted
 * with ProjectManager.deleteFile; new uploads get their server record when the issue is saved.
 */
public class IssueFileAdpater extends BaseAdapter {
    Context context;
    /**
     * List the rows are read from; changeData replaces it, and a successful delete removes an
     * entry from it.
     */
    List<FileInfo> fileList;

    public IssueFileAdpater(Context context) {
        this.context = context;
        // Reads the issue that ProjectManager holds at construction time, so an issue must already
        // be loaded there.
        this.fileList = ProjectManager.getInstance().issueInfo.getFileList();
    }

    public void changeData(List<FileInfo> fileList) {
        this.fileList = fileList;
        // Redraws at once, so the list shows the new rows without a new adapter.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.issue_file_item, parent, false);
        }
        final FileInfo fileInfo = fileList.get(position);
        ((TextView) convertView.findViewById(R.id.file_name)).setText(fileInfo.getIssueAttachementFileName());
        ((TextView) convertView.findViewById(R.id.file_size)).setText(fileInfo.getIssueAttachementFileSize());
        View delete = convertView.findViewById(R.id.file_delete);
        // Only attachments with a server key get the delete button; a file without a key has
        // nothing on the server to delete.
        delete.setVisibility(fileInfo.getIssueAttachementKey() != null ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, because a recycled row would otherwise still
        // delete the file it showed before.
        delete.setOnClickListener(v -> deleteFile(fileInfo));
        return convertView;
    }

    private void deleteFile(final FileInfo fileInfo) {
        // Needs the adapter's context to be a BaseActivity; any other context makes this cast
        // throw.
        final BaseActivity activity = (BaseActivity) context;
        activity.loadingDialog.show();
        ProjectManager.getInstance().deleteFile(fileInfo.getIssueAttachementKey(), new MySubscriber.CompleteListener() {
            @Override
            public void next() {
                activity.loadingDialog.cancel();
                // List.remove(Object) removes the first entry equal to this file; the redraw then
                // drops its row.
                fileList.remove(fileInfo);
                notifyDataSetChanged();
            }

            @Override
            public void error() {
                // On failure only the dialog closes, and the row stays in the list.
                activity.loadingDialog.cancel();
            }
        });
    }
}
