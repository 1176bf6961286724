package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.VolleyError;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for the RxVolley HTTP client: runs the request on OkHttp and posts the answer (non-2xx as failure) to the main looper. */
public class RxVolley {
    /**
     * One shared OkHttp client sends every request here; RxVolley itself runs requests through its
     * Volley-based queue with optional response caching, which this stub lacks.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public interface ContentType {
        int FORM = 0;
        int JSON = 1;
    }

    public static class Builder {
        private String url;
        private int method = Method.GET;
        private int contentType = ContentType.FORM;
        private HttpParams params = new HttpParams();
        private String encoding = "UTF-8";
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder httpMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder encoding(String encoding) {
            this.encoding = encoding;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public void doTask() {
            Request.Builder rb = new Request.Builder();
            for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                rb.header(h.getKey(), h.getValue());
            }
            if (method == Method.POST) {
                if (contentType == ContentType.JSON) {
                    String json = params.getJsonParams() != null ? params.getJsonParams() : JSON.toJSONString(params.getUrlParams());
                    rb.url(url).post(RequestBody.create(json, MediaType.get("application/json; charset=" + encoding)));
                } else {
                    FormBody.Builder fb = new FormBody.Builder();
                    for (Map.Entry<String, String> p : params.getUrlParams().entrySet()) {
                        fb.add(p.getKey(), p.getValue());
                    }
                    rb.url(url).post(fb.build());
                }
            } else {
                HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> p : params.getUrlParams().entrySet()) {
                    ub.addQueryParameter(p.getKey(), p.getValue());
                }
                rb.url(ub.build());
            }
            CLIENT.newCall(rb.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onFailure(new VolleyError(e)));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    int code = response.code();
                    response.close();
                    MAIN.post(() -> {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(new VolleyError("HTTP " + code + " " + body));
                        }
                    });
                }
            });
        }
    }
}
