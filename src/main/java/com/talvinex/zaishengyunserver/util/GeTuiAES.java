/*
 * Decrypts Base64 ciphertext with AES in ECB mode with PKCS5 padding, using the key from
 * UserInfoAES.secretKey, and returns UTF-8 text; the APPID and masterSecret constants sit beside
 * it.
 */
package com.talvinex.zaishengyunserver.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * 个推一键登录：应用 APPID、个推平台密钥 masterSecret，以及取号结果 pn（手机号密文）的解密。
 * 解密方案同 UserInfoAES：AES/ECB/PKCS5Padding，密钥取 SHA-256(masterSecret) 的前 16 字节，密文 Base64。
 */
public class GeTuiAES {
    // 个推平台分配的应用 id
    public static final String APPID = "YOUR_GETUI_APPID";
    // 个推平台的密钥
    public static final String masterSecret = "YOUR_GETUI_MASTER_SECRET";

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, UserInfoAES.secretKey(key));
        // A wrong key or malformed input throws from decode or doFinal, and the exception goes to
        // the caller instead of producing null.
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
