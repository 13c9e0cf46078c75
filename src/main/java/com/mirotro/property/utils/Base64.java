/*
 * Decodes Base64 text to bytes through android.util.Base64 with DEFAULT flags.
 */
package com.mirotro.property.utils;

/**
 * Base64 解码
 */
public class Base64 {

    public static byte[] decodeFromString(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
