/*
 * Reads and writes LTV ad rows in ltv_table through database, using DbQuery objects and the
 * LtvStorage mapper. getLtvAds returns rows whose lt is nonzero, ordered ascending by lt and
 * filtered to those with a close or return time. The delete methods remove rows by the first and
 * last load timestamps of a list, or by iuuid. markReturned stamps rt on rows where ct and rt are
 * both -1 and puuid differs from the current ad id.
 */
package p.haeg.adnetwork

import android.content.ContentValues

import com.mibefen.sdk.engine.features.ltv.LtvAd

internal object LtvTableRepository {

    private const val TABLE = "ltv_table"

    private val ltvStorage = LtvStorage()

    fun getLtvAds(): List<LtvAd> {
        val query = DbQuery(
            tableName = TABLE,
            columns = arrayOf("lt"),
            matchValues = arrayOf("0"),
            operator = DbQuery.Operator.NOT_EQUAL,
            orderType = DbQuery.Order.ASCENDING,
            orderColumn = "lt"
        )
        val all = database.query(query, ltvStorage)

        // Only return ads that have a close or return timestamp
        return all.filter { ltvAd: LtvAd ->
            ltvAd.ad_close_ts > 0 || ltvAd.return_time > 0
        }
    }

    fun updateLtvAd(ltvAd: LtvAd) {
        // Upserts the row whose iuuid equals the ad's imp_id, with the match condition built by
        // ltvStorage.
        val query = DbQuery(
            tableName = TABLE,
            columns = arrayOf("iuuid"),
            matchValues = arrayOf(ltvAd.imp_id),
            whereClause = ltvStorage.conditionFor(ltvAd)
        )

        database.insertOrUpdate(query)
    }


    fun removeBoundaryAds(ltvList: MutableList<LtvAd>) {
        if (ltvList.isEmpty()) return

        // Only the first and last elements are read, and the list itself is not changed; with a
        // single element, both lt matches use the same timestamp.
        val firstLoadedTimeStamp = ltvList[0].ad_loaded_ts
        val lastLoadedTimeStamp = ltvList[ltvList.size - 1].ad_loaded_ts
        val query = DbQuery(
            tableName = TABLE,
            columns = arrayOf("lt", "lt"),
            matchValues = arrayOf(firstLoadedTimeStamp.toString(), lastLoadedTimeStamp.toString())
        )
        database.delete(query)
    }

    fun deleteByImpId(impId: String) {
        val query = DbQuery(
            tableName = TABLE,
            columns = arrayOf("iuuid"),
            matchValues = arrayOf(impId),
        )
        database.delete(query)
    }


    fun markReturned(ms: Long) {
        val whereClause = StringBuilder("ct =? AND rt =? AND puuid !=?")

        val updateData = ContentValues().apply {
            put("rt", ms)
        }

        val query = DbQuery(
            tableName = TABLE,
            whereClause = whereClause,
            matchValues = arrayOf("-1", "-1", AdIdProvider.instance.adId.toString()),
            updateValues = updateData,
            orderType = DbQuery.Order.DESCENDING,
            orderColumn = "dt"
        )

        database.update(query)
    }
}
