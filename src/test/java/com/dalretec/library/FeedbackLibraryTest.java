/*
 * Robolectric tests that drive the feedback library the way the example app does. Shake events on
 * a live ExampleActivity save a JPEG screenshot and open FeedBackAcitivty, whose form is filled
 * and sent to a local StubServer that stores each submission under DATA. setUp registers activity
 * tracking and points the library at the server through a system property. tearDown stops the
 * server and restores the property, the intro delay and the sound and intro flags. The tests are
 * built from the helpers host, shake, feedback and send.
 */
package com.dalretec.library;

import static com.lantevan.bug.bugcloudandroid.module.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalretec.example.ExampleActivity;
import com.dalretec.example.ExampleApplication;
import com.dalretec.library.capture.storage.ScreenshotSaver;
import com.dalretec.library.dialog.IntroDialog;
import com.dalretec.library.invocation.detector.shake.ShakeSensor;
import com.dalretec.library.lifecycle.LifecycleCallbacks;
import com.dalretec.library.model.NecessaryInfo;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import bugcloud.stub.StubServer;

/**
 * The feedback library as the example host app uses it: started by ExampleApplication, shaken on
 * ExampleActivity, feedback sent to the stand-in server (stored under target/dalretec-feedback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class FeedbackLibraryTest {

    /**
     * Root folder the server writes into. As the send test reads it, feedback/N holds one
     * submission's feedback.json and screenshot.jpg.
     */
    private static final File DATA = new File("target/dalretec-feedback");
    private StubServer server;

    @Before
    public void setUp() {
        // The SDK keeps process-wide singletons; Robolectric makes a new Application per test, so
        // activity tracking is hooked onto this test's Application as well.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        // Port 0 asks for any free port, and the bound port is read back through port() to build
        // the URL.
        server = StubServer.start(0, DATA);
        // The send URL comes from this property. The failure test overrides it with a closed port.
        System.setProperty("dalretec.feedbackUrl", "http://127.0.0.1:" + server.port() + "/feedback");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dalretec.feedbackUrl");
        // Puts back the static and singleton settings that single tests change, so later tests see
        // these values.
        ReflectionHelpers.setStaticField(IntroDialog.class, "delayMillis", 60000);
        Dalretec.getInstance().setIntroMessageenabled(false);
        Dalretec.getInstance().setShouldPlaySounds(false);
    }

    /**
     * Sends five accelerometer readings of equal size on all three axes, alternating in sign,
     * straight to the registered listeners.
     */
    private static void shake(float strength) throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 5; i++) {
            float v = i % 2 == 0 ? strength : -strength;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{v, v, v}).build());
            // Real sleeps space the readings 110 ms apart, about 550 ms in all.
            Thread.sleep(110);
        }
    }

    private static ExampleActivity host() {
        // setup runs the activity through create, start and resume, so it is the resumed screen
        // the shake acts on.
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    /** Shakes the host screen and returns the intent it opened the feedback screen with. */
    private static Intent shakeToFeedback() throws InterruptedException {
        ExampleActivity host = host();
        shake(20f);
        // Returns null when the shake opened nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static FeedBackAcitivty feedback(Intent intent, String message, String email) {
        // The shake's intent carries the screenshot Uri that the screen loads.
        FeedBackAcitivty feedback = Robolectric.buildActivity(FeedBackAcitivty.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.dalretec_edit_text_message)).setText(message);
        ((EditText) feedback.findViewById(R.id.dalretec_edit_text_email)).setText(email);
        return feedback;
    }

    private static void send(FeedBackAcitivty feedback) {
        // The send action is the toolbar's right button.
        feedback.findViewById(R.id.dalretec_btn_toolbar_right).performClick();
    }

    @Test
    public void startCollectsDeviceInfoAndListensForShakes() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shake listener is already registered by application start; this test creates no
        // activity.
        assertTrue(shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof ShakeSensor));
        // the info is collected on a thread of its own; systemNo is among the last values it sets
        waitFor(() -> new Gson().toJson(NecessaryInfo.getInstance()).contains("systemNo"));
        String info = new Gson().toJson(NecessaryInfo.getInstance());
        // The model name, screen size and battery fields show that the collected info reached
        // NecessaryInfo.
        assertTrue(info, info.contains(Build.MODEL) && info.contains("screenSize") && info.contains("batteryInfo"));
    }

    @Test
    public void shakeSavesJpegAndOpensFeedbackScreenShowingIt() throws Exception {
        ExampleActivity host = host();
        Dalretec.getInstance().setShouldPlaySounds(true); // the shutter sound file isn't here: no sound
        shake(20f);
        // The shake opens the feedback screen with the screenshot's file Uri in the uri extra.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedBackAcitivty.class.getName(), intent.getComponent().getClassName());
        File jpeg = new File(((Uri) intent.getParcelableExtra("uri")).getPath());
        assertEquals(ScreenshotSaver.getScreenshotDirectory(host), jpeg.getParentFile());
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);

        ImageView shown = Robolectric.buildActivity(FeedBackAcitivty.class, intent).setup().get()
                .findViewById(R.id.screenShotImage);
        // The image is set later, so the test waits for the drawable.
        waitFor(() -> shown.getDrawable() != null);
        // An equal width shows the whole window was captured without being scaled down.
        assertEquals(host.getWindow().getDecorView().getWidth(),
                ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void sendStoresMessageEmailDeviceInfoAndScreenshotOnServer() throws Exception {
        Intent intent = shakeToFeedback();
        FeedBackAcitivty feedback = feedback(intent, "Save does nothing", "ann@example.com");
        send(feedback);
        // Sending runs in the background, and the screen closes itself once the send has
        // succeeded.
        waitFor(feedback::isFinishing);
        assertEquals("反馈已发送，谢谢", ShadowToast.getTextOfLatestToast());

        // Submissions sit in numbered folders, so the count of entries names the newest one; for
        // example, the third send is in feedback/3.
        File stored = new File(DATA, "feedback/" + new File(DATA, "feedback").list().length);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(stored, "feedback.json").toPath()), "UTF-8"));
        // The app key and secret set by the example application travel with the submission.
        assertEquals(ExampleApplication.APP_KEY, json.getString("appKey"));
        assertEquals(ExampleApplication.APP_SECRET, json.getString("appSecret"));
        assertEquals("Save does nothing", json.getString("message"));
        assertEquals("ann@example.com", json.getString("email"));
        // info is a JSON string nested inside the JSON, and it holds the device details.
        assertTrue(new JSONObject(json.getString("info")).getString("deviceName").contains(Build.MODEL));
        File jpeg = new File(((Uri) intent.getParcelableExtra("uri")).getPath());
        // The server's copy is byte for byte the saved screenshot.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(new File(stored, "screenshot.jpg").toPath()));
    }

    @Test
    public void emptyMessageAndBadEmailAreRefused() throws Exception {
        Intent intent = shakeToFeedback();
        // email optional (default): an empty message is refused
        send(feedback(intent, "  ", ""));
        // A message of only spaces counts as empty.
        assertEquals("请输入详情信息", ShadowToast.getTextOfLatestToast());
        // email optional: a bad email is refused
        send(feedback(intent, "Crash", "ann@"));
        assertEquals("请输入合法的email", ShadowToast.getTextOfLatestToast());
        // Sending shows a loading dialog, so no dialog means no request was started.
        assertNull("nothing was sent", ShadowDialog.getLatestDialog());
        // email required: an empty email is refused
        Dalretec.getInstance().setEmailFiledRequied(true);
        send(feedback(intent, "Crash", ""));
        // This is the third toast, so each refusal showed exactly one.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请输入合法的email", ShadowToast.getTextOfLatestToast());
        assertNull("nothing was sent", ShadowDialog.getLatestDialog());
        // email hidden: no email field
        Dalretec.getInstance().setEmailFiledRequied(false);
        Dalretec.getInstance().setEmailFiledVisibility(false);
        // The setting takes effect on screens built after it.
        assertEquals(View.GONE, feedback(intent, "", "").findViewById(R.id.dalretec_edit_text_email).getVisibility());
    }

    @Test
    public void introDialogShowsItsAnimationOverTheCurrentScreen() throws Exception {
        host();
        // A zero delay makes the dialog appear at once; tearDown sets 60000 again.
        ReflectionHelpers.setStaticField(IntroDialog.class, "delayMillis", 0);
        IntroDialog.showIntroDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) intro.findViewById(R.id.intro_image)).getDrawable();
        assertTrue(animation.isRunning());
        // The dialog closes on its own after its animation, and the test waits for that.
        waitFor(() -> !intro.isShowing());
    }

    @Test
    public void loadingDialogWhileSendingThenFailureIsReported() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Overrides the URL set in setUp for this test only; tearDown clears it.
        System.setProperty("dalretec.feedbackUrl", "http://127.0.0.1:" + closedPort + "/feedback");
        FeedBackAcitivty feedback = feedback(shakeToFeedback(), "Crash", "");
        send(feedback);
        // The loading dialog is up right after the click, before the request ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> !loading.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("反馈发送失败"));
        // On failure the screen stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void higherShakeThresholdMakesTheSameShakeDoNothing() throws Exception {
        ExampleActivity host = host();
        // The threshold is far above a shake of 20 per axis, so the same motion opens nothing and
        // saves no screenshot.
        Dalretec.getInstance().setShakingThreshold(100000);
        shake(20f);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, ScreenshotSaver.getScreenshotDirectory(host).list((dir, name) -> name.endsWith(".jpg")).length);
    }
}
