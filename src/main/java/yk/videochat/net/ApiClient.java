/*
 * Builds one shared Retrofit client for the app's HTTP API and exposes it through apiService. The
 * constructor assembles an OkHttp client with a 100 MiB disk cache, 30-second timeouts, an
 * interceptor that stamps headers on every request and a network interceptor that rewrites cache
 * headers. It then hands that client to Retrofit with SignedJsonConverterFactory and the RxJava
 * call adapter, so ApiService methods return Observables. getInstance is the only way to reach the
 * client.
 */
package yk.videochat.net;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import yk.videochat.base.BaseApplication;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.SignedJsonConverterFactory;
import app.videochat.utils.UserUtils;

public class ApiClient {

    public Retrofit retrofit;
    /**
     * Plain HTTP on port 8500 of UserUtils.HOST; ApiService's relative paths are resolved against
     * the trailing slash.
     */
    private String baseUrl = "http://" + UserUtils.HOST + ":8500/";
    public ApiService apiService;

    /**
     * Added as an application interceptor, so the build, version and pk headers go on once per
     * call, even when the answer later comes from the cache.
     */
    Interceptor headerInterceptor = new Interceptor() { // 声明拦截器Interceptor接口,传递请求参数
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request authorised = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;application/x-www-form-urlencoded;charset=utf-8")
                    .addHeader("build",String.valueOf(true))
                    .addHeader("version", UserUtils.appVersion)
                    .addHeader("pk", UserUtils.pkCode)

                    .build();
            return chain.proceed(authorised); // 对处理好的请求进行执行
        }
    };

    public static ApiClient getInstance() {

        // The holder class loads on the first call, so the client and its cache are built lazily,
        // and JVM class initialisation makes that happen only once even across threads.
        return SingletonHolder.instance;

    }

    private ApiClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // The logging interceptor is added but set to NONE, so it prints nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        File file = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        // 1024 * 1024 * 100 = 104,857,600 bytes, kept in a cache folder under the app's cache
        // directory.
        Cache cache = new Cache(file, 1024 * 1024 * 100);
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CacheInterceptor())
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(SignedJsonConverterFactory.create())//添加序列化解法抽象工厂
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            // When offline, the request is rewritten to FORCE_CACHE so OkHttp may answer only from
            // the cache.
            if (!NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Log.d("Okhttp", "no network");
            }

            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        //有網繼續注入自定義標記
                        .header("Cache-Control", cacheControl)
                        .header("build", String.valueOf(true))
                        .header("version", UserUtils.appVersion)
                        .header("pk", UserUtils.pkCode)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, so a stored response may be used up to 28
                // days stale.
                int maxTime = 60 * 60 * 24 * 28;
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxTime)
                        .header("build", String.valueOf(false))
                        .header("version", UserUtils.appVersion)
                        .header("pk", UserUtils.pkCode)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    }

}
