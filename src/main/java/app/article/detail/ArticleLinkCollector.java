/*
 * Turns each Resource from an article lookup into an ArticlesState update on ArticleLinkViewModel;
 * each handled Resource writes params into position 3. A Success carrying an ArticleType stores a
 * resolved Triple; any other Success, or an Error, sets position 1 to true instead.
 */
package app.article.detail;

import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.article.ArticleType;

import java.util.Map;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import qm.m0_2;

public final class ArticleLinkCollector implements FlowCollector {
    public final Map params;
    public final ArticleLinkViewModel viewModel;

    public ArticleLinkCollector(ArticleLinkViewModel articleLinkViewModel, Map map) {
        this.viewModel = articleLinkViewModel;
        this.params = map;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object object;
        Object value;
        Resource resource = (Resource) obj;
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        boolean z = resource instanceof Resource.Success;
        Map params = this.params;
        if (z) {
            Object result = ((Resource.Success) resource).getValue();
            ArticleType article;
            if (result instanceof ArticleType) {
                article = (ArticleType) result;
            } else {
                article = null;
            }
            // Mask 20 keeps positions 2 and 4 and writes positions 0, 1 and 3: the Triple of
            // cmsId, article and TRUE, then false, then params.
            if (article != null) {
                do {
                    object = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(object, ArticlesState.copy((ArticlesState) object, new Triple(article.getCmsId(), article, Boolean.TRUE), false, null, params, false, 20)));
            } else {
                // Mask 21 keeps positions 0, 2 and 4, so the earlier Triple stays and only
                // position 1 (true) and the params change.
                do {
                    object = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(object, ArticlesState.copy((ArticlesState) object, null, true, null, params, false, 21)));
            }
        } else {
            // Only Success and Error are expected; any other kind goes to m0_2.p() and emit
            // returns null.
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, ArticlesState.copy((ArticlesState) value, null, true, null, params, false, 21)));
        }
        return Unit.INSTANCE;
    }
}
