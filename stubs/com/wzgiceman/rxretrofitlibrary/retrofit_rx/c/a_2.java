// Stand-in for RxRetrofitLibrary's HttpOnNextListener (com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a_2), which is not
// served: receives the result or the failure of a request, tagged with its method name.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.c;

public interface a_2 {

    /**
     * 请求成功
     *
     * @param result 返回的内容
     * @param method 请求的方法标识
     */
    void a(String result, String method);

    /**
     * 请求失败
     *
     * @param e      错误
     * @param method 请求的方法标识
     */
    void a(com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a_2 e, String method);
}
