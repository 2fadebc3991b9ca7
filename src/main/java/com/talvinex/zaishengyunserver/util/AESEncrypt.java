/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding, using the key from
 * UserInfoAES.secretKey, and returns the ciphertext as single-line Base64.
 */
package com.talvinex.zaishengyunserver.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * 一键登录签名加密：把 "手机号&时间戳" 加密后作为 sign 提交给服务端。
 * 与 UserInfoAES 同一方案：AES/ECB/PKCS5Padding，密钥取 SHA-256(KEY) 的前 16 字节，结果 Base64。
 */
public class AESEncrypt {
    // 与服务端约定的密钥
    public static final String KEY = "YOUR_AES_ENCRYPT_KEY";

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, UserInfoAES.secretKey(key));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including key derivation, returns null instead of throwing, so callers
            // must check for null.
            return null;
        }
    }
}
