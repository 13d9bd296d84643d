/*
 * Defers an item operation on an ArticleAdapter to a later run() call, so it can be handed to
 * anything that accepts a Runnable. The int is copied at construction and is not re-read, so run()
 * uses the value given then.
 */
package app.article.bridge;

import com.prirador.live.ui.article.ui.ArticleAdapter;
import com.prirador.live.ui.article.ui.ArticleFragment;

/**
 * Runs one of several ArticleFragment actions on an adapter and position, chosen by {@code kind}.
 */
public final class ArticleFragmentRunnable implements Runnable {
    public final int kind;
    public final ArticleAdapter target;
    public final int value;

    /**
     * Parameter order is target, value, kind, so kind comes last even though it is the first
     * field.
     */
    public ArticleFragmentRunnable(ArticleAdapter target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 map to update, insert, remove, refresh and scroll. Any other value,
        // negatives included, highlights the item.
        switch (kind) {
            case 0:
                ArticleFragment.updateItem(target, value);
                return;
            case 1:
                ArticleFragment.insertItem(target, value);
                return;
            case 2:
                ArticleFragment.removeItem(target, value);
                return;
            case 3:
                ArticleFragment.refreshItem(target, value);
                return;
            case 4:
                ArticleFragment.scrollToItem(target, value);
                return;
            default:
                ArticleFragment.highlightItem(target, value);
                return;
        }
    }
}
