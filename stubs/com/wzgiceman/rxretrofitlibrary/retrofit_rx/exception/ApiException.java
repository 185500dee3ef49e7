// Stand-in for RxRetrofitLibrary's ApiException, which is not served: the failure of a request as handed to the
// listener, with a message for the user.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
