package com.fy.information.glide;

import android.content.Context;

import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import e.z;

import java.io.InputStream;

public class OkHttpUrlLoader implements l<d_2, InputStream> {

	private final z client;

	/**
	 * The default factory for {@link OkHttpUrlLoader}s.
	 */
	public static class Factory implements m<d_2, InputStream> {

		/**
		 * volatile makes the double-checked lock below publish a fully built client to other
		 * threads.
		 */
		private static volatile z internalClient;
		private z client;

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
		public Factory(z client) {
			this.client = client;
		}

		private static z getInternalClient() {
			// The second null check inside the lock stops two threads that passed the first check
			// from each creating a client.
			if (internalClient == null) {
				synchronized (Factory.class) {
					if (internalClient == null) {
						internalClient = new z();
					}
				}
			}
			return internalClient;
		}

		@Override
		public l<d_2, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 factories) {
			// Each call returns a new loader, but all of them share this factory's client.
			return new OkHttpUrlLoader(client);
		}

		@Override
		public void a() {
		}
	}

	/**
	 * Constructor for a new OkHttpUrlLoader that uses the given client to make requests.
	 *
	 * @param client used to make connections, this is typically an instance of {@code OkHttpClient}.
	 */
	public OkHttpUrlLoader(z client) {
		this.client = client;
	}

	@Override
	public com.bumptech.glide.load.a.c_2<InputStream> a(d_2 model, int width,
	                                     int height) {
		// A new fetcher per request, since each one holds its own response and stream.
		return new OkHttpStreamFetcher(client, model);
	}
}
