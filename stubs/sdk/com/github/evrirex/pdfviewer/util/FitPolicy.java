// Stand-in for the PDF viewer library's FitPolicy (outside code the registry does not serve).
package com.github.evrirex.pdfviewer.util;

/** How a page is scaled to the view: to its width, its height, or whichever fits both. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
