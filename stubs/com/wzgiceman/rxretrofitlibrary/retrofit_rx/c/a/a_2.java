// Stand-in for RxRetrofitLibrary's ProgressRequestBody (com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.a_2), which is
// not served: an OkHttp request body that wraps another and reports the bytes written to a c.a.b_2 listener.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class a_2 extends RequestBody {

    private final RequestBody requestBody;
    private final b_2 listener;

    public a_2(RequestBody requestBody, b_2 listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.a(written, total);
            }
        });
        requestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
