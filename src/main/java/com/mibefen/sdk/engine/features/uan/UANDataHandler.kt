/*
 * Stores UAN records in the local "uan_table" and keeps a count of repeats for each distinct
 * record. createOrUpdateUAN looks up the newest row with the same five key values, then inserts a
 * copy whose quantity is one higher. fetchAllUANEvents reads rows with a non-zero ts, oldest
 * first. removeUANEvents builds a delete on ts from the first and last timestamps of such a list.
 * All database work runs on the IO dispatcher.
 */
package com.mibefen.sdk.engine.features.uan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p.haeg.adapter.DbQuery
import p.haeg.adapter.LocalStore
import p.haeg.adapter.UANDataConverter

internal object UANDataHandler {
    private val dataConvertorUAN by lazy { UANDataConverter() }

    /**
     * The column order must match the value order in primaryKeySelectionArgs: "fr" pairs with
     * failureReason and "an" with adNetwork.
     */
    private val compositePrimaryKey = arrayOf(
        "fr",
        "desc",
        "p_a_f",
        "an_ver",
        "an"
    )

    /**
     * Sorts by ts descending with limit 1, so only the newest matching row's quantity counts; with
     * no match it returns 0.
     */
    private fun getExistingQuantity(uanData: UANData): Int {
        val query = DbQuery(
            "uan_table",
            compositePrimaryKey,
            primaryKeySelectionArgs(uanData),
            comparisonOperator = DbQuery.Operator.EQUAL,
            orderBy = DbQuery.Order.DESCENDING,
            orderByColumn = "ts",
            limit = 1
        )

        val data = LocalStore.instance().queryOne(query, dataConvertorUAN)

        if (data != null) {
            return data.quantity
        }
        return 0
    }

    /**
     * A null failureReason becomes an empty string, so records without a reason still match one
     * another.
     */
    private fun primaryKeySelectionArgs(uanData: UANData) = arrayOf(
        "${uanData.failureReason ?: ""}",
        uanData.description,
        "${uanData.presentationAdFormat}",
        uanData.adNetworkVersion,
        "${uanData.adNetwork}"
    )

    suspend fun createOrUpdateUAN(uan: UANData) {
        withContext(Dispatchers.IO) {
            val existingQuantity = getExistingQuantity(uan)
            // If the newest matching row holds quantity 2, the new row is stored with 3; a first
            // occurrence gets 1.
            val data = uan.copy(quantity = existingQuantity + 1)
            val query = DbQuery(
                "uan_table",
                compositePrimaryKey,
                primaryKeySelectionArgs(data),
                dataConvertorUAN.toValues(data)
            )

            LocalStore.instance().insert(query)
        }
    }

    /**
     * Ascending ts order puts the oldest event first and the newest last, which removeUANEvents
     * relies on when it reads first() and last().
     */
    suspend fun fetchAllUANEvents(): List<UANData> = withContext(Dispatchers.IO) {
        val query = DbQuery(
            "uan_table",
            arrayOf("ts"),
            arrayOf("0"),
            comparisonOperator = DbQuery.Operator.NOT_EQUAL,
            orderBy = DbQuery.Order.ASCENDING,
            orderByColumn = "ts",
            limit = null
        )

        LocalStore.instance().queryAll(query, dataConvertorUAN)
    }

    suspend fun removeUANEvents(events: List<UANData>): Unit = withContext(Dispatchers.IO) {
        // An empty list returns early, so no delete query is built.
        if (events.isEmpty()) return@withContext
        val timestampFirst = events.first().timestamp
        val timestampLast = events.last().timestamp
        val args = arrayOf("$timestampFirst", "$timestampLast")
        // Each timestamp argument gets its own "ts" column, so the two arrays stay the same
        // length.
        val columns = Array(args.size) { _ ->
            "ts"
        }
        val query = DbQuery(
            "uan_table",
            columns,
            args
        )
        LocalStore.instance().delete(query)
    }
}
