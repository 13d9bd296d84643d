// Stand-in for the myTarget SDK (com.my.target is not served by the registry): an ad's video and where it lies.
package com.my.target.common.models;

public class VideoData {
    private final String url;

    public VideoData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
