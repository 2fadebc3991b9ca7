/*
 * Small synchronous helpers for local files: writing and reading whole text files, getting a
 * file's size and name, formatting a byte count, and listing the PDF files directly inside a
 * directory. They share no state. The write and read helpers print I/O errors rather than throwing
 * them.
 */
package com.talvinex.zaishengyunserver.api;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FileUtil {



    /**
     * 将文本写入文件
     * @param filename 文件名
     * @param message 写入的内容
     */
    public static void writeText(String filename, String message) {
        // The stream opens in overwrite mode, so any existing content is replaced; getBytes uses
        // the platform default charset, and try-with-resources closes the stream even when the
        // write fails.
        try (FileOutputStream outputStream = new FileOutputStream(filename)) {
            outputStream.write(message.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件大小
     * @param filename 文件名
     * @return
     */
    public static long readFileSize(String filename)   {
        File mFile = new File(filename);
        // File.length returns 0 when the file does not exist.
        return (mFile.length());
    }

    /**
     * 从文件读取文本
     * @param filename 文件名
     * @return
     */
    public static String readText(String filename) {
        String result = "";
        try (FileInputStream inStream  = new FileInputStream(filename)) {
            // The buffer is sized from available() and filled by one read, then decoded with the
            // default charset; if opening or reading throws, the initial empty result is returned.
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取文件名
     * @param path 文件路径
     * @return
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String getFileSzie(Long fileSize) {
        String data_size;
        // Integer division truncates: 3,000,000 gives 3000000 / 1048576 = 2, so "2MB"; 1536 gives
        // 1536 / 1024 = 1, so "1KB"; 500 gives "500B". A null fileSize throws NullPointerException
        // on unboxing.
        if (fileSize >= 1024 * 1024) {
            data_size = (fileSize / (1024 * 1024)) + "MB";
        } else if (fileSize >= 1024) {
            data_size = (fileSize / (1024)) + "KB";
        } else if (fileSize < 1024) {
            data_size = fileSize + "B";
        } else
            data_size = "0KB";
        return data_size;
    }
    public static ArrayList<File> getAllDataFileName(String filePath) {
        ArrayList<File> filePathList = new ArrayList<>();
        File f = new File(filePath);
        // listFiles returns null when the path is not a readable directory, and the null check
        // turns that into an empty list.
        File[] files = f.listFiles();// 列出所有文件
        if (files != null) {
            // 将所有 pdf 文件存入filePathList
            for (int i = 0; i < files.length; i++) {
                // Keeps only plain files directly in this directory whose names end in ".pdf",
                // matched case-sensitively; subdirectories are not searched.
                if (files[i].isFile() && (files[i].getName().endsWith(".pdf"))) {

                    filePathList.add(files[i]);
                }
            }
        }
        return filePathList;
    }

    public void readFilePath(Uri uri){

    }
}
