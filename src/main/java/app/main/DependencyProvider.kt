/*
 * Works as a factory called on demand: each invoke picks one type by the index fixed at
 * construction and returns whatever the resolver gives for it, with nothing stored here between
 * calls. Indices 0 to 15 go through MiscHelpers.invokeResolver with i0_2.a, the requested Java
 * class and a scope from p1.g on the activity. The remaining paths go through ViewModelResolver
 * instead, which is also given the activity's view model store and default creation extras. The
 * scope is computed again on every call rather than held in a field.
 */
package app.main

import app.activity.ActivityScopedViewModel
import app.article.detail.ArticleLinkViewModel
import app.capping.ContentCacheRepository
import app.consent.ConsentViewModel
import app.dialogs.DialogViewModel
import app.navigation.NavigationViewModel
import app.paywall.PaywallViewModel
import app.paywall2.NotificationView
import app.purchase.PurchaseViewModel
import app.renteza.RentezaViewModel
import app.state.ArticleViewModel
import app.topic2.MyNewsViewModel
import audio.FragmentLifecycleHook
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.MainActivity
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import helpers.MiscHelpers
import kotlin.jvm.internal.i0_2
import metering.MeteringViewModel
import onboarding.OnboardingViewModel
import podcast.ui.SearchViewModel
import viewmodel.ViewModelResolver

// Resolves the dependency selected by index; the last two are view models bound to the activity.
class DependencyProvider(val activity: MainActivity, val index: Int) : () -> Any? {
    /**
     * The checks run in order and each returns early, so exactly one branch runs per call, and one
     * instance always asks for the same type.
     */
    override fun invoke(): Any? {
        if (this.index == 0) {
            val scope = p1.g(this.activity)
            // The two trailing nulls reach the resolver as they are; branches 0 to 15 differ only
            // in the class they request.
            return MiscHelpers.invokeResolver(i0_2.a, NavigationViewModel::class.java, scope, null, null)
        }

        if (index == 1) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, SearchViewModel::class.java, scope, null, null)
        }

        if (index == 2) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, ArticleViewModel::class.java, scope, null, null)
        }

        if (index == 3) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, ContentCacheRepository::class.java, scope, null, null)
        }

        if (index == 4) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, MetaRepository::class.java, scope, null, null)
        }

        if (index == 5) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, NotificationView::class.java, scope, null, null)
        }

        if (index == 6) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, PreferencesDataSource::class.java, scope, null, null)
        }

        if (index == 7) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, PurchaseViewModel::class.java, scope, null, null)
        }

        if (index == 8) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, ArticleLinkViewModel::class.java, scope, null, null)
        }

        if (index == 9) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, ConsentViewModel::class.java, scope, null, null)
        }

        if (index == 10) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, RentezaViewModel::class.java, scope, null, null)
        }

        if (index == 11) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, MeteringViewModel::class.java, scope, null, null)
        }

        if (index == 12) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, OnboardingViewModel::class.java, scope, null, null)
        }

        if (index == 13) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, DialogViewModel::class.java, scope, null, null)
        }

        if (index == 14) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, PaywallViewModel::class.java, scope, null, null)
        }

        if (index == 15) {
            val scope = p1.g(this.activity)
            return MiscHelpers.invokeResolver(i0_2.a, FragmentLifecycleHook::class.java, scope, null, null)
        }

        // Unlike the branches above, this path hands the resolver the activity's view model store
        // and default creation extras along with the scope.
        if (index == 16) {
            val componentActivity = this.activity
            // This path passes a Kotlin class reference, while the branches above pass a Java
            // Class to MiscHelpers.
            val viewModelClass = ActivityScopedViewModel::class
            val viewModelStore = componentActivity.viewModelStore
            val defaultViewModelCreationExtras = componentActivity.defaultViewModelCreationExtras
            val scope = p1.g(componentActivity)
            return ViewModelResolver.resolve(viewModelClass, viewModelStore, defaultViewModelCreationExtras, scope, null)
        }

        // Any index not matched above reaches this path, including 17, negative values and
        // anything larger. An out-of-range index therefore returns a MyNewsViewModel and does not
        // fail.
        val componentActivity = this.activity
        val viewModelClass = MyNewsViewModel::class
        val viewModelStore = componentActivity.viewModelStore
        val defaultViewModelCreationExtras = componentActivity.defaultViewModelCreationExtras
        val scope = p1.g(componentActivity)
        // The trailing null is passed through unchanged, as in the index 16 path.
        return ViewModelResolver.resolve(viewModelClass, viewModelStore, defaultViewModelCreationExtras, scope, null)
    }
}
