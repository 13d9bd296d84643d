/*
 * Mapper that casts its input to NewsItem, throws on null, and returns
 * NewsItemMapper.toNewsItemType's result unchanged.
 */
package app.mappers;

import com.prirador.shared.domain.mapper.Mapper;
import com.prirador.shared.network.model.news.NewsItem;

import model.NewsItemMapper;

public final class DelegatingNewsItemMapper implements Mapper {
    public final NewsItemMapper delegate;

    public DelegatingNewsItemMapper(NewsItemMapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object map(Object o) {
        NewsItem input = (NewsItem) o;
        input.getClass();
        return this.delegate.toNewsItemType(input);
    }
}
