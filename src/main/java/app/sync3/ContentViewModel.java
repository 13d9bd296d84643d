/*
 * Backs a single content item's screen, keeping its data, refresh events, a refreshing flag and a
 * load state as flows. Loading starts as soon as the ViewModel is constructed. refresh marks the
 * state LOADING, or REFRESHING when isReload is true, then launches StreamCollectCoroutine with
 * this ViewModel in viewModelScope, so that coroutine's lifetime is tied to the ViewModel.
 */
package app.sync3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.capping.ArticleCacheStore;

import app.analytics.e;

import rk.d0_2;

import flow.d1_2;
import flow.o1_2;
import flow.q;

/**
 * Per-content screen ViewModel.
 */
public final class ContentViewModel extends ViewModel {

    public final ArticleCacheStore repository;
    public final String contentId;
    public final String contentType;
    public final e dispatcher;

    public final o1_2 mutableData = q.c(null);
    /**
     * Each public name refers to the same object as its mutable field, not to a read-only copy, so
     * a write through either is visible through both.
     */
    public final o1_2 data = mutableData;

    public final d1_2 mutableRefreshEvents = q.b(0, 7, null);
    public final d1_2 refreshEvents = mutableRefreshEvents;

    public final o1_2 mutableIsRefreshing = q.c(Boolean.FALSE);
    public final o1_2 isRefreshing = mutableIsRefreshing;

    public final o1_2 mutableLoadState = q.c(LoadState.IDLE);
    public final o1_2 loadState = mutableLoadState;

    public ContentViewModel(
            ArticleCacheStore repository,
            String contentId,
            String contentType) {
        this.repository = repository;
        this.contentId = contentId;
        this.contentType = contentType;
        this.dispatcher = e.d;

        // Runs last in the constructor, so every field is set before the coroutine receives this
        // ViewModel.
        refresh(false);
    }

    /**
     * Sets the load state to LOADING (or REFRESHING for explicit reloads)
     * and launches the loading coroutine in the ViewModel scope.
     */
    public void refresh(boolean isReload) {
        mutableLoadState.k(
                null,
                isReload ? LoadState.REFRESHING : LoadState.LOADING);

        d0_2.C(
                ViewModelKt.getViewModelScope(this),
                null,
                null,
                new StreamCollectCoroutine(this, null),
                3);
    }
}
