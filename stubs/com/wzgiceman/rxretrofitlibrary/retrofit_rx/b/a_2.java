// Stand-in for RxRetrofitLibrary's ApiException (com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a_2), which is not served:
// the failure of a request as handed to the listener, with a message for the user.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.b;

public class a_2 extends Exception {

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
