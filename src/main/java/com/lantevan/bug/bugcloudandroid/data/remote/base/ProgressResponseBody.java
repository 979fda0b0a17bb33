/*
 * Wraps an OkHttp ResponseBody and passes its type and length through. The first source() call
 * puts a counting layer over the wrapped source. Every read then reports the running byte total to
 * the listener.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 可监听下载进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;

    private ProgressDownloadListener mListener;

    /**
     * Built once and then reused, so repeated source() calls share one counter and do not restart
     * the count.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressDownloadListener listener) {
        this.responseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new CountingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private final class CountingSource extends ForwardingSource {

        private long bytesRead = 0;

        CountingSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long read = super.read(sink, byteCount);
            // 读到末尾时 read 为 -1
            bytesRead += read != -1 ? read : 0;
            // Called on every read, including the final read that returns -1, which reports done.
            // For a 1000-byte body read as 600 and 400 bytes, the calls are (600,1000,false),
            // (1000,1000,false) and (1000,1000,true). OkHttp gives -1 as the total when the length
            // is unknown.
            mListener.onProgress(bytesRead, contentLength(), read == -1);
            return read;
        }
    }
}
