/*
 * Hosts a single FeedbackFragment in the content area and offers showAnnotation, which decodes an
 * image file off the UI thread into a full-screen dialog.
 */
package com.dalretec.library;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalretec.library.util.BitmapLoader;
import com.dalretec.library.util.ImageLoadTask;

/**
 * 反馈界面
 * Feedback screen opened after a shake; the screenshot comes in the "uri" extra.
 */
public class FeedBackAcitivty extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing again would build a second copy.
        if (savedInstanceState == null) {
            Uri uri = getIntent().getParcelableExtra("uri");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FeedbackFragment.newInstance(null, uri))
                    .commit();
        }
    }

    /**
     * Shows the screenshot full screen; a tap closes it.
     */
    public void showAnnotation(Uri uri) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        // Decoding runs in ImageLoadTask, so the dialog can show before the bitmap arrives; the
        // empty listener means nothing waits for the load. Only uri.getPath() is read, so the Uri
        // must point at a local file.
        BitmapLoader.loadImage(uri.getPath(), imageView, new ImageLoadTask.OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }
}
