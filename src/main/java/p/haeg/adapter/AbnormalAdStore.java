/*
 * Keeps per-creative counters of abnormal ads in a local database and in two in-memory maps, and
 * decides whether a new ad may still be recorded. saveAd drives the flow. It drops incomplete ads
 * and calls checkAggregate to find or create the aggregate row that matches the ad's creative,
 * unit, type, format and format class. It then inserts the ad row, and onInsertResult raises the
 * aggregate's count and shifts its sighting times. isAdAllowed compares the count with the
 * settings threshold and, once the reset interval has passed, resets it through resetAdCount. The
 * remaining methods read recent rows from other sessions and delete or mark them.
 */
package p.haeg.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd;
import com.mibefen.sdk.engine.features.abnormalads.AggAbNormalAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AbnormalAdStore {

    /**
     * Filled only by checkAggregate, so later calls for the same impression id skip the database
     * lookup.
     */
    public final Map<String/*impId*/, String/*guuid */> guuidByImpId;
    /**
     * onInsertResult replaces the entry with a new object after each saved ad, so a reference to
     * an older entry does not see later counts.
     */
    public final Map<String/*guuid*/, AggAbNormalAd> aggregates;

    public final AbNormalAdMapper adMapper;
    public final AggAbNormalAdMapper aggMapper;
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built store to other
     * threads.
     */
    public static volatile AbnormalAdStore instance;

    public AbnormalAdStore() {
        this.aggregates = new HashMap<>();
        this.guuidByImpId = new HashMap<>();
        this.adMapper = new AbNormalAdMapper();
        this.aggMapper = new AggAbNormalAdMapper();
    }

    public static AbnormalAdStore getInstance() {
        if (instance == null) {
            synchronized (AbnormalAdStore.class) {
                if (instance == null) {
                    instance = new AbnormalAdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a guuid with no cached aggregate, so checkAggregate must have run for it
     * first.
     */
    public final boolean isAdAllowed(String guuid) {
        AggAbNormalAd agg = this.aggregates.get(guuid);
        if (agg == null) {
            return false;
        }
        if (agg.getNumberOfAds() < SdkServices.instance.getSettings().getAbnormalAdThreshold()) {
            return true;
        } else {
            // the counter starts over once the reset interval has passed since the last sighting
            long lastSeen = agg.getLastSeen();
            long time = System.currentTimeMillis();
            // The comparison is strict. With an interval of 50000, last seen at 10000 and now at
            // 60000, the difference equals the interval and the ad stays blocked; at 60001 the
            // count is reset and the ad is allowed.
            if (time - lastSeen > AdSdkRegistry.getInstance().getAbnormalResetInterval()) {
                resetAdCount(guuid);
                return true;
            }
            return false;
        }
    }

    /**
     * Resolves the aggregate once per impression id, inserting a new one when no row matches all
     * five key columns, and then answers isAdAllowed for it.
     */
    public final boolean checkAggregate(@NonNull AbNormalAd ad) {
        String impId = ad.getImp_id();
        if (!this.guuidByImpId.containsKey(impId)) {
            DbQuery queryBuilder = new DbQuery("abnormal_agg_table",
                    new String[]{"cid", "uid", "adt", "adf", "adfc"},
                    new String[]{
                            ad.getCreative_id(),
                            ad.getUnit_id(),
                            String.valueOf(ad.getAd_type()),
                            String.valueOf(ad.getAd_format()),
                            String.valueOf(ad.getAd_format_class())}, DbQuery.Comparison.EQUAL, DbQuery.SortOrder.ASCENDING, "_id", 1);
            AggAbNormalAd agg = (AggAbNormalAd) LocalStore.getInstance().queryFirst(queryBuilder, this.aggMapper);
            if (agg == null) {
                // entry doesn't exists - create a new aggregate
                agg = new AggAbNormalAd();
                agg.setGUuid(UUID.randomUUID().toString());
                agg.setCid(ad.getCreative_id());
                agg.setUid(ad.getUnit_id());
                agg.setAdt(ad.getAd_type());
                agg.setAdf(ad.getAd_format());
                agg.setAdfc(ad.getAd_format_class());
                // Starting at -1 means the first saved ad is counted as 0 once onInsertResult adds
                // one. -1 is also below any threshold of zero or more, so a new aggregate passes
                // the count check.
                agg.setNumberOfAds(-1);
                agg.setPreviousSeen(ad.getDisplay_time());

                queryBuilder.setValues(this.aggMapper.toContentValues(agg));
                LocalStore.getInstance().insert(queryBuilder);
            }
            this.aggregates.put(agg.getGUuid(), agg);
            this.guuidByImpId.put(impId, agg.getGUuid());
        }
        String guuid = this.guuidByImpId.get(impId);
        return isAdAllowed(guuid);
    }

    /**
     * Zeroes the stored "ads" column for this guuid and then the cached count. The guuid must
     * already be cached, because the cached entry is read without a null check.
     */
    public final void resetAdCount(String guuid) {

        ContentValues fieldsToReset = new ContentValues();
        fieldsToReset.put("ads", 0);

        DbQuery abnormalAggRawQueryBuilder = new DbQuery(
                "abnormal_agg_table",
                new String[] { "guuid" },
                new String[] { guuid },
                fieldsToReset
        );

        LocalStore.getInstance().update(abnormalAggRawQueryBuilder);

        this.aggregates.get(guuid).setNumberOfAds(0);
    }

    public final void onInsertResult(@NonNull AbNormalAd ad, DbResult row) {

        // Only a successful insert of the ad row advances the aggregate, so a failed or rejected
        // insert leaves the count and times unchanged.
        if (row != DbResult.INSERTED) {
            return;
        }

        String impId = ad.getImp_id();
        String guuid = this.guuidByImpId.get(impId);
        int numberOfAds = this.aggregates.get(guuid).getNumberOfAds();

        AggAbNormalAd toSaveAgg = new AggAbNormalAd();
        toSaveAgg.setGUuid(guuid);
        toSaveAgg.setCid(ad.getCreative_id());
        toSaveAgg.setUid(ad.getUnit_id());
        toSaveAgg.setAdt(ad.getAd_type());
        toSaveAgg.setAdf(ad.getAd_format());
        toSaveAgg.setAdfc(ad.getAd_format_class());
        toSaveAgg.setNumberOfAds(numberOfAds + 1);

        // lastSeen trails one sighting behind. A new aggregate seen at t0 gets count 0 and
        // previousSeen t0, with lastSeen not set. The next ad at t1 gives count 1, lastSeen t0 and
        // previousSeen t1.
        if (toSaveAgg.getNumberOfAds() > 0) {
            toSaveAgg.setLastSeen(this.aggregates.get(guuid).getPreviousSeen());
        }
        toSaveAgg.setPreviousSeen(ad.getDisplay_time());

        DbQuery insertAgg = new DbQuery("abnormal_agg_table", new String[] { "cid", "uid", "adt", "adf", "adfc" }, new String[] {
                ad.getCreative_id(),
                ad.getUnit_id(),
                String.valueOf(ad.getAd_type()),
                String.valueOf(ad.getAd_format()),
                String.valueOf(ad.getAd_format_class())
        }, this.aggMapper.toContentValues(toSaveAgg));

        // The row is matched on the five key columns, the same ones checkAggregate searched on,
        // not on guuid.
        LocalStore.getInstance().update(insertAgg);

        this.aggregates.put(guuid, toSaveAgg);
    }

    public void saveAd(@NonNull AbNormalAd ad) {
        // Ads with a display time of -1, or with no creative id or impression id, are dropped
        // before any aggregate is created.
        if (ad.getDisplay_time() == -1 || TextUtils.isEmpty(ad.getCreative_id())
                || TextUtils.isEmpty(ad.getImp_id())) {
            return;
        }

        if (!checkAggregate(ad)) {
            return;
        }

        String guuid = guuidByImpId.get(ad.getImp_id());
        // These are the aggregate's values before this ad is counted, because onInsertResult
        // increments only after the insert.
        ad.setLast_seen(this.aggregates.get(guuid).getLastSeen());
        ad.setNumber_of_seen(this.aggregates.get(guuid).getNumberOfAds());

        DbQuery queryBuilder = new DbQuery("abnormal_table", new String[] {"dt"}, new String[] { String.valueOf(ad.getDisplay_time()) }, adMapper.toContentValues(ad));

        DbResult result = LocalStore.getInstance().insert(queryBuilder);
        onInsertResult(ad, result);
    }

    /**
     * Rows from the current session are excluded. The Boolean is true when exactly 1000 rows come
     * back, the LIMIT, which signals that more rows may remain; 999 rows gives false.
     */
    @NonNull
    public Pair<Boolean, List<AbNormalAd>> queryRecentAds() {

        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder
                .append("SELECT ")
                .append("ad._id, ")
                .append("ad.puuid, ")
                .append("ad.iuuid, ")
                .append("ad.cid, ")
                .append("ad.uid, ")
                .append(" ad.adt, ")
                .append("ad.adf, ")
                .append("ad.adfc, ")
                .append("ad.ab, ")
                .append("ad.anv, ")
                .append(" ad.clicked, ")
                .append("ad.closed, ")
                .append("ad.killed, ")
                .append("ad.blocked, ")
                .append("ad.blocked_triggers, ")
                .append(" ad.clicks, ")
                .append("ad.duration, ")
                .append("ad.dt, ")
                .append("ad.et, ")
                .append("ad.rt, ")
                .append(" ad.bt, ")
                .append("ad.st, ")
                .append("ad.nads, ")
                .append("ad.cts, ")
                .append("agg.ads, ")
                .append("agg.last_seen ")
                .append("FROM ")
                .append("abnormal_table ad ")
                .append("INNER JOIN ")
                .append("abnormal_agg_table agg")
                .append(" ON ad.cid = agg.cid AND ad.adt = agg.adt AND ad.adf = agg.adf ")
                .append("AND ad.adfc = agg.adfc AND ad.uid = agg.uid ")
                .append("WHERE ")
                .append("ad.puuid !=? ")
                .append("ORDER BY ad.dt ASC ")
                .append("LIMIT 1000");

        DbQuery queryBuilder = new DbQuery(sqlBuilder, new String[]{IdGenerator.instance.getSessionId().toString()});

        List<AbNormalAd> result = LocalStore.getInstance().queryAll(queryBuilder, this.adMapper);
        return new Pair<>(result.size() == 1000, result);
    }

    /**
     * Expects the batch in ascending display time, as queryRecentAds returns it. The first and
     * last items then give the lowest and highest dt, which are passed as the two dt conditions.
     */
    public void deleteOldAds(@Nullable List<AbNormalAd> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }

        long lowBoundTimestamp = batch.get(0).getDisplay_time();
        long highBoundTimestamp = batch.get(batch.size() - 1).getDisplay_time();
        DbQuery deleteBuilder = new DbQuery(
                "abnormal_table",
                new String[] { "dt", "dt" },
                new String[] { Long.toString(lowBoundTimestamp), Long.toString(highBoundTimestamp) });
        LocalStore.getInstance().delete(deleteBuilder);
    }

    /**
     * Removes the ad rows whose iuuid equals the given id; an empty id deletes nothing.
     */
    public void deleteByImpUuid(@NonNull String impId) {
        if (TextUtils.isEmpty(impId)) {
            return;
        }

        DbQuery deleteBuilder = new DbQuery(
                "abnormal_table",
                new String[] { "iuuid" },
                new String[] { impId });
        LocalStore.getInstance().delete(deleteBuilder);
    }

    /**
     * Updates at most one row: the one with the latest dt among rows from other sessions whose et
     * and rt are still -1 and whose blocked is 0. It sets that row's rt to the given value and
     * killed to true.
     */
    public void markRecentKilled(long rt) {

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("et =? AND ")
                .append("blocked =? AND ")
                .append("rt =? AND ")
                .append("puuid !=?");

        String[] whereArgs = new String[] {
                "-1",
                "0",
                "-1",
                IdGenerator.instance.getSessionId().toString()
        };

        ContentValues fieldsToUpdate = new ContentValues();
        fieldsToUpdate.put("rt", rt);
        fieldsToUpdate.put("killed", true);

        DbQuery updateBuilder = new DbQuery(
                "abnormal_table",
                whereClause,
                whereArgs,
                fieldsToUpdate,
                DbQuery.SortOrder.DESCENDING,
                "dt",
                1
        );
        LocalStore.getInstance().update(updateBuilder);
    }
}
