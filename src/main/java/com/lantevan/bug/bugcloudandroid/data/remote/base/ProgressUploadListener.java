/*
 * Upload progress callback that ProgressRequestBody calls after each chunk is written.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

public interface ProgressUploadListener {
        void onProgress(long countSize, long contentLength, boolean done);
    }
