// Stand-in for PictureSelector 2.x's LocalMedia (the library is not served here): one picked file
// with its MIME type, and the cropped and compressed files the picker made of it when asked to
// (set by whoever plays the picker). Serializable so it travels in the result intent.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Parcelable in PictureSelector, but Serializable here, so it is read back with
 * getSerializableExtra.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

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

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
