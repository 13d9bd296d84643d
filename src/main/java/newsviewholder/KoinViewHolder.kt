/*
 * Base for RecyclerView holders that can fetch dependencies from Koin.
 */
package newsviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

abstract class KoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent
