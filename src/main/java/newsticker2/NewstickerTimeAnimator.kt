/*
 * Drives a news ticker header whenever the first visible list position changes. It sets a day
 * label (today, yesterday or the item's publishDate) and a relative "last updated" text. It also
 * rotates the hour and minute hands to the item's time. The last position and the last hand angles
 * persist across update calls, so each animation starts where the previous one ended, and the
 * scroll direction picks which way the hands turn.
 */
package newsticker2

import android.content.Context
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.prirador.live.R
import com.prirador.shared.domain.model.news.NewsItemType
import java.util.Calendar
import databinding.NewstickerBinding

class NewstickerTimeAnimator(
	private val context: Context,
	private val binding: NewstickerBinding
) {

	/**
	 * Starts at -1, so the first call differs from any non-negative position and counts as a down
	 * scroll.
	 */
	private var lastFirstVisiblePosition = -1
	private var lastHourDegree = 0f
	private var lastMinuteDegree = 0f

	/**
	 * A 15:00 item gives 3 * 30 - 90 = 0 degrees.
	 */
	private fun hourToDegree(hours: Int): Float {
		// 12-hour dial: 30 degrees per hour (360 / 12), offset by -90 degrees
		return (if (hours > 12) hours - 12 else hours) * 30 - 90f
	}

	private fun minuteToDegree(minutes: Int): Float {
		return (minutes * 6).toFloat() // *360/60
	}

	/**
	 * Down scrolls always make the angle decrease, and up scrolls make it increase. For example, a
	 * down scroll from 0 to 90 starts at 360 and turns back 270 degrees.
	 */
	private fun createRotation(startAngle: Float, endAngle: Float, isDownScroll: Boolean): RotateAnimation {
		var adjustedStartAngle = startAngle
		if (isDownScroll && startAngle < endAngle) {
			adjustedStartAngle += 360f
		} else if (!isDownScroll && startAngle > endAngle)
			adjustedStartAngle -= 360f
		return RotateAnimation(adjustedStartAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
			isFillEnabled = true
			// fillAfter keeps the hand at its end angle once the 1000 ms animation finishes.
			fillAfter = true
			duration = 1000
		}
	}

	fun update(newsItem: NewsItemType, firstVisiblePosition: Int) {
		// Items with this cmsId are ignored, and a repeated call for the same position does
		// nothing.
		if (newsItem.cmsId != "00000001" && firstVisiblePosition != lastFirstVisiblePosition) {
			val isDownScroll = firstVisiblePosition > lastFirstVisiblePosition
			lastFirstVisiblePosition = firstVisiblePosition

			val now = System.currentTimeMillis()
			// The timestamp is in seconds and is converted to milliseconds.
			val itemTimestamp = newsItem.timestamp * 1000L
			val diffBetweenItemAndNow = Calendar.getInstance().time.time - itemTimestamp
			val itemCalendar = Calendar.getInstance().apply { timeInMillis = itemTimestamp }
			val today = Calendar.getInstance()
			val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }

			if (itemCalendar[Calendar.YEAR] == today[Calendar.YEAR] && itemCalendar[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
				binding.dateLabel.text = context.resources.getString(R.string.newsticker_today_label)
			} else if (itemCalendar[Calendar.YEAR] == yesterday[Calendar.YEAR] && itemCalendar[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]) {
				binding.dateLabel.text = context.resources.getString(R.string.newsticker_yesterday_label)
			} else {
				binding.dateLabel.text = newsItem.publishDate
			}
			// A future timestamp gets the fallback text. Otherwise 45 minutes shows minutes, 90
			// minutes shows 1 hour, 30 hours shows the singular day text, and 50 hours shows 2
			// days.
			if (itemTimestamp < now) {
				if (diffBetweenItemAndNow < 60L * 60L * 1000L) {
					val mins = diffBetweenItemAndNow / (60 * 1000)
					binding.lastUpdatedLabel.text = context.resources.getString(R.string.newsticker_last_updated_minutes, mins)
				} else {
					val hours = diffBetweenItemAndNow / (60 * 60 * 1000)
					if (hours < 24) {
						binding.lastUpdatedLabel.text = context.resources.getString(R.string.newsticker_last_updated_hours, hours)
					} else {
						val days = hours / 24
						if (days.toInt() == 1) {
							binding.lastUpdatedLabel.text = context.resources.getString(R.string.newsticker_last_updated_day)
						} else {
							binding.lastUpdatedLabel.text = context.resources.getString(R.string.newsticker_last_updated_days, days)
						}
					}
				}
			} else {
				binding.lastUpdatedLabel.text = context.getString(R.string.newsticker_fallback)
			}

			binding.hourHand.startAnimation(createRotation(lastHourDegree, hourToDegree(itemCalendar[Calendar.HOUR_OF_DAY]), isDownScroll))
			binding.minuteHand.startAnimation(createRotation(lastMinuteDegree, minuteToDegree(itemCalendar[Calendar.MINUTE]), isDownScroll))
			// The unadjusted end angles are stored, so the next rotation starts from them.
			lastHourDegree = hourToDegree(itemCalendar[Calendar.HOUR_OF_DAY])
			lastMinuteDegree = minuteToDegree(itemCalendar[Calendar.MINUTE])
		}
	}

}
