/*
 * Wraps another OkHttp request body so its upload can report progress. Content type and length are
 * passed through unchanged, and writeTo streams the wrapped body through a counting sink that
 * calls the listener after every chunk reaches the real sink.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 可监听上传进度的请求体
 */
public class ProgressRequestBody extends RequestBody {


    private static final int DEFAULT_BUFFER_SIZE = 3 * 1024;

    private RequestBody requestBody;

    private ProgressUploadListener mListener;

    protected CountingSink countingSink;

    private String mPath;


    public ProgressRequestBody(RequestBody requestBody, ProgressUploadListener listener) {
        this.requestBody = requestBody;
        mListener = listener;

    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each writeTo call, so the byte count starts again from
        // zero if the body is written a second time.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would never reach the counting sink,
        // and the final callback with done set would not fire.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // done becomes true once the running total equals the wrapped body's reported length;
            // if that length is -1, it stays false. The listener must be non-null.
            mListener.onProgress(bytesWritten, contentLength(),
                    bytesWritten == contentLength());

        }

    }



}
