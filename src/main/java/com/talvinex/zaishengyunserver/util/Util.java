/*
 * Static helpers: status bar setup, a CJK character test, checking whether an intent resolves,
 * copying a content URI into a directory, and deleting by file name. copyFileFromUri names its
 * copy through getFileName, which asks the resolver for the display name and otherwise uses the
 * URI's last path segment.
 */
package com.talvinex.zaishengyunserver.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通用工具
 */
public class Util {

    /**
     * 沉浸式状态栏：透明背景、深色文字。需在 setContentView 之前调用。
     */
    public static void setStatusBar(Activity activity) {
        // The bar is made transparent first, then StatusBar switches its text to the dark shade.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        new StatusBar(activity).setTextColor(true);
    }

    /**
     * 是否为中文字符（CJK 统一汉字）
     */
    public static boolean isChinese(char c) {
        // Only these three blocks count, so CJK punctuation such as '，' returns false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 是否有应用能响应这个 Intent
     */
    public static boolean isIntentAvailable(Activity activity, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as
        // startActivity needs; no matches means false.
        return activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 把 uri 指向的文件复制到 dirPath 目录下（保留原文件名），返回复制后的路径；复制失败返回 null。
     */
    public static String copyFileFromUri(ContentResolver resolver, Uri uri, String dirPath) {
        File dir = new File(dirPath);
        // The mkdirs result is not checked; if the directory is still missing, FileOutputStream
        // throws below and the method returns null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Taking getName() of the display name removes any directory part, so "a/b.jpg" is saved
        // as "b.jpg" inside dir.
        File file = new File(dir, new File(getFileName(resolver, uri)).getName());
        // try-with-resources closes both streams, and an existing file of the same name is
        // overwritten.
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written copy is deleted so a failed copy leaves no truncated file behind.
            if (file.isFile()) {
                file.delete();
            }
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 删除 dirPath 目录下与 file 同名的文件
     */
    public static void deleteFileName(String dirPath, File file) {
        // Only the name of file is used; the directory it lives in is ignored.
        File target = new File(dirPath, file.getName());
        if (target.exists()) {
            target.delete();
        }
    }

    private static String getFileName(ContentResolver resolver, Uri uri) {
        String name = null;
        // The query may return null or throw; both cases leave name null and use the fallback
        // below.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }
}
