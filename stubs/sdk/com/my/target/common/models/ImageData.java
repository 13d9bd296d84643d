// Stand-in for the myTarget SDK (com.my.target is not served by the registry): an ad's image and where it lies.
package com.my.target.common.models;

public class ImageData {
    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
