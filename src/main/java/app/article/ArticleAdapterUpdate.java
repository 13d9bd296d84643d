/*
 * Runnable that applies one deferred change to a row of an ArticleElementAdapter, either removing
 * the item at position or asking the adapter to rebind it.
 */
package app.article;

public final class ArticleAdapterUpdate implements Runnable {
    public final int classId;
    public final ArticleElementAdapter adapter;
    public final int position;

    public ArticleAdapterUpdate(ArticleElementAdapter articleElementAdapter, int i, int i2) {
        this.classId = i2;
        this.adapter = articleElementAdapter;
        this.position = i;
    }

    public final void run() {
        // Cases 0 and 4 remove the row, while 1, 2, 3 and any other value only call
        // notifyItemChanged; for example classId 7 with position 3 redraws row 3 and keeps it.
        switch (this.classId) {
            case 0:
                this.adapter.removeItem(this.position);
                return;
            case 1:
                this.adapter.notifyItemChanged(this.position);
                return;
            case 2:
                this.adapter.notifyItemChanged(this.position);
                return;
            case 3:
                this.adapter.notifyItemChanged(this.position);
                return;
            case 4:
                this.adapter.removeItem(this.position);
                return;
            default:
                this.adapter.notifyItemChanged(this.position);
                return;
        }
    }
}
