/*
 * Callback for download progress: bytes received so far, total length, and whether finished.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

/**
 * 下载监听的接口
 */
public interface ProgressDownloadListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
