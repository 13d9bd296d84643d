package newsviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sn.KoinComponent

/**
 * Implements KoinComponent so subclasses can resolve dependencies with inject().
 */
abstract class KoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent
