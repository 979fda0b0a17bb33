/*
 * Shows the project's existing users in a list backed by an AllUserAdapter over ProjectManager's
 * allProjectUsers. The adapter is made once at attach and set on the list in every onCreateView,
 * so a recreated view keeps the same adapter and checked states.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;

public class InviteUsedFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    ListView list;
    AllUserAdapter allUserAdapter;
    public InviteUsedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter keeps whatever list object allProjectUsers refers to at attach time.
        allUserAdapter = new AllUserAdapter(getActivity(), ProjectManager.getInstance().allProjectUsers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_used_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        list.setAdapter(allUserAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
