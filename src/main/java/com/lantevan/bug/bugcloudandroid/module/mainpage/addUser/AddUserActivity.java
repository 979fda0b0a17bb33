/*
 * Runs the invite-user screen, which switches one container between two fragments: one that
 * searches for a user by email and one that lists the project's existing users. onCreate binds
 * views, adjusts the toolbar, shows the loading dialog and asks ProjectManager for all project
 * users with the inherited listener. nextDo adds both fragments. Tab clicks go through
 * onViewClicked to showFragment, which hides every added fragment, shows or adds the chosen one
 * and moves the indicator.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.addUser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.base.BaseActivity;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;

public class AddUserActivity extends BaseActivity {
    /**
     * Null until showFragment first adds it (or onCreate finds it restored after a recreation) and
     * never reset afterwards, so a non-null value is how showFragment knows the fragment is already
     * in the container.
     */
    public InviteNewFragment iniviteNewFragment;
    public InviteUsedFragment iniviteUsedFragment;
    @BindView(R.id.app_left_context)
    LinearLayout appLeftContext;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.app_bar_icon)
    ImageView appBarIcon;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.app_right_icon)
    ImageView appRightIcon;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.app_right_context)
    LinearLayout appRightContext;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.invite_new_user)
    TextView inviteNewUser;
    @BindView(R.id.invite_used_users)
    TextView inviteUsedUsers;
    @BindView(R.id.indication_new)
    View indicationNew;
    @BindView(R.id.indication_used)
    View indicationUsed;

    @Override
    protected void errorDo() {
    }

    @Override
    protected void nextDo() {
        // Used goes first: that call adds the used fragment, then the second call hides it and
        // adds the new one, leaving both in the container with the new-user tab shown.
        showFragment(Type.INVITE_USED);
        showFragment(Type.INVITE_NEW);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has put the old fragments back in the container.
        iniviteNewFragment = (InviteNewFragment) getSupportFragmentManager().findFragmentByTag("invite_new");
        iniviteUsedFragment = (InviteUsedFragment) getSupportFragmentManager().findFragmentByTag("invite_used");
        setContentView(R.layout.invite_user_activity);
        ButterKnife.bind(this);
        initView();
        loadingDialog.show();
        // Fragments are not created here but in nextDo, and InviteUsedFragment reads
        // ProjectManager's allProjectUsers when it attaches.
        ProjectManager.getInstance().getAllProjectUsers(listener);
    }

    private void initView() {
        appBarIcon.setVisibility(View.GONE);
        appRightIcon.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        complete.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.invite_user));
    }

    private void showFragment(Type type) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Hiding first means only the fragment chosen below is visible after commit; on the very
        // first call both fields are null and nothing is hidden.
        hideAllFragment(transaction);

        switch (type) {
            case INVITE_NEW:
                // The first request for this tab creates and adds the fragment; later ones only
                // show the existing instance, so its list survives tab switches.
                if (iniviteNewFragment == null) {
                    iniviteNewFragment = new InviteNewFragment();
                    transaction.add(R.id.fragment_container, iniviteNewFragment, "invite_new");
                } else {
                    transaction.show(iniviteNewFragment);
                }
                indicationNew.setVisibility(View.VISIBLE);
                indicationUsed.setVisibility(View.INVISIBLE);
                break;

            case INVITE_USED:
                if (iniviteUsedFragment == null) {
                    iniviteUsedFragment = new InviteUsedFragment();
                    transaction.add(R.id.fragment_container, iniviteUsedFragment, "invite_used");
                } else {
                    transaction.show(iniviteUsedFragment);
                }
                indicationNew.setVisibility(View.INVISIBLE);
                indicationUsed.setVisibility(View.VISIBLE);
                break;

        }

        // commit schedules the transaction rather than running it at once, so the hide, add and
        // show steps take effect together.
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction) {

        if (iniviteNewFragment != null) transaction.hide(iniviteNewFragment);
        if (iniviteUsedFragment != null) transaction.hide(iniviteUsedFragment);
    }

    @OnClick({R.id.invite_new_user, R.id.invite_used_users, R.id.cancel})
    public void onViewClicked(View view) {
        // Tab clicks swap the fragment and recolour both labels so the chosen one uses
        // colorPrimary; cancel closes the screen.
        switch (view.getId()) {
            case R.id.invite_new_user:
                showFragment(Type.INVITE_NEW);
                inviteNewUser.setTextColor(getResources().getColor(R.color.colorPrimary));
                inviteUsedUsers.setTextColor(getResources().getColor(R.color.text_title));
                break;
            case R.id.invite_used_users:
                showFragment(Type.INVITE_USED);
                inviteNewUser.setTextColor(getResources().getColor(R.color.text_title));
                inviteUsedUsers.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    public enum Type {
        INVITE_NEW,
        INVITE_USED
    }
}
