/*
 * Converts a bookmarked NewsItem's data into a TeaserArticle through a value adapter built once in
 * the constructor. Any exception during the conversion is logged and turned into a null result
 * instead of propagating.
 */
package app.mappers;

import app.adapters.AdapterRegistry;
import app.adapters.ValueAdapter;
import app.util.AdapterFactory;

import com.google.android.gms.internal.ads.wb_2;
import com.prirador.shared.domain.mapper.Mapper;
import com.prirador.shared.domain.model.article.TeaserArticle;
import com.prirador.shared.domain.model.news.NewsItemType;
import com.prirador.shared.network.model.news.NewsItem;

import logging.AppLogger;

public final class BookmarkTeaserMapper implements Mapper {
    public final ValueAdapter converter;

    public BookmarkTeaserMapper() {
        wb_2 builder = new wb_2(2);
        builder.b(new AdapterFactory(8));
        this.converter = new AdapterRegistry(builder).adapter(TeaserArticle.class);
    }

    @Override
    public final Object map(Object o) {
        NewsItem input = (NewsItem) o;
        // A null input throws here, outside the try, so it is not turned into null.
        input.getClass();
        try {
            // The cast to NewsItemType sits inside the try, so a failing cast is also logged and
            // returns null.
            return (NewsItemType) this.converter.fromValue(input.getData());
        } catch (Exception e) {
            AppLogger.instance.e("Failed to map bookmark NewsItem to TeaserArticle: " + e);
            return null;
        }
    }
}
