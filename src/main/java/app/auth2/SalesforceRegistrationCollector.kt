/*
 * Sits as one stage in a chain of FlowCollectors. It finishes its side effect for a resource
 * before handing that same resource to the next stage. So downstream runs only after the
 * Salesforce registration or the effect scope has completed.
 */
package app.auth2

import android.content.Context
import app.compose.CoroutineEffect
import com.prirador.live.util.helper.SalesforceHelper
import com.prirador.shared.domain.model.Resource
import helpers.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.supervisorScope

/**
 * Forwards every resource to [downstream].
 * Mode 1 stores and registers a fetched Salesforce id, any other mode runs
 * [CoroutineEffect] in a supervisor scope when the resource succeeded.
 */
class SalesforceRegistrationCollector(
    private val downstream: FlowCollector<Resource<out Any>>,
    private val context: Context,
    private val viewModel: AuthViewModel,
    private val mode: Int
) : FlowCollector<Resource<out Any>> {
    override suspend fun emit(value: Resource<out Any>) {
        val collect = value
        if (mode == 1) {
            when (collect) {
                is Resource.Success -> {
                    AppLogger.d("SalesforceId was successfully fetched.")
                    // The cast means mode 1 must receive String success values; any other type
                    // throws ClassCastException, and the resource is not forwarded.
                    viewModel.preferencesDataSource.setSalesforceId(collect.value as String)

                    val helper = SalesforceHelper
                    // Registration runs only after the fetched id has been saved.
                    helper.registerSalesforceUser(this.context)

                }
                is Resource.Error -> {
                    AppLogger.e("Failed to fetch SalesforceId")
                }
            }
        } else {
            when (collect) {
                is Resource.Success -> {
                    // supervisorScope suspends until CoroutineEffect and any children it launches
                    // complete, and a failing child does not cancel its siblings.
                    supervisorScope(CoroutineEffect(this.context, this.viewModel))
                }
                is Resource.Error -> {}
            }
        }
        // This is reached after either mode and either outcome, so errors are forwarded too.
        downstream.emit(collect)
    }
}
