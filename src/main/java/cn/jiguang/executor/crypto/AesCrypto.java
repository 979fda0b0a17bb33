/*
 * Provides symmetric encryption helpers built on javax.crypto Cipher. The transformation, key
 * algorithm and charset names come from a static string table filled at class load. The two Base64
 * helpers take a caller-supplied 16-character key, and createIv builds the IV from those same key
 * bytes. decrypt and encryptPacket initialise the cipher with a key only. encryptPacket leaves a
 * 24-byte header in clear, derives a key from the session id or the stored time offset through
 * deriveKey, encrypts the rest and rewrites the header's length bytes. deriveKey also caches its
 * result in a static field that getKey reads.
 */
package cn.jiguang.executor.crypto;

import android.util.Base64;

import cn.jiguang.datastore.AppUtils;
import cn.jiguang.hash.HashUtils;
import cn.jiguang.reflect.ReflectUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] strs = new String[7];
        String encoded = "";
        int index = -1;
        int slot = 0;
        // strings is assigned only after the last of the seven slots is filled, so the table is
        // never published half built.
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int offset;
            int pending;
            if (length <= 1) {
                offset = 0;
                pending = 1;
            } else {
                offset = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyState = offset;
                    while (true) {
                        char thisChar = chars[offset];
                        int unicode;
                        // The per-position key cycles through five constants, selected by position
                        // modulo 5.
                        switch (keyState % 5) {
                            case 0:
                                unicode = 15;
                                break;
                            case 1:
                                unicode = 109;
                                break;
                            case 2:
                                unicode = 72;
                                break;
                            case 3:
                                unicode = 95;
                                break;
                            default:
                                unicode = 25;
                                break;
                        }
                        chars[offset] = (char) (thisChar ^ unicode);
                        keyState++;
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    offset = keyState;
                    pending = 0;
                    continue;
                }
                if (length <= offset) {
                    String temp = new String(chars).intern();
                    switch (index) {
                        case 0:
                            strs[slot] = temp;
                            encoded = "";
                            slot = 2;
                            index = 1;
                            break;
                        case 1:
                            strs[slot] = temp;
                            encoded = "";
                            index = 2;
                            slot = 3;
                            break;
                        case 2:
                            strs[slot] = temp;
                            encoded = "";
                            index = 3;
                            slot = 4;
                            break;
                        case 3:
                            strs[slot] = temp;
                            encoded = "";
                            index = 4;
                            slot = 5;
                            break;
                        case 4:
                            strs[slot] = temp;
                            slot = 6;
                            encoded = "";
                            index = 5;
                            break;
                        case 5:
                            strs[slot] = temp;
                            strings = strs;
                            break decode;
                        default:
                            strs[slot] = temp;
                            encoded = "";
                            index = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    public AesCrypto() {
    }

    /**
     * Returns the key cached by the latest deriveKey call. It stays the empty string until
     * encryptPacket has run with userType 0 or 1.
     */
    public static String getKey() {
        return key;
    }

    /**
     * The last two decimal digits mod 10 pick one of ten multiplier and modulus pairs, the seed is
     * mixed with that pair, prefixed with table entry 6 and hashed. Example: 1234 gives "34", and
     * 34 % 10 = 4, so keyFix = 1234 * 13 + 1234 % 96 = 16042 + 82 = 16124.
     */
    private static String deriveKey(long time) {
        String timeStr = String.valueOf(time);
        int len = timeStr.length();
        // Single-digit seeds are used whole, so 7 stays "7" and selects case 7. A seed of -5 keeps
        // the text "-5", which parses to -5; its remainder -5 matches no case and falls to the
        // default.
        String keyTimeStr = len >= 2 ? timeStr.substring(len - 2, len) : timeStr;
        int mod = Integer.parseInt(keyTimeStr) % 10;
        long keyFix;
        switch (mod) {
            case 1:
                keyFix = time * 5L + time % 88L;
                break;
            case 2:
                keyFix = time * 23L + time % 15L;
                break;
            case 3:
                keyFix = time * 3L + time % 73L;
                break;
            case 4:
                keyFix = time * 13L + time % 96L;
                break;
            case 5:
                keyFix = time * 17L + time % 49L;
                break;
            case 6:
                keyFix = time * 7L + time % 68L;
                break;
            case 7:
                keyFix = time * 31L + time % 39L;
                break;
            case 8:
                keyFix = time * 29L + time % 41L;
                break;
            case 9:
                keyFix = time * 37L + time % 91L;
                break;
            default:
                keyFix = time * 8L + time % 74L;
                break;
        }
        String hashStr = strings[6] + String.valueOf(keyFix);
        // Side effect: this overwrites the static key field, which getKey returns later.
        key = HashUtils.hash(hashStr);
        return key;
    }

    /**
     * Encodes the two halves separately, the first taking floor(length / 2) characters (5
     * characters split 2 and 3), and joins them into an array sized by character count. For
     * single-byte characters this equals encoding the whole text, so a 16-character ASCII key
     * yields its 16 bytes in order.
     */
    private static byte[] toBytes(String text, String charsetName) throws UnsupportedEncodingException {
        byte[] result = new byte[text.length()];
        byte[] firstHalf = text.substring(0, text.length() / 2).getBytes(charsetName);
        byte[] secondHalf = text.substring(text.length() / 2).getBytes(charsetName);
        System.arraycopy(firstHalf, 0, result, 0, firstHalf.length);
        System.arraycopy(secondHalf, 0, result, firstHalf.length, secondHalf.length);
        return result;
    }

    public static String encryptBase64(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Returns null for any key that is not exactly 16 characters. Cipher errors, unlike in
        // decryptBase64, reach the caller as the declared exceptions.
        if (key.length() != 16) {
            return null;
        } else {
            byte[] keybs = toBytes(key, strings[1]);
            Cipher cipher = Cipher.getInstance(strings[0]);
            // createIv turns the same key bytes into the IV, so decryptBase64 needs the identical
            // key to reverse this.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keybs, strings[2]), createIv(keybs));
            // The plaintext is encoded with the platform default charset, and decryptBase64
            // rebuilds the text with that same default.
            byte[] encrypted = cipher.doFinal(content.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
    }

    /**
     * Builds the IvParameterSpec through ReflectUtils. On any reflection failure it prints the
     * stack trace and returns null, and that null is what the caller passes to cipher.init.
     */
    private static IvParameterSpec createIv(byte[] key) {
        try {
            Class<IvParameterSpec> type = IvParameterSpec.class;
            Class[] parameterTypes = {byte[].class};
            return ReflectUtils.newInstance(type, new Object[]{key}, parameterTypes);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String key = "";
    /**
     * Seed that deriveKey uses when encryptPacket gets userType 0. It is 0 until setTimeOffset is
     * called.
     */
    private static int timeOffset = 0;

    public static void setTimeOffset(int offset) {
        timeOffset = offset;
    }

    /**
     * Initialises transformation entry 5 without an IV. Any failure, such as an unusable key or
     * bad padding, shows up only as a null return.
     */
    public static byte[] decrypt(String key, byte[] content) {
        try {
            byte[] keybs = toBytes(key, strings[4]);
            SecretKeySpec secretKey = new SecretKeySpec(keybs, strings[2]);
            Cipher cipher = Cipher.getInstance(strings[5]);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptPacket(byte[] packet, int userType) {
        // The first 24 bytes are a header copied through unchanged. A packet shorter than 24 bytes
        // gives a negative array size and throws before the try block is reached.
        int length = packet.length - 24;
        byte[] headerSrc = new byte[24];
        byte[] contentSrc = new byte[length];
        System.arraycopy(packet, 0, headerSrc, 0, 24);
        System.arraycopy(packet, 24, contentSrc, 0, length);
        String derivedKey = "";
        // userType 1 seeds the key with the session id and 0 with the stored time offset. Any
        // other value leaves the key empty, SecretKeySpec rejects an empty key inside the try, and
        // the method returns null.
        if (userType == 1) {
            long sessionId = AppUtils.getSessionId(null);
            derivedKey = deriveKey(sessionId);
        } else if (userType == 0) {
            derivedKey = deriveKey(timeOffset);
        }

        byte[] resultBytes = null;

        try {
            byte[] keybs = toBytes(derivedKey, strings[4]);
            SecretKeySpec secretKey = new SecretKeySpec(keybs, strings[2]);
            Cipher cipher = Cipher.getInstance(strings[3]);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] destSrc = cipher.doFinal(contentSrc);
            // The new total is the header plus the ciphertext, because encryption can change the
            // body size.
            length = destSrc.length + 24;
            resultBytes = new byte[length];
            System.arraycopy(headerSrc, 0, resultBytes, 0, 24);
            System.arraycopy(destSrc, 0, resultBytes, 24, destSrc.length);
            // Header bytes 0 and 1 are overwritten with the total length in big-endian order, and
            // then the top bit of byte 0 is set. Example: length 300 gives 0x01 and 0x2C, and byte
            // 0 becomes 0x81 after OR with 128.
            int highByte = length >>> 8 & 255;
            resultBytes[0] = (byte) highByte;
            resultBytes[1] = (byte) (length & 255);
            resultBytes[0] = (byte) (resultBytes[0] | 128);
        } catch (Exception e) {
            // resultBytes is assigned only after doFinal succeeds, so a failure prints the stack
            // trace and the method returns null.
            e.printStackTrace();
        }

        return resultBytes;
    }

    public static String decryptBase64(String content, String key) {
        // A null key, a key that is not exactly 16 characters, invalid Base64, a wrong key and bad
        // padding all return null instead of throwing.
        if (key == null) {
            return null;
        } else {
            try {
                if (key.length() != 16) {
                    return null;
                }

                byte[] keybs = toBytes(key, strings[1]);
                Cipher cipher = Cipher.getInstance(strings[0]);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keybs, strings[2]), createIv(keybs));
                byte[] encrypted = Base64.decode(content, Base64.NO_WRAP);
                byte[] original = cipher.doFinal(encrypted);
                return new String(original);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
