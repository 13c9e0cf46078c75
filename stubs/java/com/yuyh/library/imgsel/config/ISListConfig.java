// Stand-in for the image selector's ISListConfig (com.yuyh.library.imgsel.config): options of one pick.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public int btnBgColor = 0xFF1E88E5;
    public int btnTextColor = 0xFFFFFFFF;
    public int statusBarColor = 0xFF1565C0;
    public String title = "";
    public int titleColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFF1E88E5;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    public boolean needCrop;
    public boolean needCamera = true;
    public int maxNum = 9;

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            c.multiSelect = multiSelect;
            return this;
        }

        /** Start the next pick with the paths chosen last time (multi-select only). */
        public Builder rememberSelected(boolean rememberSelected) {
            c.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            c.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            c.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            c.statusBarColor = color;
            return this;
        }

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            c.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            c.titleBgColor = color;
            return this;
        }

        /** Crop shape aspectX:aspectY and output size in pixels (used when needCrop is true). */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            c.aspectX = aspectX;
            c.aspectY = aspectY;
            c.outputX = outputX;
            c.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            c.needCrop = needCrop;
            return this;
        }

        /** Show a camera tile first in the grid. */
        public Builder needCamera(boolean needCamera) {
            c.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            c.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return c;
        }
    }
}
