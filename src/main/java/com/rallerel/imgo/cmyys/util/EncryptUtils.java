/*
 * Encrypts a request value with AES and returns text that can go straight into a URL query or form
 * body.
 */
package com.rallerel.imgo.cmyys.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES/ECB/PKCS5Padding（16 字节密钥），Base64 后再 URL 编码
 */
public class EncryptUtils {

    private static final String AES_KEY = "cmyysFormDataKey";

    public static String aesEncryptUrlEncode(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on one line. URL encoding then escapes its +, / and =
        // characters.
        return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
    }
}
