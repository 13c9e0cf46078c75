package com.mirotro.property.bean;

/**
 * One image tile: a server image (imageId/imagePath), or a picked photo (icon = local path,
 * image = its bytes). icon == null marks the "add" tile.
 */
public class RepairListImageBean {

    private String icon;
    private byte[] image;
    private String imageId;
    private String imagePath;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        return "RepairListImageBean{icon='" + icon + "', image=" + (image == null ? "null" : image.length + " bytes")
                + ", imageId='" + imageId + "', imagePath='" + imagePath + "'}";
    }
}
