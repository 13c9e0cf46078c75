/*
 * Builds image request URLs by appending an action code and an imageId query parameter to httpURL,
 * with values inserted as given. For example, getAvatarUri("42") yields httpURL +
 * "?action=a&imageId=42&imagePath=avatar".
 */
package com.mirotro.property.utils;

/**
 * Url拼接
 */
public class ImageUriUtils {

    //正式服务器
    public static String httpURL = "http://app.property.example:8083/PMS-web/ImageApi";

    public static String getAvatarUri(String imageId) {
        String uri = httpURL +
                "?action=a" +
                "&imageId=" + imageId +
                "&imagePath=avatar";
        return uri;
    }

    /**
     * Unlike the avatar URL, the imagePath comes from the caller.
     */
    public static String getRepairImageUri(String imageId, String imagePath) {
        String uri = httpURL +
                "?action=r" +
                "&imageId=" + imageId +
                "&imagePath=" + imagePath;
        return uri;
    }

    /**
     * Product and detail URLs carry no imagePath parameter.
     */
    public static String getProductImageUri(String cImageId) {
        String uri = httpURL +
                "?action=g" +
                "&imageId=" + cImageId;
        return uri;
    }

    public static String getProductDetaidImageUri(String cImageId) {
        String uri = httpURL +
                "?action=d" +
                "&imageId=" + cImageId;
        return uri;
    }

    public static String getBannerImageUri(String banner) {
        String uri = httpURL+
                "?action=banner"+
                "&imageId="+banner;
        return uri;
    }
}
