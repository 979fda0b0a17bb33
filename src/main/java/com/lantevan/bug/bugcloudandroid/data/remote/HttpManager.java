/*
 * Builds the Retrofit services the app calls and keeps them in a lazily created singleton. Each
 * service comes from initRetrofit, which checks downloadListener when the OkHttp client is built:
 * if it is set, every response body is wrapped in a ProgressResponseBody reporting to that
 * listener. apiService is built at construction, when no listener exists, so it never reports
 * download progress; haveListenerService stays null until setDownloadListener builds it. Upload
 * progress is separate: setUploadListener only stores the listener, and
 * provideProgressRequest(File) wraps a file body with it.
 */
package com.lantevan.bug.bugcloudandroid.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ApiException;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ProgressDownloadListener;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ProgressRequestBody;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ProgressResponseBody;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ProgressUploadListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    /**
     * Checked only while a client is built, which decides whether the progress interceptor is
     * added; the interceptor itself reads this field on every response.
     */
    ProgressDownloadListener downloadListener;
    ProgressUploadListener uploadListener;
    // 一个不需要监听器的service
    public ApiService apiService = initRetrofit().create(ApiService.class);
    // 初始化都需要监听器的service
    public ApiService haveListenerService;
    // 创建一个单例
    public static class HttpManagerHolder {
        /**
         * Holder idiom: the JVM initializes this class once, on the first getInstance call, which
         * makes creation lazy and safe across threads.
         */
        private static final HttpManager INSTATNCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.INSTATNCE;
    }

    // 初始化下载监听
    public HttpManager setDownloadListener(ProgressDownloadListener listener) {
        this.downloadListener = listener;
        // Built after the listener is stored, so its client includes the progress interceptor;
        // each call replaces the previous service.
        haveListenerService = initRetrofit().create(ApiService.class);
        // Returns the singleton, not this, so chaining keeps working on the shared instance.
        return getInstance();
    }

    // 初始化上传监听
    public HttpManager setUploadListener(ProgressUploadListener listener) {
        this.uploadListener = listener;
        // Rebuilds no service; only provideProgressRequest(File) reads this listener.
        return getInstance();
    }

    //Provides
    public RequestBody provideProgressRequest(String bodyString) {
        // Wraps a string as a multipart/form-data body, for text parts such as the keys sent
        // beside a file.
        return RequestBody.create(MediaType.parse("multipart/form-data"), bodyString);
    }

    public MultipartBody.Part provideProgressRequest(File file) {
        // Refuses to build a part without a listener, throwing ApiException with code 100000
        // instead of uploading without progress.
        if (uploadListener == null) {
            throw new ApiException(100000, "没有设置上传接听器");
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressRequestBody requestProgressBody = new ProgressRequestBody(requestBody, uploadListener);
            // The form name is always "file"; the file name sent is File.getName, the last segment
            // of the path.
            return MultipartBody.Part.createFormData("file", file.getName(), requestProgressBody);
        }
    }

    private Retrofit initRetrofit() {
        // Lenient Gson accepts JSON that a strict parser would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Each call makes a new Retrofit with its own OkHttp client; the Gson converter fills the
        // HttpResponse types and the RxJava adapter makes every method return an Observable.
        return new Retrofit.Builder().
                client(initOkhttp()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create(gson)).
                baseUrl(System.getProperty("bugcloud.baseUrl", "https://api.issuetracker.example/apiv1/")).
                build();

    }

    private OkHttpClient initOkhttp() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 只记录请求行，不记录包含密码和密钥的请求体
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // 创建一个普通的拦截器
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Proceeds first, then swaps in a ProgressResponseBody, so progress is reported
                // while the caller reads the body.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(
                        new ProgressResponseBody(originalResponse.body(), downloadListener))
                        .build();
            }
        };
        // 创建okhttp
        // 当有下载监听器时就将下载的拦截器加入接口中，没有监听器就不加入
        return downloadListener == null ?
                new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(15000, TimeUnit.MILLISECONDS)
                        .readTimeout(15000, TimeUnit.MILLISECONDS).build() :

                new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .addInterceptor(interceptor).
                        retryOnConnectionFailure(true)
                        .connectTimeout(15000, TimeUnit.MILLISECONDS)
                        .readTimeout(15000, TimeUnit.MILLISECONDS).
                                build();
    }

}
