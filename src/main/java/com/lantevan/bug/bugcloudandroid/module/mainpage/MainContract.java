/*
 * Declares the two sides of the main page. NavPresenter loads navigation data and requests issues
 * by group and child position. View updates the title, drawer, dialog and navigation list, and
 * opens the issue list.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.NavigationData;

import java.util.ArrayList;

public interface MainContract {

	interface NavPresenter{
		void getNavData();
		void commandNavUI();
		void updataNavData();
		void getProjectIssue(int groupPosition, int childPosition);
	}

	interface View {
		void updataTitle(String title);
		void closeNav();

		void showDilaog();
		void hideDiloag();

		void updataNavUI(ArrayList<NavigationData> data);

		boolean isJustLogin();

		void gotoIssueListPage(int groupPosition, int childPosition);
	}
}
