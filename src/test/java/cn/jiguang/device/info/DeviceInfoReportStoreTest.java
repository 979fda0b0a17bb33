/*
 * Robolectric tests that load DeviceInfo for the test application and check pieces of its app,
 * hardware, network and SDK strings. They then save timed and point records through ReportStore
 * and check the counts read back from the report database, and the single report file written on
 * refresh.
 */
package cn.jiguang.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import cn.jiguang.base.data.FileUtils;
import cn.jiguang.device.core.ReportDbHelper;
import cn.jiguang.device.core.ReportRecord;
import cn.jiguang.device.core.ReportUtils;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.NetworkUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// DeviceInfo and ReportStore through their replacements (their string tables are empty, so separators and
// JSON keys are "")
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoReportStoreTest {

    /**
     * Builds the device strings from the test Application and checks that each begins or ends with
     * the value the platform helpers report.
     */
    @Test
    public void loadDeviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The app key must be set before loading, because it ends the app info string.
        ReportUtils.updateAppKey("key-1");
        DeviceInfo info = DeviceInfo.getInstance();
        info.loadDeviceInfo(app);

        String pkg = app.getPackageName();
        // package, installer (none: " "), package, app key
        assertEquals(pkg + " " + pkg + "key-1", info.getAppInfo());
        // platform, manufacturer, IMSI (no permission: " "), brand, IMEI (" "), serial
        assertTrue(info.getHardwareInfo(),
                info.getHardwareInfo().startsWith(DeviceUtils.platformTag + Build.MANUFACTURER + " " + Build.BRAND + " "));
        assertTrue(info.getNetworkInfo().startsWith(NetworkUtils.getNetworkType(app)));
        assertTrue(info.getSdkTypes().endsWith(DeviceUtils.getSdkVersion()));
    }

    @Test
    public void saveRecordsAndRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three timings for type 7 land one each in the under-1 s, 1 to 3 s and over-3 s
        // buckets. Type 9 carries a point value of 3 instead.
        ReportStore.saveRecord(app, 7, 500, 0);
        ReportStore.saveRecord(app, 7, 2500, 0);
        ReportStore.saveRecord(app, 7, 4000, 0);
        ReportStore.saveRecord(app, 9, 0, 3);

        // Records are keyed by network type, record type and SDK version joined together.
        String index = NetworkUtils.getNetworkType(app) + 7 + DeviceUtils.getSdkVersion();
        ReportRecord timed = ReportDbHelper.getInstance(app).query(index);
        assertEquals(3, timed.getCount());
        assertEquals(1, timed.getLess1sCount());
        assertEquals(1, timed.getBetween1sAnd3sCount());
        assertEquals(1, timed.getGreater3sCount());
        assertEquals(3, ReportDbHelper.getInstance(app).query(NetworkUtils.getNetworkType(app) + 9
                + DeviceUtils.getSdkVersion()).getPoint());

        // Refresh writes the stored records into one file in the report directory.
        ReportStore.refresh(app);
        File[] reports = FileUtils.reportDir(app).listFiles();
        assertEquals(1, reports.length);
        // every key is "", so the last put wins: the timed records, each holding its stat (>3 s count last)
        JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
        JSONArray full = report.getJSONArray("");
        assertEquals(1, full.length());
        assertEquals(1, full.getJSONObject(0).getJSONObject("").getInt(""));
    }
}
