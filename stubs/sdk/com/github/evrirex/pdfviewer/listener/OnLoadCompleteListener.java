// Stand-in for the PDF viewer library's load listener (outside code the registry does not serve).
package com.github.evrirex.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
