/*
 * Holds two composable lambdas that show a MeteringNotification, one with the metering text and
 * one with the limit-reached text. Each is created once, and its getter hands back that same
 * instance.
 */
package app.article.bridge

import androidx.compose.runtime.Composable
import com.prirador.live.R
import paywall.MeteringNotification

object ArticleAdapterComposableSingletons {

	private val meteringLambda: @Composable () -> Unit = {
		MeteringNotification(
			R.string.metering
		)
	}

	fun getMetering():@Composable () -> Unit = meteringLambda

	private val meteringLimitLambda: @Composable () -> Unit = {
		MeteringNotification(
			R.string.metering_limit_reached
		)
	}

	fun getMeteringLimit():@Composable () -> Unit = meteringLimitLambda
}
