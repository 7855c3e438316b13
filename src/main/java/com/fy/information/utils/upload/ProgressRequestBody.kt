/*
 * Wraps another request body, passing its length, type and bytes through unchanged, and reports
 * upload progress to a RetrofitCallback while the body is written. writeTo routes the bytes
 * through a counting ForwardingSink, and each chunk that passes through calls onLoading with the
 * total and the running count.
 */
package com.fy.information.utils.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class ProgressRequestBody<T>(requestBody: RequestBody?, callback: RetrofitCallback<T>) : RequestBody() {
    private val requestBody: RequestBody?
    private val callback: RetrofitCallback<T>
    private var progress: BufferedSink? = null
    init {
        this.requestBody = requestBody
        this.callback = callback
    }

    override fun contentLength(): Long {
        return requestBody!!.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody!!.contentType()
    }

    /**
     * 构造成一个代理接收方，监听写入结果并执行回调
     */
    override fun writeTo(sink: BufferedSink?) {
        // A Buffer sink gets the raw body directly, so writing into a Buffer reports no progress.
        if (sink is Buffer) {
            requestBody!!.writeTo(sink)
        } else {
            // The counting wrapper sits between the buffered sink the body writes to and the real
            // sink, so it sees each chunk on its way out.
            progress = Okio.buffer(wrapSink(sink))
            requestBody!!.writeTo(progress!!)
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // onLoading call is made.
            progress?.flush()
        }
    }

    private fun wrapSink(sink: Sink?): Sink {
        return object : ForwardingSink(sink) {
            var written: Long = 0
            var total: Long = 0
            override fun write(source: Buffer?, byteCount: Long) {
                super.write(source, byteCount)
                // The total is read once, on the first write; a contentLength of 0 is read again
                // on every write.
                if(total == 0L){
                    total = contentLength()
                }
                written += byteCount
                // For example, a 2048-byte body that arrives in two 1024-byte chunks reports
                // (2048, 1024) and then (2048, 2048).
                callback.onLoading(total, written)
            }
        }
    }

}
