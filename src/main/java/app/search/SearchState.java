/*
 * Lists the six UI states of the search screen; SearchClickListener sets INVALID when it resets
 * the search.
 */
package app.search;

public enum SearchState {
   SEARCH,
   RESULT,
   LOADING,
   RESULT_EMPTY,
   INVALID,
   START;
}
