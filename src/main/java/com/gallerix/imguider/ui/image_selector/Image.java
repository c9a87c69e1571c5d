package com.gallerix.imguider.ui.image_selector;

/**
 * A picked local image, known by its file path.
 */
public class Image {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
