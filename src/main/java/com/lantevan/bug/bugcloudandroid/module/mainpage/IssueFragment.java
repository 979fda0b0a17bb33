/*
 * Shows the current project's issues with pull-down reload and pull-up load-more, a sort menu
 * overlay and a button that opens the filter view in the hosting MainActivity. Both pull
 * directions ask ProjectManager for data. On success, changeData copies projectIssueLists into the
 * list the IssueAdapter reads and refreshes the rows. The sortListVisibale flag tracks the open
 * overlay, during which issue taps are ignored and pulling is disabled. Picking a sort writes it
 * to the current project config, saves it and asks the activity to reload the issue list page.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.Constants;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.Issue;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.module.mainpage.sort.SortAdapter;

import java.util.ArrayList;

public class IssueFragment extends Fragment {

    @BindView(R.id.refresh_list)
    PullToRefreshListView refreshList;

    @BindView(R.id.no_issue)
    FrameLayout noIssue;

    @BindView(R.id.checked_sort)
    TextView checkedSort;

    @BindView(R.id.checked_icon_staus)
    ImageView checkedIconStaus;

    @BindView(R.id.filtrate_text)
    TextView filtrateText;

    @BindView(R.id.sort_list)
    ListView sortList;

    @BindView(R.id.sort_fragment)
    FrameLayout sortFragment;


    Unbinder unbinder;

    /**
     * The adapter holds this same list object, so changeData updates it in place with clear and
     * addAll instead of replacing it.
     */
    ArrayList<Issue> arrayList = new ArrayList<>();

    ListView listView;

    IssueAdapter adapter;

    MainActivity activity;

    SortAdapter sortAdapter;

    /**
     * True while the sort list is shown. The toggle, a sort choice and changeUI keep it in step
     * with the overlay's visibility, the frame's clickability and whether the refresh list is
     * enabled.
     */
    boolean sortListVisibale;


    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity, since the fragment later uses its loadingDialog,
        // listener, openFiltrateView and gotoIssueListPage; any other host makes this cast throw.
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue, container, false);


        unbinder = ButterKnife.bind(this, view);

        this.adapter = new IssueAdapter(this.getContext(), this.arrayList);

        // The adapter goes on the inner ListView returned here, not on the pull-to-refresh
        // wrapper.
        this.listView = refreshList.getRefreshableView();

        listView.setAdapter(this.adapter);

        listView.setDividerHeight(0);

        // BOTH allows pulling at the top and at the bottom, which the listener below routes to
        // reload and load-more.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullDownChangeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullUpChangeData();
            }
        });

        refreshList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!sortListVisibale){
                    activity.loadingDialog.show();

                    // the refreshable list puts a header row before the issues
                    ProjectManager.getInstance().setiNo(arrayList.get(position - 1).getIssueNo());
                    // setiNo runs first, so the tapped issue's number is in place when
                    // getIssueInfo is called; the activity's listener receives the outcome.
                    ProjectManager.getInstance().getIssueInfo(activity.listener);
                }

            }
        });

        this.sortAdapter = new SortAdapter(this.getContext());
        this.sortList.setAdapter(this.sortAdapter);

        filtrateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openFiltrateView();
            }
        });

        checkedSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the overlay dims the background, makes the sort frame non-clickable and
                // disables the refresh list; closing reverses all three.
                if (!sortListVisibale){
                    sortListVisibale = true;
                    sortList.setVisibility(View.VISIBLE);
                    sortFragment.setBackgroundResource(R.color.fragment_bk);
                    sortFragment.setClickable(false);
                    refreshList.setEnabled(false);
                }else {
                    sortListVisibale = false;
                    sortList.setVisibility(View.GONE);
                    sortFragment.setBackgroundResource(R.color.fragment_bk_translate);
                    sortFragment.setClickable(true);
                    refreshList.setEnabled(true);
                }
            }
        });

        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sortAdapter.setCheckedPosition(position);
                sortAdapter.notifyDataSetChanged();
                sortListVisibale = false;
                sortList.setVisibility(View.GONE);
                sortFragment.setBackgroundResource(R.color.fragment_bk_translate);
                sortFragment.setClickable(true);
                refreshList.setEnabled(true);
                checkedSort.setText(sortAdapter.sortList[position]);
                // Positions 0 and 1 change only the sort name. From position 2 on, the sort order
                // is also set: SORT_LISTS[1] for positions 2 and 4, SORT_LISTS[0] for the rest.
                // For example, position 3 stores SORT_NAME_LISTS[3] with SORT_LISTS[0].
                if (position < 2){
                    ProjectManager.getInstance().currentProjectConfing.setSortName(Constants.SORT_NAME_LISTS[position]);
                }else {
                    ProjectManager.getInstance().currentProjectConfing.setSortName(Constants.SORT_NAME_LISTS[position]);
                    if (position == 2 || position == 4){
                        ProjectManager.getInstance().currentProjectConfing.setSort(Constants.SORT_LISTS[1]);
                    }else {
                        ProjectManager.getInstance().currentProjectConfing.setSort(Constants.SORT_LISTS[0]);
                    }
                }
                // The chosen position is stored so changeUI can restore the label, and the config
                // is saved before the activity reloads the issue list.
                ProjectManager.getInstance().currentProjectConfing.setCheckPosition(position);
                ProjectManager.getInstance().saveUserSortCongfig();
                activity.gotoIssueListPage();

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, so changeData and changeUI need the view to exist
        // when they run.
        unbinder.unbind();
    }

    public void changeData(ArrayList<Issue> data){
        // The empty-state frame is hidden first and shown again only for an empty non-null result.
        // A null result leaves the list untouched and the frame hidden.
        noIssue.setVisibility(View.GONE);

        if (data != null){
            arrayList.clear();
            arrayList.addAll(data);

            if (arrayList.size() == 0){
                noIssue.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

            // New data also closes an open sort overlay and resets the sort label from the saved
            // position.
            changeUI();
        }
    }

    private void changeUI(){
        if (sortListVisibale){
            sortList.setVisibility(View.GONE);
            sortListVisibale = false;
            sortFragment.setBackgroundResource(R.color.fragment_bk_translate);
            sortFragment.setClickable(true);
            refreshList.setEnabled(true);
        }

        int position = ProjectManager.getInstance().currentProjectConfing.getCheckPosition();
        // The saved checkPosition indexes the SortAdapter labels, so it has to stay within the
        // length of sortList.
        checkedSort.setText(sortAdapter.sortList[position]);
    }

    public void pullUpChangeData(){
        // Both callbacks call onRefreshComplete, so the pull indicator stops whether the request
        // succeeds or fails. On success the manager's whole projectIssueLists replaces the shown
        // list.
        ProjectManager.getInstance().getProjectIssueMore(new MySubscriber.CompleteListener() {
            @Override
            public void error() {
                refreshList.onRefreshComplete();
            }

            @Override
            public void next() {
                changeData(ProjectManager.getInstance().projectIssueLists);
                refreshList.onRefreshComplete();
            }
        });
    }

    public void pullDownChangeData(){
        // Requests the issues for ProjectManager's PKEY. As with load-more, success replaces the
        // shown list with projectIssueLists, and both outcomes end the refresh.
        ProjectManager.getInstance().getProjectIssue(ProjectManager.getInstance().PKEY, new MySubscriber.CompleteListener() {
            @Override
            public void error() {
                refreshList.onRefreshComplete();
            }

            @Override
            public void next() {
                changeData(ProjectManager.getInstance().projectIssueLists);
                refreshList.onRefreshComplete();
            }
        }, null);
    }

}
