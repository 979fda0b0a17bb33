/*
 * Base Subscriber that turns request failures into Handler messages, so the UI thread can show
 * them, and tells an optional CompleteListener after each result or handled failure. Subclasses
 * implement only doNext; onNext calls it and then completeListener.next().
 */
package com.lantevan.bug.bugcloudandroid.data.remote;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ApiException;

import java.io.IOException;

import rx.Subscriber;

// 当前类只需要传入一个handler,通过这个handler实现在UI线程进行消息提示
public abstract class MySubscriber<T> extends Subscriber<T> {
    /**
     * Receives a Message whose what is an error code and whose obj is its text.
     */
    Handler handler;
    CompleteListener completeListener;
    public MySubscriber(Handler handler, CompleteListener completeListener) {
        this.handler = handler;
        this.completeListener = completeListener;
    }

    @Override
    public void onCompleted() {
        Log.d("tao", "onCompleted+ MySubscriber");
    }


    @Override
    public void onError(Throwable e) {
        if (e != null) {
            if (e instanceof ApiException) {
                try {
                    Message message = Message.obtain();
                    // The ApiException code becomes message.what and is also stored in
                    // MyApplication's errorCode, so other code can read the last code.
                    message.what = ((ApiException) e).getCode();

                    MyApplication.getInstance().errorCode = message.what;
                    message.obj = ((ApiException) e).getInfo();

                    handler.sendMessage(message);
                    if (completeListener != null)
                        completeListener.error();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Message message = Message.obtain();
                    // If building or sending the message throws, a fallback message with what
                    // 10000 and an empty obj is sent instead.
                    message.what = 10000;
                    message.obj = "";
                    handler.sendMessage(message);
                    if (completeListener != null)
                        completeListener.error();
                }

            } else if (e instanceof IOException) {
                // A network failure (unknown host, refused, timed out...) sends what 10001 with
                // an empty obj; a null or any other Throwable sends no message and does not call
                // error().
                Message message = Message.obtain();
                message.what = 10001;
                message.obj = "";
                handler.sendMessage(message);
                if (completeListener != null)
                    completeListener.error();
            }
        }
    }

    @Override
    public void onNext(T data) {
        // doNext runs before next(), so the listener sees data the subclass has already handled.
        doNext(data);
        if (completeListener != null)
            completeListener.next();
    }

    public abstract void doNext(T object);

    /**
     * next() follows each onNext, and error() follows each failure that sent a message.
     */
    public interface CompleteListener {
        void next();

        void error();
    }

    /**
     * The listener, with undo run first when the request fails: for a change the screen keeps
     * before it is sent, so that a refused one is put back.
     */
    public static CompleteListener undoOnError(final CompleteListener listener, final Runnable undo) {
        return new CompleteListener() {
            @Override
            public void next() {
                listener.next();
            }

            @Override
            public void error() {
                undo.run();
                listener.error();
            }
        };
    }

}
