/*
 * Builds OkHttp request bodies for uploads by putting string fields and files into one multipart
 * form body. The single-file overload wraps its file in a list and forwards to the list version.
 */
package com.fy.information.mvp.api

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object HttpUploadHelper {
    fun createMultiReq(map: Map<String, Any?>? = null, file: File?): RequestBody {
        return createMultiReq(map, listOf(file))
    }

    fun createMultiReq(map: Map<String, Any?>? = null, files: List<File?>): RequestBody {
        // If there are no fields and every file is null, or the list is empty, a zero-length body
        // with no media type is returned instead of an empty multipart form.
        if ((map == null || map.isEmpty()) && files.all { it == null }) return RequestBody.create(null, ByteArray(0))
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (map != null) {
            for ((key, value) in map) {
                // Each value is sent through toString(), so a null value is sent as the text
                // "null".
                builder.addFormDataPart(key, value.toString())
            }
        }
        // Each non-null file becomes a form part named after the file itself
        files.forEach {
            if (it != null) {
                builder.addFormDataPart(it.name, it.name, RequestBody.create(MediaType.parse("application/octet-stream"), it))
            }
        }
        return builder.build()
    }
}
