/*
 * Handles a Resource holding a list. On Success it hands d0_2.C the viewModelScope and a
 * TopicsSyncLambda (label 1) carrying the view model, the list and the stored context. An Error
 * changes nothing.
 */
package app.article.detail;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.prirador.shared.domain.model.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

import rk.d0_2;

public final class ArticleListCollector implements FlowCollector {
    public final Context context;
    public final ArticleDetailViewModel viewModel;

    public ArticleListCollector(ArticleDetailViewModel articleDetailViewModel, Context context) {
        this.viewModel = articleDetailViewModel;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        boolean z = resource instanceof Resource.Success;
        ArticleDetailViewModel articleDetailViewModel = this.viewModel;
        // The Success value is cast to List, so any other payload type throws here.
        if (z) {
            d0_2.C(ViewModelKt.getViewModelScope(articleDetailViewModel), null, null, new TopicsSyncLambda(articleDetailViewModel, (List) ((Resource.Success) resource).getValue(), this.context, null, 1), 3);
        } else {
            // Anything other than Success or Error goes to m0_2.p() and returns null.
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
        }
        return Unit.INSTANCE;
    }
}
