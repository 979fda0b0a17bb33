/*
 * Template for the SDK's fragments: subclasses supply the layout, the title, argument reading and
 * state saving, and the base calls them at fixed lifecycle points. readArguments always runs
 * before restoreState, so restored values can override the ones taken from the arguments.
 */
package com.dalretec.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the SDK's fragments: reads the arguments before the view is made, inflates
 * getLayoutId() and sets getTitle() as the screen's title.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract String getTitle();

    protected abstract void readArguments();

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract void saveState(Bundle outState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // On a fresh start the bundle is null and restoreState is skipped, so subclasses need not
        // check it for null.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getTitle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }
}
