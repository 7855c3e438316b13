/*
 * Holds one lazily created, process-wide wrapper around the id.zelory Compressor. The compressor
 * is configured to fit images within 720x1280 and write JPEG files into AppConstants.photoDir.
 * Each compress call first sets the quality on that shared compressor, because the setting
 * persists between calls. BitmapUtils drives compressToFile with falling quality values.
 */
package com.fy.information.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fy.information.constant.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * Class to compress image files.
 */

@SuppressWarnings("unused")

public class ImageCompressor {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ImageCompressor instance;
    private id.zelory.compressor.Compressor compressor;

    private ImageCompressor(Context context) {
        compressor = new id.zelory.compressor.Compressor(context)

                .setMaxHeight(1280)

                .setMaxWidth(720)

                .setQuality(100)

            .setDestinationDirectoryPath(AppConstants.photoDir)
                
                .setCompressFormat(Bitmap.CompressFormat.JPEG);
    }

    public static ImageCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    // Only the first Context passed is used; later calls get the existing instance
                    // whatever context they supply.
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    public Bitmap compressToBitmap(String path) throws IOException {
        if (compressor == null) return null;
        File file = new File(path);
        return compressor.setQuality(100).compressToBitmap(file);
    }

    public Bitmap compressToBitmapWithQuality(String path, int quality) throws IOException {
        if (compressor == null) return null;
        File file = new File(path);
        return compressor.setQuality(quality).compressToBitmap(file);
    }

    public File compressToFile(String path, String targetPath, int quality) throws IOException {
        File file = new File(path);
        // A missing source file returns null instead of throwing, and BitmapUtils treats that as
        // producing no file.
        if (compressor != null && file.exists())
            return compressor.setQuality(quality).compressToFile(file,targetPath);
        return null;
    }
}
