// Stand-in for RxRetrofitLibrary's HttpManagerApi, which is not served: builds the Retrofit clients for AnimalApi and
// runs its calls (Retrofit 2.9, OkHttp 3.14, RxJava 1, RxLifecycle 1.0).
// The base URL is the system property "animalhusbandry.baseUrl" (default: the backend stand-in on loopback).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManagerApi {

    private static final String TAG = "HttpManagerApi";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    /** 是否显示加载框 */
    private boolean showProgress = true;
    /** 加载框是否可取消（取消即中止请求） */
    private boolean cancel = true;
    /** 请求的方法标识 */
    private String method;
    /** 登录令牌 */
    private String token;

    public HttpManagerApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 不带令牌的Retrofit
     */
    public Retrofit getRetrofit() {
        return retrofit(CLIENT);
    }

    /**
     * 带令牌（Authorization头）的Retrofit
     */
    public Retrofit getTokenRetrofit() {
        final String authToken = token;
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (authToken != null) {
                    request = request.newBuilder().header("Authorization", authToken).build();
                }
                return chain.proceed(request);
            }
        }).build();
        return retrofit(client);
    }

    private static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("animalhusbandry.baseUrl", "http://127.0.0.1:8080/"))
                .build();
    }

    /**
     * 执行请求：io线程请求，主线程回调，界面销毁时中止
     */
    public void doHttpDeal(Observable<String> observable) {
        final String requestMethod = method;
        final ProgressDialog dialog;
        if (showProgress) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在加载...");
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            dialog = null;
        }
        final Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        listener.onNext(result, requestMethod);
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(dialog);
                        if (RxRetrofitApp.isDebug()) {
                            Log.e(TAG, requestMethod + " failed", e);
                        }
                        listener.onError(new ApiException(message(e), e), requestMethod);
                    }
                });
        if (dialog != null && cancel) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    subscription.unsubscribe();
                }
            });
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static String message(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络中断，请检查您的网络状态";
        }
        if (e instanceof HttpException) {
            return "服务器错误（" + ((HttpException) e).code() + "）";
        }
        if (e instanceof IOException) {
            return "网络错误，请稍后重试";
        }
        return "请求失败：" + e.getMessage();
    }
}
