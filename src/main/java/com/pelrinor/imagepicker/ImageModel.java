package com.pelrinor.imagepicker;

import java.io.File;

/**
 * One image of an AddImagesGroupView: its place in the group, its file on disk and its url, the
 * id of the stored object it came from ("" for an image picked here and not yet saved).
 */
public class ImageModel {

    private int position;
    private File file;
    private String url;

    public ImageModel(int position, File file, String url) {
        this.position = position;
        this.file = file;
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
