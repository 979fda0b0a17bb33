/*
 * loadingDialog is made in onCreate, so the shared listener must not fire before then. Each
 * outcome cancels the dialog before the subclass hook runs, so a hook may show it again for a
 * follow-up request.
 */
package com.lantevan.bug.bugcloudandroid.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

/**
 * 所有页面的基类：加载框，请求结果回调(next -> nextDo, error -> errorDo)，权限申请
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Only created here; nothing in this class shows it.
     */
    public Dialog loadingDialog;

    // 请求结束先关加载框，再交给子类
    public MySubscriber.CompleteListener listener = new MySubscriber.CompleteListener() {
        @Override
        public void next() {
            loadingDialog.cancel();
            nextDo();
        }

        @Override
        public void error() {
            loadingDialog.cancel();
            errorDo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
    }

    protected abstract void nextDo();

    protected abstract void errorDo();

    // 需要时先说明为什么要这个权限，再申请
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // True when the user has denied before without choosing never to be asked; the explanation
        // then shows first, OK makes the request and Cancel makes none. The answer comes back to
        // onRequestPermissionsResult with requestCode.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // No explanation needed, so the system prompt is asked for at once.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
