package news.ressort;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.article.detail.ArticleLinkViewModel;
import app.capping.ContentCacheRepository;
import app.navigation.NavigationViewModel;
import app.tellara.DispatchTask;
import app.paywall.CoroutineBlock;

import coroutines.CancellableJob;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineLauncher;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

/**
 * Exposes RessortState through uiStateFlow, which wraps the same flow as uiState.
 */
public final class ContentViewModel extends ViewModel {

  public final ArticleLinkViewModel contentRepository;
  public final ContentCacheRepository dataSource;
  public final NavigationViewModel tracker;
  public final CoroutineDispatcher scope;

  public CancellableJob loadJob;

  public final MutableStateFlow uiState;
  public final MutableStateHolder uiStateFlow;

  public ContentViewModel(
      ArticleLinkViewModel contentRepository,
      ContentCacheRepository dataSource,
      NavigationViewModel tracker,
      CoroutineDispatcher scope) {
    this.contentRepository =  contentRepository;
    this.dataSource = dataSource;
    this.tracker = tracker;
    this.scope = scope;

    this.uiState =
        Flows.mutableStateFlow(new RessortState(true,null, false, false, false, null,null));
    this.uiStateFlow = new MutableStateHolder(uiState);
  }

  public final void load() {
    // The fetch is launched first. The initial-fetch check below reads the state only afterwards.
    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null,
            new CoroutineBlock(this, null, 22),  3);

    MutableStateFlow mutableStateFlow = uiState;
    // Only a state still marked as initial fetch is replaced. A later load leaves the state
    // untouched here.
    if(((RessortState)mutableStateFlow.getValue()).isInitialFetch){
      RessortState ressortState;
      // Re-reads the state on every failed compareAndSet, so a concurrent update is never
      // overwritten with a stale copy.
      do {
        ressortState=(RessortState)mutableStateFlow.getValue();
      }while(!mutableStateFlow.compareAndSet(ressortState, RessortState.copy(ressortState,null,false,false,false,null,null,126)));

    }


  }

  public final void openArticle(){
    // The current title is passed as is, even when it is null.
    String valueTitle = ((RessortState)uiState.getValue()).title;

    DispatchTask dispatchTask = new DispatchTask(true,this,7);
    dataSource.loadCachedNewsTypes(valueTitle,dispatchTask);

  }
}
