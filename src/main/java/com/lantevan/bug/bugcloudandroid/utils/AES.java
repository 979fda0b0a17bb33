/*
 * Encrypts and decrypts strings with AES under one fixed 16-byte key, carrying the ciphertext as
 * single-line Base64 text. decrypt exactly reverses encrypt, and both return null instead of
 * throwing.
 */
package com.lantevan.bug.bugcloudandroid.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码用的 AES 加解密（结果为 Base64 文本）
 */
public class AES {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    // 16 字节密钥
    private static final byte[] KEY = "lt.bug.local.key".getBytes(UTF8);

    public static String encrypt(String content) {
        try {
            // ECB with PKCS5 padding pads the UTF-8 bytes up to whole 16-byte blocks, so 5 bytes
            // of text give 16 bytes of ciphertext and 24 Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure ends here and yields null, including a null argument, so callers must
            // check the result.
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Input that is not Base64 of whole padded blocks made under this key fails in decode
            // or doFinal and returns null below.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
