/*
 * Stands in for FunctionConfig of the GalleryFinal picker (not served by any registry here): the
 * picker's options, built with its Builder.
 */
package cn.finalteam.galleryfinal;

import java.util.ArrayList;

/**
 * Only the maximum count is used: the picker stand-in has no camera, preview, editor or cropper,
 * and answers with the newest pictures whatever was selected before, so those options are taken
 * and left unused.
 */
public class FunctionConfig {

    int mutiSelectMaxSize;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
