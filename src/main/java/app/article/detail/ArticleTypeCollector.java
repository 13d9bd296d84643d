/*
 * Turns a Resource holding a list into a detail-screen update. From a Success, only the
 * ArticleType items are kept, and the one v_2.p0 returns is cached in ArticleLinkViewModel and
 * shown. A null pick or an Error shows the loading state instead.
 */
package app.article.detail;

import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.article.ArticleType;

import java.util.ArrayList;

import kh.v_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

public final class ArticleTypeCollector implements FlowCollector {
    public final CoroutineScope dispatcher;
    public final ArticleDetailViewModel viewModel;

    public ArticleTypeCollector(CoroutineScope coroutineScope, ArticleDetailViewModel articleDetailViewModel) {
        this.dispatcher = coroutineScope;
        this.viewModel = articleDetailViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        boolean z = resource instanceof Resource.Success;
        ArticleDetailViewModel articleDetailViewModel = this.viewModel;
        if (z) {
            Iterable value = (Iterable) ((Resource.Success) resource).getValue();
            // Keep only the article entries of the loaded list
            ArrayList list = new ArrayList();
            for (Object item : value) {
                if (item instanceof ArticleType) {
                    list.add(item);
                }
            }
            Object first = v_2.p0(list);
            ArticleType articleType = (ArticleType) first;
            // When v_2.p0 returns null, showLoading clears any article already shown.
            if (first != null) {
                // The article enters the back-stack cache before the state shows it.
                articleDetailViewModel.linkViewModel.addArticle(articleType);
                ArticleDetailViewModel.showArticle(articleDetailViewModel, articleType);
            } else {
                ArticleDetailViewModel.showLoading(articleDetailViewModel);
            }
        } else {
            // Kinds other than Success or Error go to m0_2.p() and return null.
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            ArticleDetailViewModel.showLoading(articleDetailViewModel);
        }
        return Unit.INSTANCE;
    }
}
