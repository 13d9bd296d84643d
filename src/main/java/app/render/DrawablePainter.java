/*
 * Adapts a y.j image to a Compose Painter: it reports the image's width and height as intrinsic
 * size and scales the canvas so the image fills the draw area.
 */
package app.render;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;

import helpers.ComposeNodeHelper;

public final class DrawablePainter extends Painter {
    public final y.j drawable;

    public DrawablePainter(y.j image) {
        this.drawable = image;
    }

    @Override // Painter
    public final long getIntrinsicSize_NH_jbRc() {
        y.j image = this.drawable;
        float width = (float) image.getWidth();
        // A non-positive dimension becomes NaN, which leaves that axis with no intrinsic size.
        if (width <= 0.0f) {
            width = Float.NaN;
        }
        float height = (float) image.getHeight();
        if (height <= 0.0f) {
            height = Float.NaN;
        }
        // Width goes in the high 32 bits and height in the low 32 bits; the mask stops height's
        // sign bit from spilling into width.
        return Size.constructor_impl((((long) Float.floatToRawIntBits(width)) << 32) | (((long) Float.floatToRawIntBits(height)) & 4294967295L));
    }

    @Override // Painter
    public final void onDraw(DrawScope drawScope) {
        y.j image = this.drawable;
        float imageWidth = (float) image.getWidth();
        // The scale is draw width over image width, so a 200-pixel area and a 100-pixel image give
        // 2.0. A non-positive image width leaves the scale at 1.
        float width = imageWidth > 0.0f ? Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() >> 32)) / imageWidth : 1.0f;
        float imageHeight = (float) image.getHeight();
        float height = imageHeight > 0.0f ? Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() & 4294967295L)) / imageHeight : 1.0f;
        long zero_F1C5BW0 = Offset.Companion.getZero_F1C5BW0();
        DrawContext drawContext = drawScope.getDrawContext();
        long size_NH_jbRc = drawContext.getSize_NH_jbRc();
        // The size is captured before scaling, and the finally block passes it to
        // ComposeNodeHelper.restore, which runs even if drawing throws.
        drawContext.getCanvas().save();
        try {
            drawContext.getTransform().scale_0AR0LA0(width, height, zero_F1C5BW0);
            drawable.draw(AndroidCanvas_androidKt.getNativeCanvas(drawScope.getDrawContext().getCanvas()));
        } finally {
            ComposeNodeHelper.restore(drawContext, size_NH_jbRc);
        }
    }
}
