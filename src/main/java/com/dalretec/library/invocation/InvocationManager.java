/*
 * Turns a detected gesture into a screenshot-and-feedback flow. A process-wide instance is created
 * by bind and fetched by getInstance; setInvocationType builds the detector, which calls invoke
 * when it fires. invoke optionally plays a shutter sound and captures the current activity; a
 * successful capture stops the detector and starts the feedback screen with the screenshot's Uri,
 * while a failed one restarts the detector. The MediaPlayer is released after either result, or at
 * once when no activity is tracked.
 */
package com.dalretec.library.invocation;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dalretec.library.FeedbackIntentFactory;
import com.dalretec.library.Dalretec;
import com.dalretec.library.lifecycle.ActivityTracker;
import com.dalretec.library.capture.ScreenshotCapture;
import com.dalretec.library.invocation.detector.Detector;
import com.dalretec.library.invocation.detector.ShakeThreshold;
import com.dalretec.library.invocation.detector.shake.ShakeDetector;
import com.dalretec.library.logging.Logger;

public class InvocationManager implements Invoker {

    private static InvocationManager instance;
    private Detector detector;
    private MediaPlayer mediaPlayer = null;
    private InvocationType invocationType = InvocationType.SHAKE;
    private ShakeThreshold shakeThreshold = new ShakeThreshold();
    private Context context;

    private InvocationManager(final Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, keep the
     * first one.
     */
    public static void bind(final Context context) {
        Logger.logVerbose(InvocationManager.class, "Initializing InvocationManager");
        if (instance == null) {
            instance = new InvocationManager(context);
        }
    }

    /**
     * Throws IllegalStateException until bind has run.
     */
    public static InvocationManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("calling InvovationManager.getInstance() before calling InvocationManager.bind()");
        }
        return instance;
    }

    /**
     * Stops any old detector before replacing it; a new ShakeDetector starts listening in its
     * constructor and then gets the threshold configured on Dalretec.
     */
    public void setInvocationType(final InvocationType invocationType) {
        this.invocationType = invocationType;
        if (detector != null) {
            detector.stop();
        }
        switch (invocationType) {
            case SHAKE:
                detector = new ShakeDetector(Dalretec.getApplication(), this);
                ((ShakeDetector) detector).setThreshold(Dalretec.getInstance().getShakingThreshold());
                break;
        }
    }

    public Detector getDetector() {
        return detector;
    }

    /**
     * Returns a holder whose setThreshold forwards positive values to the current ShakeDetector.
     */
    public ShakeThreshold getShakeThreshold() {
        return shakeThreshold;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void invoke(Uri... extraImages) {
        // With no tracked activity there is nothing to capture, so detection is stopped instead.
        if (ActivityTracker.getInstance().getActivityCount() > 0) {
            Logger.logVerbose(this, "invocation triggered,time in MS :" + System.currentTimeMillis());
            if (Dalretec.getInstance().isShouldPlaySounds()) {
                playShutterSound();
            }
            captureAndOpenScreenshot();
        } else {
            detector.stop();
            releaseMediaPlayer();
        }
    }

    private void captureAndOpenScreenshot() {
        Logger.logInfo(this, "invokeWithHangingBug");
        ScreenshotCapture.capture(ActivityTracker.getInstance().getCurrentActivity(), new ScreenshotCapture.CaptureCallback() {
            @Override
            public void onSuccess(Uri uri) {
                // Stopping here keeps shakes on the feedback screen from starting another capture.
                detector.stop();
                String screenshotUri = uri.getPath();
                long screenshotCreationTime = System.currentTimeMillis();
                Logger.logVerbose(InvocationManager.class, "capture extra screenshot done successfully ,screenshotUri :" + screenshotUri + ",time in MS :" + screenshotCreationTime);
                ActivityTracker.getInstance().getCurrentActivity().startActivity(FeedbackIntentFactory.createIntent(ActivityTracker.getInstance().getCurrentActivity(), uri));
                releaseMediaPlayer();
            }

            @Override
            public void onError(Throwable e) {
                // Restarts detection after a failed capture, registering the sensor anew.
                detector.start();
                releaseMediaPlayer();
            }
        });
    }


    void playShutterSound() {
        // Every call creates a new player and overwrites the field; only the latest is released
        // later. Without a readable sound file there is no player and no sound.
        mediaPlayer = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        if (mediaPlayer == null) {
            return;
        }
        synchronized (mediaPlayer) {
            mediaPlayer.setVolume(80f, 100f);
            mediaPlayer.start();
        }
    }


    /**
     * Releases only the player from the most recent playShutterSound call.
     */
    void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pushes Dalretec's current threshold into the detector; expects setInvocationType to have
     * created it first.
     */
    public void updateShakingThreshold() {
        switch (invocationType) {
            case SHAKE:
                ((ShakeDetector) detector).setThreshold(Dalretec.getInstance().getShakingThreshold());
                break;

        }
    }
}
