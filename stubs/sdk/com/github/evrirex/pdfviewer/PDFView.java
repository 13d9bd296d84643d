// Stand-in for the PDF viewer library's PDFView (outside code the registry does not serve): a small
// working viewer over android.graphics.pdf.PdfRenderer, with the calls the app makes.
package com.github.evrirex.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import com.github.evrirex.pdfviewer.exception.PageRenderingException;
import com.github.evrirex.pdfviewer.listener.OnLoadCompleteListener;
import com.github.evrirex.pdfviewer.listener.OnTapListener;
import com.github.evrirex.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the pages of a PDF one after another (top to bottom, or left to right with
 * swipeHorizontal), each fitted to the view by the fit policy, scrolled by dragging and zoomed by
 * pinching or double tapping. Offsets are negative as the content moves, as the library gives them.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private final Map<Integer, Bitmap> rendered = new HashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Configurator config;
    private float zoom = 1f;
    private float maxZoom = 3f;
    private float currentXOffset;
    private float currentYOffset;
    /** The document pages shown, in order (all pages, or those given to Configurator.pages). */
    private int[] documentPages = new int[0];
    /** The library's internal state flags the app reads: all three hold once a document is loaded. */
    public boolean r;
    public boolean x;
    public boolean v;
    /** The library's internal page geometry the app reads to map a tap to a page; set on load. */
    public PdfFile f;

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaling;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (config == null || !config.enableSwipe) {
                    return false;
                }
                moveTo(currentXOffset - dx, currentYOffset - dy);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return config != null && config.onTapListener != null && config.onTapListener.onTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap) {
                    return false;
                }
                // Toggles between zoom 1 and 2.5, capped by maxZoom, with no animation. The
                // library instead animates through a middle zoom and then the maximum before going
                // back to 1.
                zoomCenteredTo(zoom > 1f ? 1f : Math.min(2.5f, maxZoom), e.getX(), e.getY());
                return true;
            }
        });
        scaling = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomCenteredTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    /**
     * Loads at once on the calling thread, whereas the library decodes in a background task. A
     * failure is only logged and reported to no listener. A stream is copied to a cache file here
     * rather than read into memory as the library reads it.
     */
    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        paint.setAntiAlias(configurator.enableAntialiasing);
        try {
            File file = configurator.file;
            if (file == null) {
                // PdfRenderer reads from a seekable file, so a stream is copied to the cache first.
                file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                file.deleteOnExit();
                try (InputStream in = configurator.stream; OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new IOException("No PDF stream");
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int count = configurator.pages != null ? configurator.pages.length : renderer.getPageCount();
            documentPages = new int[count];
            pageWidths = new float[count];
            pageHeights = new float[count];
            for (int i = 0; i < count; i++) {
                documentPages[i] = configurator.pages != null ? configurator.pages[i] : i;
                try (PdfRenderer.Page page = renderer.openPage(documentPages[i])) {
                    pageWidths[i] = page.getWidth();
                    pageHeights[i] = page.getHeight();
                }
            }
        } catch (Throwable t) {
            recycle();
            Log.e(TAG, "Cannot load the PDF", t);
            return;
        }
        zoom = 1f;
        f = new PdfFile();
        r = x = v = true;
        jumpTo(configurator.defaultPage);
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(getPageCount());
        }
        invalidate();
    }

    /** Closes the document and drops the rendered pages. */
    public void recycle() {
        for (Bitmap bitmap : rendered.values()) {
            bitmap.recycle();
        }
        rendered.clear();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            descriptor = null;
        }
        pageWidths = new float[0];
        pageHeights = new float[0];
        documentPages = new int[0];
        f = null;
        r = x = v = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public int getPageCount() {
        return pageWidths.length;
    }

    private boolean horizontal() {
        return config != null && config.swipeHorizontal;
    }

    /** Scale of a page at zoom 1, by the fit policy. */
    private float fitScale(int page) {
        // Each page is fitted to the view on its own, so pages of different sizes come out equally
        // wide under WIDTH. The library instead scales every page against the largest page, so the
        // pages keep their relative sizes.
        float byWidth = getWidth() / pageWidths[page];
        float byHeight = getHeight() / pageHeights[page];
        FitPolicy policy = config == null ? FitPolicy.WIDTH : config.fitPolicy;
        switch (policy) {
            case HEIGHT:
                return byHeight;
            case BOTH:
                return Math.min(byWidth, byHeight);
            default:
                return byWidth;
        }
    }

    private float pageLength(int page) {
        return (horizontal() ? pageWidths[page] : pageHeights[page]) * fitScale(page) * zoom;
    }

    /** Where the page starts along the scroll direction, at the current zoom. */
    private float pageStart(int page) {
        float start = 0f;
        for (int i = 0; i < page; i++) {
            start += pageLength(i);
        }
        return start;
    }

    private float documentLength() {
        return pageStart(getPageCount());
    }

    private void moveTo(float x, float y) {
        float contentWidth = horizontal() ? documentLength() : getWidth() * zoom;
        float contentHeight = horizontal() ? getHeight() * zoom : documentLength();
        // Clamps each offset to between 0 and the view size minus the content size, so content
        // smaller than the view stays at the top-left corner. The library centres such content
        // instead.
        currentXOffset = Math.max(Math.min(0f, x), Math.min(0f, getWidth() - contentWidth));
        currentYOffset = Math.max(Math.min(0f, y), Math.min(0f, getHeight() - contentHeight));
        invalidate();
    }

    private void zoomCenteredTo(float wanted, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(wanted, Math.max(1f, maxZoom)));
        float factor = newZoom / zoom;
        zoom = newZoom;
        moveTo(focusX - (focusX - currentXOffset) * factor, focusY - (focusY - currentYOffset) * factor);
    }

    public void jumpTo(int page) {
        if (getPageCount() == 0 || getWidth() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        if (horizontal()) {
            moveTo(-pageStart(target), currentYOffset);
        } else {
            moveTo(currentXOffset, -pageStart(target));
        }
    }

    /** The page under the middle of the view. */
    public int getCurrentPage() {
        float middle = horizontal() ? getWidth() / 2f - currentXOffset : getHeight() / 2f - currentYOffset;
        float start = 0f;
        for (int i = 0; i < getPageCount(); i++) {
            start += pageLength(i);
            if (middle < start) {
                return i;
            }
        }
        return Math.max(0, getPageCount() - 1);
    }

    public float getZoom() {
        return zoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        if (zoom > Math.max(1f, maxZoom)) {
            zoomCenteredTo(maxZoom, 0f, 0f);
        }
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0 && config != null) {
            jumpTo(config.defaultPage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaled = scaling.onTouchEvent(event);
        return gestures.onTouchEvent(event) || scaled;
    }

    /**
     * Renders each visible page whole and synchronously during the draw, at its zoom-1 size, and
     * stretches that bitmap when zoomed. The library renders parts of a page in a background
     * thread at the current zoom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || getWidth() == 0) {
            return;
        }
        if (config != null && config.backgroundColor != null) {
            canvas.drawColor(config.backgroundColor);
        }
        float start = 0f;
        for (int i = 0; i < getPageCount(); i++) {
            float length = pageLength(i);
            float scale = fitScale(i) * zoom;
            RectF dest = horizontal()
                    ? new RectF(currentXOffset + start, currentYOffset, currentXOffset + start + length, currentYOffset + pageHeights[i] * scale)
                    : new RectF(currentXOffset, currentYOffset + start, currentXOffset + pageWidths[i] * scale, currentYOffset + start + length);
            start += length;
            if (dest.right < 0 || dest.bottom < 0 || dest.left > getWidth() || dest.top > getHeight()) {
                Bitmap hidden = rendered.remove(i);
                if (hidden != null) {
                    hidden.recycle();
                }
                continue;
            }
            Bitmap bitmap = rendered.get(i);
            if (bitmap == null) {
                try {
                    bitmap = renderPage(i);
                } catch (PageRenderingException e) {
                    Log.e(TAG, "Cannot render page " + e.pageNumber, e);
                    continue;
                }
                rendered.put(i, bitmap);
            }
            canvas.drawBitmap(bitmap, null, dest, paint);
        }
    }

    /** Renders a page at its size at zoom 1, on white. */
    private Bitmap renderPage(int index) throws PageRenderingException {
        float scale = fitScale(index);
        int width = Math.max(1, (int) (pageWidths[index] * scale));
        int height = Math.max(1, (int) (pageHeights[index] * scale));
        try (PdfRenderer.Page page = renderer.openPage(documentPages[index])) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (RuntimeException e) {
            throw new PageRenderingException(index, e);
        }
    }

    /** Page geometry at a given zoom: the page at an offset, where a page starts, and its size. */
    public class PdfFile {
        private float length(int page, float atZoom) {
            return (horizontal() ? pageWidths[page] : pageHeights[page]) * fitScale(page) * atZoom;
        }

        /** The page at an offset along the scroll direction. */
        public int d(float offset, float atZoom) {
            float start = 0f;
            for (int i = 0; i < getPageCount(); i++) {
                start += length(i, atZoom);
                if (offset < start) {
                    return i;
                }
            }
            return Math.max(0, getPageCount() - 1);
        }

        /** Where a page starts across the scroll direction: pages are aligned at the start. */
        public float i(float atZoom, int page) {
            // Always 0 here, whereas the library centres a page that is narrower than the widest
            // page across the scroll direction.
            return 0f;
        }

        /** Where a page starts along the scroll direction. */
        public float f(float atZoom, int page) {
            float start = 0f;
            for (int i = 0; i < page; i++) {
                start += length(i, atZoom);
            }
            return start;
        }

        /** The size of a page as drawn. */
        public SizeF h(float atZoom, int page) {
            float scale = fitScale(page) * atZoom;
            return new SizeF(pageWidths[page] * scale, pageHeights[page] * scale);
        }
    }

    /** The settings of one load, built by fromFile/fromStream and started by load(). */
    public class Configurator {
        private final File file;
        private final InputStream stream;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private boolean enableAntialiasing = true;
        private boolean swipeHorizontal;
        private int[] pages;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private Integer backgroundColor;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnTapListener onTapListener;

        private Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        /** Shows only the given pages of the document, in the given order. */
        public Configurator pages(int... pageNumbers) {
            this.pages = pageNumbers;
            return this;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            this.enableSwipe = enable;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            this.enableDoubletap = enable;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            this.enableAntialiasing = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.swipeHorizontal = horizontal;
            return this;
        }

        /** Annotations are drawn as PdfRenderer draws them for display. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Pages scroll freely; snapping to a page is not done by this viewer. */
        public Configurator pageSnap(boolean snap) {
            return this;
        }

        /** Pages scroll freely; flinging page by page is not done by this viewer. */
        public Configurator pageFling(boolean fling) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            this.fitPolicy = policy;
            return this;
        }

        public Configurator backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.onTapListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
