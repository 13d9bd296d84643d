// Stand-in for the PDF renderer library's SizeF (outside code the registry does not serve): a page
// size as the PDF viewer stand-in reports it.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
