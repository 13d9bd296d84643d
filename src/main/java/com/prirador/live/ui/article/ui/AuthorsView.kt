/*
 * Shows author portraits and one comma-separated line of author names. setAuthors hides the whole
 * view for an empty list. Otherwise it fills at most four image slots, loading each author's image
 * through ImageLoadingHelper, or a placeholder portrait when there is no image id. It also appends
 * every author's name, including authors beyond the fourth.
 */
package com.prirador.live.ui.article.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.prirador.live.R
import com.prirador.live.data.models.content.AuthorVO
import com.prirador.live.util.helper.ImageLoadingHelper

import de.hdodenhof.circleimageview.CircleImageView

import databinding.ViewAuthorsBinding

import model.ImageType

class AuthorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Portraits are set only while the 1-based position is below this, so only slots 0–3 are ever
     * filled.
     */
    private val maxAuthors: Int = 5

    val binding =
        ViewAuthorsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Maps 0–3 to the first four image views. Any other index, negatives included, returns the
     * fifth view.
     */
    fun getAuthorImageView(index: Int): CircleImageView =
        when (index) {
            AUTHOR_INDEX_1 -> binding.authorImage1
            AUTHOR_INDEX_2 -> binding.authorImage2
            AUTHOR_INDEX_3 -> binding.authorImage3
            AUTHOR_INDEX_4 -> binding.authorImage4
            else -> binding.authorImage5
        }

    fun setAuthors(authors: List<AuthorVO>) {
        if (authors.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            var authorsNamesString = ""
            val max = authors.size
            // The loop runs over 1-based positions, and index is the matching 0-based list
            // position. With six authors, positions 1–4 get portraits, while all six contribute
            // names.
            for (i in 1..max) {
                val index = i - 1
                if (i < maxAuthors && authors[index].imageId != null) {
                    getAuthorImageView(index).visibility = View.VISIBLE

                    ImageLoadingHelper.setImage(
                        getAuthorImageView(index),
                        authors[index].imageId!!,
                        ImageType.AUTHOR,
                        false,
                        imageUrl = authors[index].imageUrl,
                        isCircle = true,
                    )

                    // The click listener is attached only when a profile URL exists, and it opens
                    // that URL with an ACTION_VIEW intent.
                    if (authors[index].profileUrl != null) {
                        getAuthorImageView(index).setOnClickListener {
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(authors[index].profileUrl))
                            )
                        }
                    }
                } else if (i < maxAuthors) {
                    // An author without an image id still gets a visible slot, which shows the
                    // placeholder portrait.
                    getAuthorImageView(index).visibility = View.VISIBLE
                    getAuthorImageView(index).setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_placeholder_portrait)
                    )
                }
                val authorName = authors[index].name
                // The first name has no prefix and later names get ", ", so A, B and C become "A,
                // B, C".
                authorsNamesString +=
                    if (i == 1) authorName else ", $authorName"
            }

            binding.authorsNames.text = authorsNamesString
        }
    }

    /**
     * These are the indices of the first four image slots. The fifth slot is the fallback branch
     * of getAuthorImageView.
     */
    companion object {
        private const val AUTHOR_INDEX_1 = 0
        private const val AUTHOR_INDEX_2 = 1
        private const val AUTHOR_INDEX_3 = 2
        private const val AUTHOR_INDEX_4 = 3
    }
}
