/*
 * Packs many no-argument suppliers into one Function0. It stores a single argument and a kind
 * number chosen at construction. invoke() casts the argument to the type that kind expects and
 * returns what the matching call yields. The caller must pair each kind with an argument of the
 * right type; otherwise the cast throws ClassCastException when invoke() runs, not at
 * construction. Nothing is cached, so each invoke() repeats the call.
 */
package androidx.activity.result;

import android.database.Cursor;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material.ripple.AndroidRippleIndicationInstance;
import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.internal.NavDestinationImpl;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.window.core.Version;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.PreferenceUtils;
import androidx.work.impl.utils.PruneWorkRunnableKt;

import c0.StateHolder;

import com.prirador.live.ui.author.ui.AuthorPageFragment;
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment;
import com.prirador.live.ui.pageflow.PageFlowView;
import com.sourcepoint.cmplibrary.data.network.connection.ConnectionManagerImpl;

import d7.ProfileLoader;
import d7.ProfileSource;

import podcast.PodcastPresenterImpl;
import podcast.PodcastSeriesViewModel;

import eh.CursorReader;
import eh.LifecycleHelper;

public final class b_2 implements kotlin.jvm.functions.Function0 {
    /**
     * Held untyped because its real type depends on kind, and it is only cast when invoke() runs.
     * For example, kind 10 expects a String and kind 27 a Cursor.
     */
    final public Object arg;
    // Selects which of the wrapped calls invoke() performs.
    public final int kind;

    /**
     * No checking happens here, so a mismatched kind and arg pairing only surfaces on the first
     * invoke().
     */
    public b_2(final Object arg, int kind) {this.kind = kind;this.arg = arg;}

    @Override public final Object invoke() {
        // Cases 0 to 28 each name one target. Any other kind, for example 29 or a negative value,
        // falls to the default and casts arg to DefaultLifecycleObserver.
        switch (this.kind) {
            case 0:
                return ActivityResultCallerLauncher.a((ActivityResultCallerLauncher) arg);
            case 1:
                return TextAnnotatedStringNode.c((TextAnnotatedStringNode) arg);
            case 2:
                return TextStringSimpleNode.b((TextStringSimpleNode) arg);
            case 3:
                return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance) arg);
            case 4:
                return AndroidRippleNode.a((AndroidRippleNode) arg);
            case 5:
                // The helper here lives on PullToRefreshDefaults, but arg must be a
                // PullToRefreshState, not the defaults object.
                return PullToRefreshDefaults.m((PullToRefreshState) arg);
            case 6:
                return PullToRefreshKt.a((FloatProducer) arg);
            case 7:
                return SnapshotStateObserver.a((SnapshotStateObserver) arg);
            case 8:
                return NavBackStackEntry.a((NavBackStackEntry) arg);
            case 9:
                return NavHostFragment.W((NavHostFragment) arg);
            case 10:
                return NavDestinationImpl.b((String) arg);
            case 11:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) arg);
            case 12:
                return AndroidSQLiteDriverConnectionPool.a((AndroidSQLiteDriverConnectionPool) arg);
            case 13:
                return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) arg);
            case 14:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) arg);
            case 15:
                return Version.a((Version) arg);
            case 16:
                return WorkContinuationImpl.a((WorkContinuationImpl) arg);
            case 17:
                // This is the one case that calls an instance method on arg directly. Its
                // primitive long result is boxed because invoke() returns Object.
                return ((PreferenceUtils) arg).getLastCancelAllTimeMillis();
            case 18:
                return PruneWorkRunnableKt.a((WorkDatabase) arg);
            case 19:
                return AuthorPageFragment.getParamsFor((AuthorPageFragment) arg);
            case 20:
                return StateHolder.supply((StateHolder) arg);
            case 21:
                return PageFlowView.notifyMaxScrollHeightReached((PageFlowView) arg);
            case 22:
                return ConnectionManagerImpl.a((ConnectionManagerImpl) arg);
            case 23:
                // Here the argument must be the ProfileSource, which is handed to a static method
                // on ProfileLoader.
                return ProfileLoader.load((ProfileSource) arg);
            case 24:
                return BookmarksFragment.showConsent((BookmarksFragment) arg);
            case 25:
                return PodcastPresenterImpl.supply((PodcastPresenterImpl) arg);
            case 26:
                return PodcastSeriesViewModel.refresh((PodcastSeriesViewModel) arg);
            case 27:
                return CursorReader.read((Cursor) arg);
            case 28:
                return LifecycleHelper.supply((LifecycleHelper) arg);
            // Kind 28 and the default both go through LifecycleHelper but take different argument
            // types, so a helper instance and an observer must not be swapped.
            default:
                return LifecycleHelper.fromObserver((DefaultLifecycleObserver) arg);
        }
    }
}
