package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

	private final OkHttpClient client;

	/**
	 * The default factory for {@link OkHttpUrlLoader}s.
	 */
	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

		/**
		 * volatile makes the double-checked lock below publish a fully built client to other
		 * threads.
		 */
		private static volatile OkHttpClient internalClient;
		private OkHttpClient client;

		/**
		 * Constructor for a new Factory that runs requests using a static singleton client.
		 */
		public Factory() {
			// Every Factory made this way shares one lazily created client.
			this(getInternalClient());
		}

		/**
		 * Constructor for a new Factory that runs requests using given client.
		 *
		 * @param client this is typically an instance of {@code OkHttpClient}.
		 */
		public Factory(OkHttpClient client) {
			this.client = client;
		}

		private static OkHttpClient getInternalClient() {
			// The second null check inside the lock stops two threads that passed the first check
			// from each creating a client.
			if (internalClient == null) {
				synchronized (Factory.class) {
					if (internalClient == null) {
						internalClient = new OkHttpClient();
					}
				}
			}
			return internalClient;
		}

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory factories) {
			// Each call returns a new loader, but all of them share this factory's client.
			return new OkHttpUrlLoader(client);
		}

		@Override
		public void teardown() {
		}
	}

	/**
	 * Constructor for a new OkHttpUrlLoader that uses the given client to make requests.
	 *
	 * @param client used to make connections, this is typically an instance of {@code OkHttpClient}.
	 */
	public OkHttpUrlLoader(OkHttpClient client) {
		this.client = client;
	}

	@Override
	public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width,
	                                     int height) {
		// A new fetcher per request, since each one holds its own response and stream.
		return new OkHttpStreamFetcher(client, model);
	}
}
