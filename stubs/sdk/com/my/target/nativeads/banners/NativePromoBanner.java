// Stand-in for the myTarget SDK (com.my.target is not served by the registry): a plain holder of a loaded native ad's
// promo banner (its texts, whether it has a video, its icon and image). It loads and shows no ad.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    private final String title;
    private final String description;
    private final String category;
    private final String domain;
    private final String ctaText;
    private final boolean hasVideo;
    private final ImageData icon;
    private final ImageData image;

    public NativePromoBanner(String title, String description, String category, String domain, String ctaText,
                             boolean hasVideo, ImageData icon, ImageData image) {
        this.title = title;
        this.description = description;
        this.category = category;
        this.domain = domain;
        this.ctaText = ctaText;
        this.hasVideo = hasVideo;
        this.icon = icon;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getDomain() {
        return domain;
    }

    public String getCtaText() {
        return ctaText;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
