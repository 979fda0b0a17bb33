/*
 * Draws an activity's visible windows into one ARGB_8888 bitmap sized to its decor view. render
 * collects the windows through WindowViewFinder, and drawWindows paints them in list order, so
 * later windows cover earlier ones. Each window's hierarchy is drawn normally and then walked
 * again, painting TextureView and GLSurfaceView contents, read from their own buffers, on top.
 * Views in ignoreViews are hidden while each window is drawn and restored afterwards.
 */
package com.dalretec.library.screenshot.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class ScreenshotRenderer {

    public static Bitmap render(Activity activity, View[] ignoreViews) {

        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null");
        }
        // Collect Windows belonging to this App.
        final List<WindowInfo> windows = WindowViewFinder.collectWindows(activity);

        final View viewRoot = activity.getWindow().getDecorView();

        Bitmap bitmap;

        try {

            // Bitmap.createBitmap rejects a zero width or height, e.g. from a decor view not yet
            // laid out. That case returns null, which ScreenshotObservables turns into an error.
            bitmap = Bitmap.createBitmap(viewRoot.getWidth(), viewRoot.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            return null;
        }

        drawWindows(windows, bitmap, ignoreViews);

        Log.e("tao",bitmap.toString());

        return bitmap;

    }

    private static void drawWindows(List<WindowInfo> windows, Bitmap into, View[] ignoreViews) {

        for (WindowInfo window : windows) {
            drawWindow(window, into, ignoreViews);
        }
    }

    private static void drawWindow(WindowInfo window, Bitmap into, View[] ignoreViews) {
        // A window with FLAG_DIM_BEHIND first darkens everything already in the bitmap, e.g.
        // dimAmount 0.6 gives black at alpha 153. This canvas is not translated, so the whole
        // bitmap is dimmed.
        boolean isDimmed = (window.getParams().flags & LayoutParams.FLAG_DIM_BEHIND)
                == LayoutParams.FLAG_DIM_BEHIND;

        if (isDimmed) {
            new Canvas(into).drawARGB((int) (window.getParams().dimAmount * 255), 0, 0, 0);
        }

        final Canvas canvas = new Canvas(into);
        // The canvas is shifted to the screen position recorded in WindowInfo, so a dialog lands
        // where it appears on screen.
        canvas.translate(window.getX(), window.getY());

        int[] visibilityChanges=null;
        if(ignoreViews!=null){
            // visibilityChanges keeps each ignored view's prior visibility at the same index. Null
            // entries are skipped both here and on restore.
            visibilityChanges=new int[ignoreViews.length];
        }
        if (ignoreViews != null) {
            for(int i=0;i<ignoreViews.length;i++){
                if (ignoreViews[i] != null) {
                    visibilityChanges[i] =ignoreViews[i].getVisibility();
                    ignoreViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        window.getView().draw(canvas);

        // Runs after the normal draw, so the surface contents are composited onto what the
        // hierarchy has already painted.
        drawViewTree(window.getView(),canvas);

        // Give the ignored views back their previous visibility
        if (ignoreViews != null) {
            for(int i=0;i<ignoreViews.length;i++){
                if (ignoreViews[i] != null) {
                    ignoreViews[i].setVisibility(visibilityChanges[i]);
                }
            }
        }

    }
    /**
     * Recurses depth first, so a child's own subtree is handled before the child itself is
     * checked. TextureView is looked for only on API 14 and up. A leaf returns a one-item list,
     * and a group returns itself followed by each child's results, once per child.
     */
    private static ArrayList<View> drawViewTree(View view, final Canvas canvas){
        if (view instanceof ViewGroup) {
            ArrayList<View> viewsAll = new ArrayList<View>();
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View child=viewGroup.getChildAt(j);
                ArrayList<View> viewGroups = new ArrayList<>();
                viewGroups.add(view);
                viewGroups.addAll(drawViewTree(child, canvas));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (child instanceof TextureView) {
                        drawTextureView((TextureView) child, canvas);
                    }
                }
                if (child instanceof GLSurfaceView) {
                    drawGLSurfaceView((GLSurfaceView) child, canvas);
                }


               viewsAll.addAll(viewGroups);
            }
            return viewsAll;

        } else {
            ArrayList<View> views=new ArrayList<>();
            views.add(view);
            return views;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void drawTextureView(TextureView view, Canvas canvas) {
        final int[] position = new int[2];
        // In the window, as the canvas is already moved to the window's place on screen.
        view.getLocationInWindow(position);
        final Bitmap bitmap = view.getBitmap();
        if (bitmap != null) {
            Paint paint = new Paint();
            // With DST_ATOP the canvas keeps its own pixels where it is opaque and shows the
            // texture where it is transparent, with the result taking the texture's alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            canvas.drawBitmap(bitmap, position[0], position[1], paint);
            bitmap.recycle();
        }
    }
    private static void drawGLSurfaceView(GLSurfaceView view, Canvas into) {
        if (view.getWindowToken() == null) return;

        int[] xy = new int[2];
        view.getLocationInWindow(xy);

        final int w = view.getWidth();
        final int h = view.getHeight();
        final int x = 0;
        final int y = 0;

        final int bitmapBuffer[] = new int[w * (y + h)];
        final IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        final CountDownLatch latch = new CountDownLatch(1);

        // Pixels are read on the GLSurfaceView's render thread, where its GL context is current.
        // This thread blocks on the latch until that read has finished.
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                // eglWaitGL and glFinish let pending GL drawing complete before the framebuffer is
                // read.
                egl.eglWaitGL();

                GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
                gl.glFinish();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);

                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int bitmapSource[] = new int[w * h];
        int offset1, offset2;
        // glReadPixels fills rows from the bottom of the surface upward, so row i is copied to row
        // h - 1 - i, e.g. with h 100, row 0 becomes row 99.
        for (int i = 0; i < h; i++) {
            offset1 = i * w;
            offset2 = (h - i - 1) * w;
            for (int j = 0; j < w; j++) {
                int texturePixel = bitmapBuffer[offset1 + j];
                // Keeps alpha and green and swaps the low byte with bits 16 to 23, turning GL's
                // RGBA bytes, as read into ints, into the ARGB ints Bitmap uses, e.g. 0xFF0000FF
                // becomes 0xFFFF0000.
                bitmapSource[offset2 + j] = (texturePixel & 0xff00ff00) |
                        ((texturePixel & 0x00ff0000) >> 16) |
                        ((texturePixel & 0x000000ff) << 16);
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // Placed at the view's location in its window, which matches the canvas already moved to
        // the window's position.
        into.drawBitmap(bitmap, xy[0], xy[1], paint);

        bitmap.recycle();
    }
}
