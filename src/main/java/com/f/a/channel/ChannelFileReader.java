/*
 * Reads one keyed value from the APK file. loadBuffers opens the file read-only, passes
 * ChannelMapReader.mapFile's buffer to ChannelMapReader.parse, and gets back a map of integer ids
 * to buffers. readBytes picks one entry and copies its bytes, and readString decodes those bytes
 * as UTF-8. Nothing is cached, so every read opens and parses the file again, and every failure
 * ends as null.
 */
package com.f.a.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ChannelFileReader {
	
	private ChannelFileReader() {}
	
	public static String readString(File apkFile, int key) {
		byte[] data = readBytes(apkFile, key);
		if (data == null) {
			return null;
		}
		String result = null;
		try {
			result = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static byte[] readBytes(File apkFile, int key) {
		Map<Integer, ByteBuffer> map = loadBuffers(apkFile);
		if (map == null) {
			return null;
		}
		ByteBuffer buffer = map.get(key);
		if (buffer == null) {
			return null;
		}
		byte[] data = copyBuffer(buffer);
		return data;
	}
	
	/**
	 * Copies only the bytes between position and limit, counted from the array offset: offset 4,
	 * position 2 and limit 10 copy array indices 6 to 13, which is 8 bytes. buffer.array() needs a
	 * buffer backed by an accessible array.
	 */
	private static byte[] copyBuffer(ByteBuffer buffer) {
		byte[] result = null;
		byte[] array = buffer.array();
		int offset = buffer.arrayOffset();
		int start = offset + buffer.position();
		int end = offset + buffer.limit();
		result = Arrays.copyOfRange(array, start, end);
		return result;
	}
	
	private static Map<Integer, ByteBuffer> loadBuffers(File apkFile) {
		Map<Integer, ByteBuffer> map = null;
		{
			RandomAccessFile randomAccessFile = null;
			FileChannel channel = null;
			try {
				// IOException and ChannelException leave the map null, and the finally block
				// closes the channel before the file, whether or not parsing succeeded.
				randomAccessFile = new RandomAccessFile(apkFile, "r");
				channel = randomAccessFile.getChannel();
				map = ChannelMapReader.parse((ByteBuffer) ChannelMapReader.mapFile(channel).getBuffer());
			} catch (IOException ioE) {
                // map stays null
            } catch (ChannelException e) {
                // map stays null
            } finally {
				if (channel != null) {
					try {
						channel.close();
					} catch(IOException ioE) {
                        // ignored on close
                    }
				}
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ioE) {
                        // ignored on close
                    }
                }
			}
		}
		return map;
	}
}
