package com.f.a.channel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel payload of an APK: a JSON object stored in the APK Signing Block under
 * CHANNEL_BLOCK_ID, whose "channel" key is the channel and whose other keys are extra info.
 */
public final class ChannelFileParser {

    /** The id of the channel id-value pair in the APK Signing Block (Walle's payload id). */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    private ChannelFileParser() {}

    /**
     * Null when the APK carries no channel payload or it is not valid JSON.
     */
    public static ChannelInfo parseInfo(File apkFile) {
        Map<String, String> map = parseMap(apkFile);
        if (map == null) {
            return null;
        }
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, map);
    }

    /**
     * Every key of the payload, "channel" included; null when there is no valid payload.
     */
    public static Map<String, String> parseMap(File apkFile) {
        String raw = ChannelFileReader.readString(apkFile, CHANNEL_BLOCK_ID);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
