/*
 * Lists the visible root windows reachable from an activity's window manager by reading its hidden
 * fields through reflection, and pairs each root view with its layout params.
 */
package com.dalretec.library.screenshot.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.dalretec.library.screenshot.exception.WrappedException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WindowViewFinder {
    public static List<WindowInfo> collectWindows(Activity activity) {
        List<WindowInfo> viewList = new ArrayList<>();

        final Object windowManager;
        // On API 17 and later the roots are read through the mGlobal field, and before that
        // through mWindowManager. From API 19 mRoots and mParams are read as lists, and before
        // that as arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager = getField("mGlobal", activity.getWindowManager());
        } else {
            windowManager = getField("mWindowManager", activity.getWindowManager());
        }
        Object windows = getField("mRoots", windowManager);
        Object params = getField("mParams", windowManager);

        final Object[] viewObjects;
        final LayoutParams[] layoutParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewObjects = ((List<?>) windows).toArray();
            List<LayoutParams> list = ((List<LayoutParams>) params);
            layoutParams = list.toArray(new LayoutParams[list.size()]);
        } else {
            viewObjects = (Object[]) windows;
            layoutParams = (LayoutParams[]) params;
        }

        // mRoots and mParams are parallel, so index i pairs a root's mView with its params. Roots
        // whose view is not VISIBLE are dropped.
        for (int i = 0; i < viewObjects.length; i++) {
            View view = (View) getField("mView", viewObjects[i]);
            if (view.getVisibility() == View.VISIBLE) {
                viewList.add(new WindowInfo(view, layoutParams[i]));
            }
        }

        return viewList;
    }

    private static Object getField(String name, Object target) {
        try {
            // getDeclaredField looks only at the target's own class, not its superclasses. Any
            // reflection failure is rethrown as WrappedException.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            throw new WrappedException(e);
        }
    }
}
