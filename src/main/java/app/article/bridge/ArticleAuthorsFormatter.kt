/*
 * Builds the author line of an article as styled text, with the names joined by ", " and clickable
 * spans over names that have an id. After the list it appends the article's own authorName field
 * with the same separator rule.
 */
package app.article.bridge

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Range
import app.detail.AuthorClickableSpan
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.author.Author

/**
 * A null or empty name adds nothing, and the separator goes in only when text already exists, so
 * the result never starts with ", ".
 */
private fun SpannableStringBuilder.appendAuthorName(authorName: String?, separator: String) {
	if (authorName.isNullOrEmpty()) return
	if (length > 0) append(separator)
	append(authorName)
}

private fun SpannableStringBuilder.appendAuthorLink(
	context: Context,
	authorName: String,
	authorId: String,
	start: Int,
	end: Int,
	onClick: ((authorName: String, authorId: String) -> Unit)?
) {
	// The span is set only when start..end lies inside 0..length, checked with inclusive bounds.
	val range = Range(0, length)
	if (range.contains(Range(start, end)))
		setSpan(AuthorClickableSpan(context, authorName, authorId, onClick), start, end, 256)
}

/**
 * Builds a SpannableStringBuilder with clickable author links.
 */
fun ArticleType.buildAuthorsText(context: Context, onClick: ((authorName: String, authorId: String) -> Unit)?): SpannableStringBuilder =
	SpannableStringBuilder().apply {
		val authors: List<Author> = this@buildAuthorsText.authors.filter { it.name != null }
		authors.forEachIndexed { index, author ->
			val isLast = index == authors.size - 1
			val name = author.name
			append(name)
			if (!isLast) append(", ")
			val id = author.id

			if (!id.isNullOrEmpty() && !name.isNullOrEmpty()) {
				// the link range excludes the trailing ", " separator
				val contentStart = if (isLast) length - name.length else length - name.length - 2
				val contentEnd = if (isLast) length else length - 2
				appendAuthorLink(context, name, id, contentStart, contentEnd, onClick)
			}
		}
		appendAuthorName(this@buildAuthorsText.authorName, ", ")
	}
