package com.mirotro.property.test;

/**
 * One tile of a picture grid. type: 0 = the "add" tile (default), 1 = image on the server,
 * 2 = newly picked local file (deletable). url is the image address or local path.
 */
public class PictureBean {

    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
