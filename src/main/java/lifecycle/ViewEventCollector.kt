package lifecycle

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import util.launchOnLifecycle

/** Runs a fragment's collector while its view is started, again each time it starts. */
object ViewEventCollector {
    fun collect(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
        fragment.viewLifecycleOwner.launchOnLifecycle(block = block)
}
