// Stand-in for RxRetrofitLibrary's UploadProgressListener (com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.b_2), which
// is not served: told how much of an upload has been written.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a;

public interface b_2 {

    /**
     * 上传进度
     *
     * @param written 已写入字节数
     * @param total   总字节数
     */
    void a(long written, long total);
}
