package com.lantevan.bug.bugcloudandroid.data;

import android.os.Looper;

import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.TestServer.Result;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.data.entity.Project;
import com.lantevan.bug.bugcloudandroid.utils.AES;
import com.orhanobut.hawk.Hawk;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data-layer jobs as the screens call them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static String register() throws Exception {
        String email = "u" + System.nanoTime() + "@test.org";
        Result r = new Result();
        UserManager.getInstance().register("Ann", email, "secret12", r);
        assertEquals(1, r.await().next);
        return email;
    }

    private static void login(String email) throws Exception {
        Result r = new Result();
        UserManager.getInstance().login(email, "secret12", r);
        assertEquals(1, r.await().next);
    }

    @Test
    public void registerAndLogin_goodInputNext_wrongPasswordAndDuplicateEmailError() throws Exception {
        String email = register();

        Result dup = new Result();
        UserManager.getInstance().register("Bob", email, "other123", dup);
        assertEquals(1, dup.await().error);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

        Result wrong = new Result();
        UserManager.getInstance().login(email, "wrong123", wrong);
        assertEquals(1, wrong.await().error);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(null, UserManager.getInstance().user);

        login(email);
        assertEquals(email, UserManager.getInstance().user.getUserEmail());
        // the saved password comes back for the login form
        HashMap<String, String> saved = Hawk.get("user_info");
        assertEquals("secret12", AES.decrypt(saved.get("user_password")));
    }

    @Test
    public void projectsIssuesAndToken() throws Exception {
        login(register());
        ProjectManager pm = ProjectManager.getInstance();

        Result created = new Result();
        pm.addNewProject("Tracker", 3, "desc", created);
        assertEquals(1, created.await().next);

        Result all = new Result();
        pm.getAllProjectLists(all);
        assertEquals(1, all.await().next);
        Project project = (Project) pm.changeNavDataStructure().get(0).getList().get(0);
        assertEquals("Tracker", project.getProjectName());

        Result issues = new Result();
        pm.getProjectIssue(project.getProjectKey(), issues, null);
        assertEquals(1, issues.await().next);
        assertEquals(0, pm.projectIssueLists.size());
        assertEquals("Tracker", pm.projectInfo.getInfo().getProjectName());

        Result added = new Result();
        String type = pm.projectInfo.getTypeList().get(0).getProjectTypeName();
        pm.addIssue("steps", "Crash on start", type, 1, UserManager.getInstance().user.getUserEmail(), "",
                null, null, null, added);
        assertEquals(1, added.await().next);

        Result refreshed = new Result();
        pm.updateProjectIssue(refreshed);
        assertEquals(1, refreshed.await().next);
        Issue issue = pm.projectIssueLists.get(0);
        assertEquals("Crash on start", issue.getIssueTitle());

        // attachment: token (the bare payload), then the upload through the application's UploadManager
        Result token = new Result();
        pm.getToken(token);
        assertEquals(1, token.await().next);
        File file = File.createTempFile("shot", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        final ResponseInfo[] uploaded = new ResponseInfo[1];
        MyApplication.getInstance().getUploadManager().put(file, "image1", pm.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                uploaded[0] = info;
            }
        }, null);
        for (int i = 0; i < 1500 && uploaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(uploaded[0]), uploaded[0].isOK());
    }
}
