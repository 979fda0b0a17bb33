/*
 * Feedback form shown inside FeedBackAcitivty, with the screenshot given in its arguments, a
 * message box, and an email box whose visibility comes from Dalretec settings. Tapping the
 * screenshot returns to annotation in the host activity. The right toolbar button checks the email
 * against those settings. When the message is non-empty, it records the time, email and message in
 * NecessaryInfo and starts a FeedbackSubmitTask for the screenshot.
 */
package com.dalretec.library;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalretec.library.model.NecessaryInfo;
import com.dalretec.library.util.BitmapLoader;
import com.dalretec.library.util.EmailPrefs;
import com.dalretec.library.util.FeedbackSubmitTask;
import com.dalretec.library.util.ImageLoadTask;
import com.dalretec.library.util.InputHelper;
import com.dalretec.library.view.Hints;
import com.dalretec.library.view.IconView;
import com.dalretec.library.view.ToolbarStrings;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {


    private Uri screenshotUri;
    private String title;
    private String userEmail;
    private IconView toolbarRightButton;
    private IconView toolbarLeftButton;
    private ImageView screenShotImage;
    /**
     * Stores the last valid email so initViews can prefill the email box on a later visit.
     */
    private EmailPrefs sdkHelper = new EmailPrefs();
    private EditText messageEditText;
    private EditText emailEditText;
    private boolean emailFieldVisible;
    /**
     * Required takes precedence over visible: when it is set, the box is shown and a valid address
     * is demanded, whatever the visible flag says.
     */
    private boolean emailFieldRequired;
    private String info;


    /**
     * The title is fixed to the Chinese word for feedback, and no "info" key is set here, so info
     * stays null unless a caller adds it to the arguments.
     */
    public static FeedbackFragment newInstance(final String userEmail, final Uri screenShoUri) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("userEmail", userEmail);
        args.putParcelable("doneScreenShot", screenShoUri);
        args.putString("title", "反馈");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dalretec_feedback;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are read before initViews, which uses them to decide whether the email box is
        // shown.
        emailFieldVisible = Dalretec.getInstance().isEmailFiledVisibility();
        emailFieldRequired = Dalretec.getInstance().isEmailFiledRequied();
        initViews(view);
    }

    private void initViews(View view) {
        screenShotImage = view.findViewById(R.id.screenShotImage);
        toolbarRightButton = view.findViewById(R.id.dalretec_btn_toolbar_right);
        toolbarLeftButton = view.findViewById(R.id.dalretec_btn_toolbar_left);
        emailEditText = view.findViewById(R.id.dalretec_edit_text_email);
        emailEditText.setHint(Hints.EMAIL_HINT);
        if (emailFieldRequired) {
            emailEditText.setVisibility(View.VISIBLE);
        } else if (!emailFieldVisible) {
            emailEditText.setVisibility(View.GONE);
        } else {
            emailEditText.setVisibility(View.VISIBLE);
        }
        messageEditText = view.findViewById(R.id.dalretec_edit_text_message);
        messageEditText.setHint(Hints.MESSAGE_HINT);
        toolbarRightButton.setText(ToolbarStrings.getText(3));
        toolbarLeftButton.setText(ToolbarStrings.getText(0));
        toolbarRightButton.setOnClickListener(this);
        toolbarLeftButton.setOnClickListener(this);
        screenShotImage.setOnClickListener(this);
        InputHelper.setUp(messageEditText);
        // The load callback does nothing; if no "doneScreenShot" argument was supplied,
        // screenshotUri is null and this call throws.
        BitmapLoader.loadImage(screenshotUri.getPath(), screenShotImage, new ImageLoadTask.OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {

            }
        });

        // Prefills the box with the email saved by the last successful validation, if there is
        // one.
        String histroyData = sdkHelper.getSavedEmail();
        if (histroyData != null) {
            emailEditText.setText(histroyData);
        }
        // Text passed under "info" prefills the message box.
        if (info != null) {
            messageEditText.setText(info);
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void readArguments() {
        title = getArguments().getString("title");
        screenshotUri = getArguments().getParcelable("doneScreenShot");
        userEmail = getArguments().getString("userEmail");
        info = getArguments().getString("info");
        Log.e("dana", "consumeNewInstanceSaveArguments");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        Log.e("dana", "restoredState");
    }

    @Override
    protected void saveState(Bundle outState) {

        Log.e("dana", "saveState");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.screenShotImage) {
            ((FeedBackAcitivty) getActivity()).showAnnotation(screenshotUri);
        } else if (id == R.id.dalretec_btn_toolbar_right) {
            String email = emailEditText.getText().toString().trim();
            // There are three cases. When required, a valid email is demanded. When only visible,
            // a valid email or an empty box is accepted and anything else is rejected; for
            // example, "abc" shows the toast and "" submits. When hidden, feedback is submitted
            // without checking. Only a valid address is saved for next time.
            if (emailFieldRequired) {
                if (InputHelper.isValidEmail(email)) {
                    sdkHelper.saveEmail(email);
                    submitFeedback();
                } else {
                    Toast.makeText(getContext(), "请输入合法的email", Toast.LENGTH_LONG).show();
                }
            } else if (emailFieldVisible) {
                if (InputHelper.isValidEmail(email)) {
                    sdkHelper.saveEmail(email);
                    submitFeedback();
                } else if (email.length() == 0) {
                    submitFeedback();
                } else {
                    Toast.makeText(getContext(), "请输入合法的email", Toast.LENGTH_LONG).show();
                }
            } else {
                submitFeedback();
            }
        } else if (id == R.id.dalretec_btn_toolbar_left) {
            ((FeedBackAcitivty) getActivity()).showAnnotation(screenshotUri);
        }
    }

    private void submitFeedback() {
        String msg = messageEditText.getText().toString().trim();
        // A message of only whitespace counts as empty after trim and just shows a toast.
        if (msg.length() > 0) {
            // Details go into the shared NecessaryInfo singleton, which the task reads alongside
            // the device info gathered by DalretecCore.
            NecessaryInfo necessaryInfo = NecessaryInfo.getInstance();
            // The time is stored as epoch milliseconds in text form.
            necessaryInfo.setTime(System.currentTimeMillis() + "");
            // A hidden email box still contributes whatever text it holds, such as a prefilled
            // saved email.
            if (emailEditText.getText().toString().trim().length() != 0) {
                necessaryInfo.setEmail(emailEditText.getText().toString().trim());
            } else {
                necessaryInfo.setEmail("");
            }
            necessaryInfo.setMessage(msg);
            FeedbackSubmitTask task = new FeedbackSubmitTask(screenshotUri);
            task.execute();
        } else {
            Toast.makeText(getContext(), "请输入详情信息", Toast.LENGTH_LONG).show();
        }
    }


}
