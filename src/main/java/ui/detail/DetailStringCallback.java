/*
 * Adapter that turns a single string argument into one of three navigation calls on an
 * ImageGalleryView, chosen by kind. Kind 0 passes it to navigateToLink, kind 1 to navigateToUrl
 * and any other kind to navigateToTag.
 */
package ui.detail;

public final class DetailStringCallback implements zh.l {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public final ImageGalleryView owner;

    public DetailStringCallback(ImageGalleryView imageGalleryView, int i) {
        this.kind = i;
        this.owner = imageGalleryView;
    }

    @Override // zh.l
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to String, so a non-string argument fails here before any
                // navigation happens.
                ImageGalleryView.navigateToLink(this.owner, (String) obj);
                break;
            case 1:
                ImageGalleryView.navigateToUrl(this.owner, (String) obj);
                break;
            default:
                ImageGalleryView.navigateToTag(this.owner, (String) obj);
                break;
        }
        // Returns jh.z_2.a whichever branch ran.
        return jh.z_2.a;
    }
}
