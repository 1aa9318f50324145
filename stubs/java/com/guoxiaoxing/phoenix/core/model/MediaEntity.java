// Stand-in for Phoenix (com.guoxiaoxing.phoenix), a media picker/editor library Maven Central does not serve.
// One picked media file: its local path, type and size, and the paths a processor may add.
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {

    private String localPath;
    private String localThumbnailPath;
    private String compressPath;
    private int fileType;
    private String mimeType;
    private int width;
    private int height;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
