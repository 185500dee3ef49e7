// Stand-in for RxRetrofitLibrary's UploadProgressListener, which is not served: told how much of an upload has been
// written.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload;

public interface UploadProgressListener {

    /**
     * 上传进度
     *
     * @param written 已写入字节数
     * @param total   总字节数
     */
    void onProgress(long written, long total);
}
