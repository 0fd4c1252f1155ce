// Stand-in for PictureSelector 2.x's LocalMedia (the library is not served here): one picked file
// with its MIME type. Serializable so it travels in the result intent.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /** MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }
}
