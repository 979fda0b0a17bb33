/*
 * Drives the navigation drawer through the ProjectManager singleton and tells MainContract.View
 * when to show or hide its dialog and what to display. Both requests share one callback,
 * presenterLisener, which branches on the type field set just before each request, so if requests
 * overlap, the type of the last one started is used. After the project lists load, the callback
 * builds the nav data and pushes it to the view. If the view reports a fresh login, it then
 * requests the checked project with the constructor's listener instead of hiding the dialog.
 * Opening a project updates the title and closes the drawer.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.util.Log;

import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.ArrayList;

public class NavPresenter implements MainContract.NavPresenter {
    MainContract.View view;

    private static final int GET_NAV_DATA = 1;
    private static final int GET_PROJECT_ISSUE = 2;

    /**
     * Written before every request and read in next(); overlapping requests share this one value.
     */
    int type;
    /**
     * Null until a GET_NAV_DATA response has been processed; getProjectIssue indexes it, so the
     * nav data must have loaded first.
     */
    ArrayList<NavigationData> navigationDatas;
    MySubscriber.CompleteListener listener;
    String pkey;


    MySubscriber.CompleteListener presenterLisener = new MySubscriber.CompleteListener() {
        @Override
        public void error() {
            // Any failure, for either request type, only hides the dialog.
            view.hideDiloag();
        }

        @Override
        public void next() {
            switch (type) {
                case GET_NAV_DATA:
                    navigationDatas = ProjectManager.getInstance().changeNavDataStructure();
                    // If changeNavDataStructure returns null, nothing is updated and the dialog is
                    // left showing.
                    if (navigationDatas != null) {
                        commandNavUI();
                        if (view.isJustLogin()) {
                            // The dialog is not hidden on this path; completion of the follow-up
                            // request goes to the listener given to the constructor.
                            ProjectManager.getInstance().getCheckedProjectData(listener);
                        } else {
                            view.hideDiloag();
                        }
                    }
                    break;
                case GET_PROJECT_ISSUE:
                    view.hideDiloag();
                    view.updataTitle(ProjectManager.getInstance().projectInfo.getInfo().getProjectName());
                    view.closeNav();
                    break;
            }

        }
    };


    public NavPresenter(MySubscriber.CompleteListener listener, MainContract.View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void getProjectIssue(int groupPosition, int childPosition) {
        view.showDilaog();
        type = GET_PROJECT_ISSUE;
        // The positions are the drawer's group and child positions, which index the same
        // navigationDatas that was last pushed to the view.
        pkey = navigationDatas.get(groupPosition).getList().get(childPosition).getProjectKey();
        ProjectCongfig congfig = ProjectManager.getInstance().currentProjectConfing;
        ProjectManager.getInstance().getProjectIssue(pkey, presenterLisener, null);
    }

    @Override
    public void getNavData() {
        view.showDilaog();
        type = GET_NAV_DATA;
        ProjectManager.getInstance().getAllProjectLists(presenterLisener);
    }

    @Override
    public void updataNavData() {
        // Like getNavData but without showing the dialog, though next() may still hide it.
        type = GET_NAV_DATA;
        ProjectManager.getInstance().getAllProjectLists(presenterLisener);
    }

    @Override
    public void commandNavUI() {
        // Guards calls made before the first successful load.
        if (navigationDatas != null)
            view.updataNavUI(navigationDatas);
        else
            Log.e("DALRETEC", "error");
    }
}
