/*
 * Opens an article from a click by reading the CMS id from the stored article type. When an id
 * exists, it builds a SuspendTask from the repository, context and state holder, and hands it to
 * BuildersKt.C with the view-model scope and a dispatcher.
 */
package ui.common.compose;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.prirador.shared.domain.model.article.ArticleType;

import app.bookmarks.ArticleRepository;
import app.paywall.SuspendTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ArticleOpenAction implements Function0<Unit> {
    public final ArticleType articleType;
    public final CoroutineScope viewModelScope;
    public final ArticleRepository repository;
    public final Context context;
    public final MutableState stateHolder;

    public ArticleOpenAction(ArticleType articleType, CoroutineScope coroutineScope, ArticleRepository repository, Context context, MutableState mutableState) {
        this.articleType = articleType;
        this.viewModelScope = coroutineScope;
        this.repository = repository;
        this.context = context;
        this.stateHolder = mutableState;
    }

    @Override
    public Unit invoke() {
        ArticleType articleType = this.articleType;
        // A null article type or a null CMS id ends the call before any task is created, so a
        // click on an article without an id has no effect.
        if (articleType != null) {
            String cmsId = articleType.getCmsId();
            if (cmsId != null) {
                yk.e dispatcher = Dispatchers.a;
                SuspendTask task = new SuspendTask(this.repository, cmsId, this.context, this.stateHolder, null, 4);
                BuildersKt.C(this.viewModelScope, dispatcher, null, task, 2);
            }
        }
        return Unit.INSTANCE;
    }
}
