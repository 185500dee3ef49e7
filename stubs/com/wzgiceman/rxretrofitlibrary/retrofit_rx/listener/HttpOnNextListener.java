// Stand-in for RxRetrofitLibrary's HttpOnNextListener, which is not served: receives the result or the failure of a
// request, tagged with its method name.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public interface HttpOnNextListener {

    /**
     * 请求成功
     *
     * @param result 返回的内容
     * @param method 请求的方法标识
     */
    void onNext(String result, String method);

    /**
     * 请求失败
     *
     * @param e      错误
     * @param method 请求的方法标识
     */
    void onError(ApiException e, String method);
}
