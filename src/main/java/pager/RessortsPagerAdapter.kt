/*
 * Builds each pager page on demand from the injected repository's ressort data and records every
 * created page by position until clearItems empties that record.
 */
package pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.news.ui.RessortArticlesFragment
import app.repository.ContentRepository
import com.prirador.live.ui.renteza.RentezaFragment
import org.koin.java.KoinJavaComponent.inject

/**
 * The news home's pages: one RessortArticlesFragment a ressort of the repository's ressort index,
 * which reads its ressort from the "title" argument.
 */
class RessortsPagerAdapter(private val rentezaFragment: RentezaFragment) : FragmentStateAdapter(rentezaFragment) {

    private val contentRepository: ContentRepository by inject(ContentRepository::class.java)

    /**
     * Filled by createFragment; recreating a position replaces its earlier entry.
     */
    private val pages = HashMap<Int, RessortArticlesFragment>()

    /**
     * Read fresh on each call, so the page count follows the repository's current ressort index.
     */
    override fun getItemCount(): Int = contentRepository.getRessortIndex().size

    override fun createFragment(position: Int): Fragment =
        RessortArticlesFragment().apply {
            arguments = bundleOf("title" to contentRepository.getRessortTitleAt(position))
            // The qualified this is needed because, inside apply, the bare name would refer to the
            // new fragment's own property.
            rentezaFragment = this@RessortsPagerAdapter.rentezaFragment
        }.also { pages[position] = it }

    fun clearItems() = pages.clear()
}
