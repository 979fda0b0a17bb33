package cn.jiguang.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import cn.jiguang.base.data.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// PageTracker through its replacements: pages and their sessions as an app's activities resume and pause
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTrackerTest {

    @Test
    public void tracksPagesAndSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageTracker tracker = PageTracker.getInstance();
        File reports = FileUtils.reportDir(app);

        // an Application is no page
        tracker.onResume(app);
        drain(tracker);
        assertNull(reports.listFiles());

        // first page of the run: a new session is reported
        tracker.onResume(activity);
        drain(tracker);
        File[] queued = reports.listFiles();
        assertEquals(1, queued.length);
        assertEquals(1, new JSONArray(new String(Files.readAllBytes(queued[0].toPath()), "UTF-8")).length());

        tracker.onPause(activity);
        drain(tracker);
        assertEquals(1, tracker.pageRecords.size());
        assertEquals(Activity.class.getName(), tracker.pageRecords.get(0).name);
        assertNotNull(tracker.cache);

        // a named page, then stop inside a page: both recorded, no second session within 30 s
        tracker.onResumeNamed(activity, "Home");
        tracker.onPauseNamed(activity, "Home");
        tracker.onResume(activity);
        tracker.onStop(activity);
        drain(tracker);
        assertEquals(3, tracker.pageRecords.size());
        assertEquals("Home", tracker.pageRecords.get(1).name);
        assertEquals(Activity.class.getName(), tracker.pageRecords.get(2).name);
        assertEquals(1, reports.listFiles().length);

        // after the stop the tracker is out of the page: the next resume, 31 s later, starts a page and a new session
        tracker.endTime -= 31000L;
        tracker.onResume(activity);
        drain(tracker);
        assertEquals(2, reports.listFiles().length);
    }

    // waits until the tracker's own thread has run the tasks given so far
    private static void drain(PageTracker tracker) throws Exception {
        Field field = PageTracker.class.getDeclaredField("executor");
        field.setAccessible(true);
        ((ExecutorService) field.get(tracker)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }
}
