package com.prirador.shared.network.api

import com.prirador.shared.network.model.bookmark.BookmarkIdsResponse
import com.prirador.shared.network.model.bookmark.BookmarksResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface BookmarkApi {

    companion object {
        /**
         * Level ERROR turns any reference to this constant into a compile error, so the methods
         * below repeat the path literally.
         */
        @Deprecated(
            "Migrated to v4 - kept used only for migration purposes",
            level = DeprecationLevel.ERROR,
        )
        const val ENDPOINT_PATH_BOOKMARKS = "v4/bookmarks"
    }

    /**
     * Add a bookmark.
     *
     * @param cmsId The CMS ID of the content to bookmark.
     */
    @POST("v4/bookmarks")
    suspend fun addBookmark(@Query("cmsId") cmsId: String): Response<Unit>

    /**
     * Get bookmarks.
     *
     * @param page The page number to retrieve. Defaults to 1.
     * @return The bookmarks response.
     */
    @GET("v4/bookmarks")
    suspend fun getBookmarks(
        @Query("page") page: Int = 1,
    ): Response<BookmarksResponse>

    /**
     * Get bookmark ids.
     *
     * @return The response containing bookmark ids.
     */
    @GET("v1/bookmarks/bookmark-ids")
    suspend fun getBookmarkIds(): Response<BookmarkIdsResponse>

    /**
     * Delete bookmarks.
     *
     * @param body The request body (e.g., containing ids to delete).
     * @return The deletion response.
     */
    @HTTP(method = "DELETE", path = "v4/bookmarks", hasBody = true)
    suspend fun deleteBookmarks(@Body body: RequestBody): Response<Unit>
}
