/*
 * Completion handler that removes its job from the tracking list, whether the job finished, failed
 * or was cancelled.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.Job

class TaskRemovalHandler (
    private val list: MutableList<Job>,
    private val task: Job
) : Function1<Throwable?, Unit> {
    private fun removeTaskOnError(e: Throwable?) {
        list.remove(task)
    }

    override fun invoke(p1: Throwable?) = removeTaskOnError(p1)
}
