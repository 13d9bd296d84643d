/*
 * Holds the ressort screen's RessortState in a state flow and exposes it read-only through
 * uiStateFlow. load starts a CoroutineBlock in viewModelScope and, while isInitialFetch is set,
 * atomically replaces the state with a copy whose first field is false. openArticle hands the
 * current title to the cache repository together with a DispatchTask bound to this view model.
 */
package news.ressort;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.article.detail.ArticleLinkViewModel;
import app.capping.ContentCacheRepository;
import app.navigation.NavigationViewModel;
import app.tellara.DispatchTask;
import app.paywall.CoroutineBlock;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContentViewModel extends ViewModel {

  public final ArticleLinkViewModel contentRepository;
  public final ContentCacheRepository dataSource;
  public final NavigationViewModel navigationViewModel;
  public final CoroutineDispatcher dispatcher;

  public Job loadJob;

  public final MutableStateFlow<RessortState> uiState;
  public final StateFlow<RessortState> uiStateFlow;

  public ContentViewModel(
      ArticleLinkViewModel contentRepository,
      ContentCacheRepository dataSource,
      NavigationViewModel navigationViewModel,
      CoroutineDispatcher dispatcher) {
    this.contentRepository =  contentRepository;
    this.dataSource = dataSource;
    this.navigationViewModel = navigationViewModel;
    this.dispatcher = dispatcher;

    // Starting state until load runs: first field true, the other flags false and the references
    // null.
    this.uiState =
        StateFlowKt.MutableStateFlow(new RessortState(true,null, false, false, false, null,null));
    // Read-only view of uiState; all writes go through uiState.
    this.uiStateFlow = FlowKt.asStateFlow(uiState);
  }

  public final void load() {
    // Launched in viewModelScope before the state update below, so it is cancelled when the view
    // model is cleared.
    BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, null,
            new CoroutineBlock(this, null, 22),  3, null);

    MutableStateFlow<RessortState> mutableStateFlow = uiState;
    // Only a call made while isInitialFetch is set changes the state. The compareAndSet loop
    // re-reads and retries if another writer changed the value in between, so that writer's update
    // is not lost.
    if(((RessortState)mutableStateFlow.getValue()).isInitialFetch()){
      RessortState ressortState;
      do {
        ressortState=(RessortState)mutableStateFlow.getValue();
      }while(!mutableStateFlow.compareAndSet(ressortState, RessortState.copy$default(ressortState,false,null,false,false,false,null,null,126,null)));

    }


  }

  public final void openArticle(){
    // Reads the title from the state current at call time; the starting state holds null there.
    String valueTitle = ((RessortState)uiState.getValue()).getTitle();

    DispatchTask dispatchTask = new DispatchTask(true,this,7);
    dataSource.loadCachedNewsTypes(valueTitle,dispatchTask);

  }
}
