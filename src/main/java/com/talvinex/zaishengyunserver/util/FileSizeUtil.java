/*
 * Measures a file, or a directory by adding up every file under it recursively, and converts the
 * byte count to the unit chosen by sizeType in steps of 1024. Any sizeType other than the KB, MB
 * and GB constants returns plain bytes.
 */
package com.talvinex.zaishengyunserver.util;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtil {
    private static final int SIZETYPE_B = 1;//获取文件大小单位为B
    private static final int SIZETYPE_KB = 2;//获取文件大小单位为KB
    private static final int SIZETYPE_MB = 3;//获取文件大小单位为MB
    private static final int SIZETYPE_GB = 4;//获取文件大小单位为GB

    /**
     * 获取文件或文件夹（含全部子文件）的大小，按 sizeType 换算单位。
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A path that does not exist is not a directory and has length 0, so the result is 0.
        long blockSize = file.isDirectory() ? getFileSizes(file) : file.length();
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read; that directory then adds
        // nothing.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFileSizes(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long fileS, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return fileS / 1024.0;
            case SIZETYPE_MB:
                // 1048576 is 1024 × 1024, so 3 145 728 bytes give 3.0 MB.
                return fileS / 1048576.0;
            case SIZETYPE_GB:
                return fileS / 1073741824.0;
            default:
                return fileS;
        }
    }
}
