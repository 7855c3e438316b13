/*
 * Static file helpers for the app's storage directories: build a file Uri and create its
 * directory, delete a single file or a whole tree, clear the cache directory while keeping the
 * advertisement directory, and read a file into a Base64 string. deleteRecursive removes the
 * directories themselves, while deleteDirContents removes only files and leaves the directory tree
 * in place.
 */
package com.fy.information.utils;

import android.net.Uri;

import com.fy.information.constant.AppConstants;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具类
 * 提供文件读取、删除、创建等操作
 * 
 * 功能：
 * - 文件URI创建
 * - 文件/目录删除
 * - 文件存在检查
 * - 文件读取（Base64编码）
 * - 缓存清理
 */
public class FileUtils2 {

    /**
     * 创建文件URI
     * 如果目录不存在则自动创建
     */
    public static Uri createFileUri(String dir, String fileName) {
        File mediaStorageDir = new File(dir);
        // mkdirs also creates missing parent directories; the file itself is not created, only its
        // Uri.
        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        File imgFile = new File(mediaStorageDir, fileName);
        return Uri.fromFile(imgFile);
    }

    /**
     * 删除文件或目录
     */
    public static boolean deleteFileOrDir(String fileName) {
        File file = new File(fileName);
        // Returns false for a missing path; otherwise returns the result of the delete.
        if (!file.exists()) return false;
        if (file.isDirectory()) return deleteRecursive(file);
        else return file.delete();
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 递归删除目录，非目录时不做处理并返回false
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        // Results for child deletions are ignored; the return value reflects only the final delete
        // of this directory, which fails if any child remains.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) deleteRecursive(child);
                else child.delete();
            }
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * 清除缓存
     * 保留广告目录，删除其余子目录
     */
    public static void clearCache() {
        // Paths are compared after both go through File, so only the exact advertisement directory
        // is kept; plain files directly in informationDir stay, because deleteRecursive returns
        // false for non-directories.
        for (File file : new File(AppConstants.informationDir).listFiles())
            if (!file.getPath().equals(new File(AppConstants.advertisementDir).getPath()))
                deleteRecursive(file);
    }

    /**
     * 根据目录名称删除目录下所有文件
     */
    public static void deleteFile(String fileName) {
        // The path is treated as a directory; only the files inside it are removed.
        File file = new File(fileName);
        deleteDirContents(file);
    }

    /**
     * 删除目录下所有文件
     * 如果存在目录，则继续递归处理
     */
    public static void deleteDirContents(File dir) {
        // Returns without action for null, missing or non-directory input.
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                KLog.i(file.getName());
                // Only files are removed; e.g. for a/b/c.txt, c.txt is deleted while a and b stay.
                file.delete();
            } else if (file.isDirectory()){
                deleteDirContents(file);
            }
        }
    }

    /**
     * 读取文件内容（Base64编码）
     */
    public static String readfileAsString(File file) {
        // Stays null if opening or reading throws, so callers receive null on failure.
        String result = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;

        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bos.flush();
            byte[] bytes = bos.toByteArray();
            result = Base64Utils.encodeBase64(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect; the close that matters is the input
            // stream below.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }
}
