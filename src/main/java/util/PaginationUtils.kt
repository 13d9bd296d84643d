/*
 * Returns true when more items exist, no load is running and the last visible index is near the
 * end; for example, with 50 items and threshold 5, an index of 45 or more qualifies.
 */
package util

fun shouldLoadMore(
    hasMoreItems: Boolean,
    totalItemsCount: Int,
    lastVisibleItemIndex: Int,
    threshold: Int,
    isLoading: Boolean
): Boolean {
    return hasMoreItems &&
        lastVisibleItemIndex >= totalItemsCount - threshold &&
        !isLoading
}
