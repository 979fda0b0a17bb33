/*
 * Pairs a window's root view with its layout params and the on-screen position of that view.
 */
package com.dalretec.library.screenshot.core;

public class WindowInfo {

    private final int x;

    private final int y;

    private final android.view.View view;

    private final android.view.WindowManager.LayoutParams params;

    public WindowInfo(
            android.view.View view, android.view.WindowManager.LayoutParams params) {
        this.view = view;
        this.params = params;
        final int[] positions = new int[2];
        // The position is read once, here, so later moves of the window do not show in getX and
        // getY. view must be non-null.
        view.getLocationOnScreen(positions);
        x = positions[0];
        y = positions[1];
    }

    public android.view.View getView() {
        return view;
    }

    public android.view.WindowManager.LayoutParams getParams() {
        return params;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
