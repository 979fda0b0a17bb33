/*
 * One-shot upload: onPreExecute shows a loading dialog, doInBackground builds and posts the form
 * off the UI thread and reduces the outcome to an error text, and onPostExecute closes the dialog
 * and acts on that text. The form reads the shared NecessaryInfo when it runs, so email and
 * message must be set before execute.
 */
package com.dalretec.library.util;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalretec.library.Dalretec;
import com.dalretec.library.dialog.MessageDialog;
import com.dalretec.library.lifecycle.ActivityTracker;
import com.dalretec.library.model.NecessaryInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提交反馈
 * Sends the feedback (app key and secret, message, email, NecessaryInfo as JSON and the screenshot)
 * as a multipart form to the address in system property "dalretec.feedbackUrl". A loading dialog
 * shows while it is sent; on success the feedback screen closes.
 */
public class FeedbackSubmitTask extends AsyncTask<Void, Void, String> {

    /**
     * Used only when the system property is not set.
     */
    private static final String DEFAULT_FEEDBACK_URL = "http://127.0.0.1:8080/feedback";
    private final Uri screenshotUri;

    public FeedbackSubmitTask(Uri screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    @Override
    protected void onPreExecute() {
        MessageDialog.showMessageDialog("正在发送反馈", true);
    }

    /**
     * @return null when the server took the feedback, else why it did not
     */
    @Override
    protected String doInBackground(Void... params) {
        NecessaryInfo info = NecessaryInfo.getInstance();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appKey", Dalretec.getInstance().getAppKey())
                .addFormDataPart("appSecret", Dalretec.getInstance().getAppSecret())
                .addFormDataPart("message", info.getMessage())
                .addFormDataPart("email", info.getEmail())
                .addFormDataPart("info", new Gson().toJson(info));
        File screenshot = new File(screenshotUri.getPath());
        // The screenshot part is optional; a missing file still sends the text parts.
        if (screenshot.exists()) {
            form.addFormDataPart("screenshot", screenshot.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), screenshot));
        }
        Request request = new Request.Builder()
                .url(System.getProperty("dalretec.feedbackUrl", DEFAULT_FEEDBACK_URL))
                .post(form.build())
                .build();
        try {
            // A synchronous call, which is allowed here because doInBackground runs on a worker
            // thread.
            Response response = new OkHttpClient().newCall(request).execute();
            JSONObject answer = new JSONObject(response.body().string());
            // Success depends on the JSON status field, not the HTTP code: {"status":200} gives
            // null, {"status":500,"message":"x"} gives "x", and a body without status reads 0 and
            // so fails with its message or an empty string.
            return answer.optInt("status") == 200 ? null : answer.optString("message");
        } catch (Exception e) {
            // Network errors, a missing or non-JSON body and parse failures all end here, and
            // their text becomes the error shown to the user.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        MessageDialog.dismissMessageDialog();
        // The toast and finish go to whatever activity ActivityTracker holds as current, so on
        // success that activity is closed.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (error == null) {
            Toast.makeText(activity, "反馈已发送，谢谢", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "反馈发送失败：" + error, Toast.LENGTH_LONG).show();
        }
    }
}
