/*
 * Binds MyWebView's urlWebView field to the WebView with id webview and clears it on unbind.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage.issueDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevan.bug.bugcloudandroid.R;

public class MyWebView_ViewBinding implements Unbinder {
  private MyWebView target;

  @UiThread
  public MyWebView_ViewBinding(MyWebView target) {
    // The one-argument form searches the target's window decor view, so the webview must already
    // be in that window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebView_ViewBinding(MyWebView target, View source) {
    this.target = target;

    target.urlWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'urlWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.urlWebView = null;
  }
}
