package com.fy.information.glide;

import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.p;

import e.ac;
import e.ae;
import e.af;
import e.z;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Description: Glide 用 OKHttp
 */
public class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c_2 {

	private final z client;
	private final d_2 request;
	private InputStream stream;
	private af response;

	public OkHttpStreamFetcher(z client, d_2 url) {
		this.client = client;
		this.request = url;
	}

	@Override
	public Object a(p priority)
			throws Exception {
		return fetchStream(priority);
	}

	public InputStream fetchStream(p priority) throws Exception {
		// Every header from the Glide request is copied onto the outgoing request.
		ac.a_2 requestBuilder = new ac.a_2().a(request.b());
		for (Map.Entry<String, String> headerEntry : request.c().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.b(key, headerEntry.getValue());
		}
		ac request = requestBuilder.d();
		ae response = client.a(request).b();
		// Stored before the success check, so the cleanup method a() can still close this body
		// after a failed status throws.
		this.response = response.h();
		if (!response.d()) {
			// Any unsuccessful status fails the fetch with its code instead of returning an error
			// body as image data.
			throw new IOException("Request failed with code: " + response.c());
		}
		long contentLength = this.response.contentLength();
		stream = com.bumptech.glide.i.b_2.a(this.response.byteStream(), contentLength);
		return stream;
	}

	@Override
	public void a() {
		// Closes the response before the stream. Nulls are skipped when the fetch never got that
		// far, and an IOException on close is ignored.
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
	public String b() {
		return request.d();
	}

	// Cancelling a running request is not supported.
	@Override
	public void c() {
	}
}
