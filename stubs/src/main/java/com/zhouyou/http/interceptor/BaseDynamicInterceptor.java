package com.zhouyou.http.interceptor;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Stand-in for RxEasyHttp's BaseDynamicInterceptor: an OkHttp interceptor that passes each request on; subclasses give dynamic(). */
public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {
    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Never calls dynamic(), unlike RxEasyHttp, which adds its result to the request.
        return chain.proceed(chain.request());
    }
}
