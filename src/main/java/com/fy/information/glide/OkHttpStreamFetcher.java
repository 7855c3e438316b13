/*
 * Fetches a GlideUrl over OkHttp for Glide. loadData builds a request from the URL and its
 * headers, runs it, and returns the response body as a length-wrapped stream. The body and stream
 * are kept in fields so cleanup() can close them once Glide has read the data, and getId()
 * supplies the URL's cache key.
 */
package com.fy.information.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.Priority;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Description: Glide 用 OKHttp
 */
public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher {

	private final OkHttpClient client;
	private final GlideUrl request;
	private InputStream stream;
	private ResponseBody response;

	public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
		this.client = client;
		this.request = url;
	}

	@Override
	public Object loadData(Priority priority)
			throws Exception {
		return fetchStream(priority);
	}

	public InputStream fetchStream(Priority priority) throws Exception {
		Request.Builder requestBuilder = new Request.Builder().url(request.toStringUrl());
		for (Map.Entry<String, String> headerEntry : request.getHeaders().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.addHeader(key, headerEntry.getValue());
		}
		Request request = requestBuilder.build();
		// execute() blocks the calling thread until the response arrives; the priority argument is
		// never used.
		Response response = client.newCall(request).execute();
		// Stored before the success check, so cleanup() can still close this body
		// after a failed status throws.
		this.response = response.body();
		if (!response.isSuccessful()) {
			throw new IOException("Request failed with code: " + response.code());
		}
		long contentLength = this.response.contentLength();
		// Wraps the body stream together with the length the server reported, so reads can be
		// checked against that length.
		stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
		return stream;
	}

	@Override
	public void cleanup() {
		// Any IOException from closing is swallowed, so cleanup never throws.
		try {
			if (response != null) {
				response.close();
			}
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public String getId() {
		return request.getCacheKey();
	}

	// Cancelling a running request is not supported.
	@Override
	public void cancel() {
	}
}
