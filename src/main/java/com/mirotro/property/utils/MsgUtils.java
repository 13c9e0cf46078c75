/*
 * Converts between bytes and Base64 text, encoding through Base64_util and decoding through
 * Base64.
 */
package com.mirotro.property.utils;

public class MsgUtils {

    public static String getBase64String(byte[] b) {
        return Base64_util.encode(b);
    }

    public static byte[] getBase64Bytes(String str) {
        return Base64.decodeFromString(str);
    }


}
