// Stand-in for PictureSelector 2.x's LocalMedia (the library is not served here): one picked file
// with its MIME type, and the compressed or cropped copy where one was made. Serializable so it
// travels in the result intent.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;
    private String compressPath;
    private String cutPath;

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

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }
}
