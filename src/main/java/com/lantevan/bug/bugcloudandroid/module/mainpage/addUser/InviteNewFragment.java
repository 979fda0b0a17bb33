/*
 * Lets the user type an email and, when the keyboard's done action fires, searches for that user
 * through ProjectManager and lists the result with an AllUserAdapter. The callback replaces the
 * adapter every time: with an empty list on error and with ProjectManager's searchUsers on
 * success. The host AddUserActivity's loading dialog stays up while the request runs.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.utils.Validator;

import java.util.ArrayList;

public class InviteNewFragment extends Fragment {
    AllUserAdapter adapter;
    /**
     * Set in onCreateView and released in onDestroyView, which ties the view fields to the
     * lifetime of the current view.
     */
    Unbinder unbinder;
    @BindView(R.id.search_user)
    EditText searchUser;
    @BindView(R.id.search_list)
    ListView searchList;

    public InviteNewFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_new_user, container, false);

        unbinder = ButterKnife.bind(this,view);

        searchUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action starts a search; input that fails Validator.isEmail is
                // ignored without any message.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (Validator.isEmail(searchUser.getText().toString())) {
                        ((AddUserActivity)getActivity()).loadingDialog.show();
                        ProjectManager.getInstance().searchUser(searchUser.getText().toString(), new MySubscriber.CompleteListener() {
                            @Override
                            public void error() {
                                // The answer can come after the user has left the screen.
                                if (getView() == null) return;
                                // An empty adapter clears any earlier results after a failed
                                // search.
                                adapter = new AllUserAdapter(getActivity(), new ArrayList<>());
                                searchList.setAdapter(adapter);
                                ((AddUserActivity)getActivity()).loadingDialog.cancel();
                            }

                            @Override
                            public void next() {
                                if (getView() == null) return;
                                ((AddUserActivity)getActivity()).loadingDialog.cancel();
                                // The adapter holds ProjectManager's searchUsers list itself, so
                                // adding a user marks entries in that shared list.
                                adapter = new AllUserAdapter(getActivity(), ProjectManager.getInstance().searchUsers);
                                searchList.setAdapter(adapter);
                            }
                        });
                    }
                }
                // Returning false leaves the event unconsumed, so the keyboard still handles done
                // in its usual way.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
