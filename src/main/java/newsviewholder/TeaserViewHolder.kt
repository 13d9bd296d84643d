/*
 * A plain teaser holder with the Koin-enabled base and nothing more.
 */
package newsviewholder

import android.view.View

class TeaserViewHolder(itemView: View) : KoinViewHolder(itemView)
