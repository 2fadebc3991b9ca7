/*
 * Decrypts Base64 ciphertext and provides the package-private key derivation that AESEncrypt and
 * GeTuiAES also call, so all three use one key scheme.
 */
package com.talvinex.zaishengyunserver.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户实名信息解密（personName、certMobile、idCard、certType）。
 * AES/ECB/PKCS5Padding，密文为 Base64；密钥取 SHA-256(key) 的前 16 字节，
 * 所以任意长度的 key 字符串都可以用，服务端按同样方式加密。
 */
public class UserInfoAES {

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        // Errors from Base64 decoding, a wrong key or bad padding are thrown to the caller.
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // SHA-256 always gives 32 bytes; keeping the first 16 gives an AES-128 key for any key
        // string.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
