package app.article.bridge;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui.article.ui.ArticleAdapter;
import newsticker2.NewstickerPlaceholderComposableSingletons;

import mi.p_2;

public final class ImageComposeFunction implements p_2 {
    public final int kind;

    public ImageComposeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 sets a drawable on an image view and takes no Composer; kinds 1 and 2 run the
        // metering content; any other kind runs the newsticker placeholder.
        switch (kind) {
            case 0:
                return ArticleAdapter.setFullWidthImageStatic((Drawable) first, (ImageView) second);
            case 1:
                return ArticleAdapterComposableSingletons.INSTANCE.getMetering().invoke((Composer) first, (Integer) second);
            case 2:
                return ArticleAdapterComposableSingletons.INSTANCE.getMeteringLimit().invoke((Composer) first, (Integer) second);
            default:
                return NewstickerPlaceholderComposableSingletons.INSTANCE.getPlaceholder().invoke((Composer) first, (Integer) second);
        }
    }
}
