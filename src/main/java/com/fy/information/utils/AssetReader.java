/*
 * Reads a text asset line by line and returns its contents as a single string.
 */
package com.fy.information.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAsset(String file, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(file)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators and none are added back, so an asset holding
                // "a\nb" comes back as "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // If the asset fails to open or read, the error is only printed, and the caller gets
            // the text read so far, or "" if nothing was read.
            e.printStackTrace();
        }

        return sb.toString();
    }

}
