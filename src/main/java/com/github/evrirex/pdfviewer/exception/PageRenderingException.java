package com.github.evrirex.pdfviewer.exception;

/**
 * This exception indicates that there was an error while rendering the page.
 */
public class PageRenderingException extends Exception {

    public final int pageNumber;

    /**
     * Wraps the original exception as the cause so callers keep both the failing page number and
     * the underlying error.
     */
    public PageRenderingException(int pageNumber, Exception cause) {
        super(cause);
        this.pageNumber = pageNumber;
    }
}
