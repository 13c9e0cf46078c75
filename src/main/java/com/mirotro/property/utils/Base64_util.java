/*
 * Encodes bytes to padded Base64 text through android.util.Base64.
 */
package com.mirotro.property.utils;

/**
 * Base64 编码（一行、无换行，供消息中的图片/文件数据使用）
 */
public class Base64_util {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
