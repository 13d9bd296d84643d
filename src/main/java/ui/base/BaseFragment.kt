/*
 * Wraps each subclass's view in a shared frame holding content, loading and error areas, and
 * switches which one is visible. onCreateView places the subclass view in the content frame and
 * builds the binding by hand; onViewCreated then fills the loading and error areas with compose
 * screens.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.show
import databinding.FragmentBaseBinding
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbTopAppBarSmall
import ui.common.compose.HbLoadingScreen

abstract class BaseFragment : Fragment() {

    private lateinit var binding: FragmentBaseBinding

    /**
     * Set by showError and read by the error screen's retry button; null leaves the button without
     * an action.
     */
    private var retryAction: (() -> Unit)? = null

    fun showLoading() {
        with(binding) {
            error.hide()
            content.hide()
            loading.show()
        }
    }

    fun showError(retry: (() -> Unit)? = null) {
        retryAction = retry
        with(binding) {
            loading.hide()
            content.hide()
            error.show()
        }
    }

    fun showContent() {
        with(binding) {
            error.hide()
            loading.hide()
            content.show()
        }
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    /**
     * Final, so every subclass view goes through this wrapper; subclasses supply their view
     * through createContentView instead.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content = createContentView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(R.layout.fragment_base, container, false)
        return content
            .let {
                // A missing content, error or loading child throws a NullPointerException naming
                // the id, before the subclass view is attached.
                val content = ViewBindings.findChildViewById<FrameLayout>(layout, com.mibefen.sdk.R.id.content)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${layout.resources.getResourceName(com.mibefen.sdk.R.id.content)}"
                    )
                val error = ViewBindings.findChildViewById<HbComposeView>(layout, R.id.error)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${layout.resources.getResourceName(R.id.error)}"
                    )
                val loading = ViewBindings.findChildViewById<HbComposeView>(layout, R.id.loading)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${layout.resources.getResourceName(R.id.loading)}"
                    )
                // The binding is assigned only here, so calling showLoading, showError or
                // showContent before onCreateView throws.
                binding = FragmentBaseBinding(layout as FrameLayout, content, error, loading)
                content.addView(it)
                binding.root
            }
    }

    /**
     * Subclasses must call through, or the loading and error areas get no content.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loading.setContent {
            HbLoadingScreen(Modifier.fillMaxSize(), false)
        }
        binding.error.setContent {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The back action uses findNavController, which throws if the fragment is not
                // inside a navigation host.
                HbTopAppBarSmall {
                    findNavController().navigateUp()
                }
                HbErrorScreen {
                    // With no retry action, pressing retry does nothing; otherwise content is
                    // shown first, so the action can itself switch to loading or error.
                    retryAction?.let { action ->
                        showContent()
                        action.invoke()
                    }
                }
            }
        }
    }
}
