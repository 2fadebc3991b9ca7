/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hex.
 */
package com.talvinex.zaishengyunserver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要，结果为小写十六进制字符串（64 位）。
 */
public class Sha256 {

    public static String getSHA256(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff treats the signed byte as unsigned: byte -1 becomes 255 and
                // prints "ff" instead of "ffffffff".
                String hex = Integer.toHexString(b & 0xff);
                // Values below 16 give one hex digit and are padded, so 0x0a becomes "0a"; each
                // byte gives 2 characters, 64 in all.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string is returned if the runtime has no SHA-256.
            return "";
        }
    }
}
