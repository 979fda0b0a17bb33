/*
 * Used as a map step on RxJava streams, it unwraps each HttpResponse, so subscribers see only the
 * payload.
 */
package com.lantevan.bug.bugcloudandroid.data.remote.base;

import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.HttpResponse;

import rx.functions.Func1;

/**
 * 取出 data 交给订阅者；status 不是 200 时抛出 ApiException，走 onError
 */
public class HttpResultFunc<T> implements Func1<HttpResponse<T>, T> {

    @Override
    public T call(HttpResponse<T> response) {
        if (response.getStatus() != 200) {
            throw new ApiException(response.getStatus(), response.getMessage());
        }
        // On 200 the data is returned as is, even when it is null.
        return response.getData();
    }
}
