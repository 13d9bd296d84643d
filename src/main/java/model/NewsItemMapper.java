/*
 * Turns raw NewsItem records into typed NewsItemType teasers. It picks a value class from the
 * item's view type and lets a Moshi instance, built once in the constructor, convert the item's
 * data. Ad items are produced only when AdMobHelper allows ressort ads, and weekend or special
 * stages are wrapped in TeaserStageVO. Failures are logged and become null instead of propagating.
 * The class also maps view types to ContentKind and exposes the global Koin container.
 */
package model;

import com.prirador.live.data.models.content.AdVO;
import com.prirador.live.data.models.content.StocksVO;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.data.models.content.TeaserGalleryVO;
import com.prirador.live.data.models.content.TeaserNin1VO;
import com.prirador.live.data.models.content.TeaserOpenerVO;
import com.prirador.live.data.models.content.WeekendOrSpecialStageVO;
import com.prirador.live.data.models.helpscout.TeaserAdVO;
import com.prirador.live.data.models.helpscout.TeaserStageVO;
import com.prirador.live.util.helper.AdMobHelper;
import com.prirador.shared.domain.model.news.NewsItemType;
import com.prirador.shared.network.model.news.NewsItem;

import com.squareup.moshi.Moshi;
import app.di4.KoinProvider;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import app.util.AdapterFactory;

import java.util.Iterator;

import logging.AppLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsItemMapper implements KoinProvider {

    /**
     * Shared by every toNewsItemType call. Built with an AdapterFactory registered through
     * Moshi.Builder.add, so it is consulted before Moshi's built-in adapters.
     */
    public final Moshi jsonConverter;

    /**
     * Consulted only for ad items, to decide whether an ad teaser is produced at all.
     */
    public final AdMobHelper adMobHelper;

    public NewsItemMapper(@NotNull AdMobHelper adMobHelper) {
        this.adMobHelper = adMobHelper;
        this.jsonConverter = new Moshi.Builder().add(new AdapterFactory(8)).build();
    }

    @NotNull
    public static ContentKind fromViewType(int viewType) {
        ContentKind contentKind;
        // viewType maps to the ContentKind with that ordinal. Any other value, including negatives,
        // falls back to ARTICLE.
        switch (viewType) {
            case 0:
                contentKind = ContentKind.ARTICLE;
                break;
            case 1:
                contentKind = ContentKind.VIDEO;
                break;
            case 2:
                contentKind = ContentKind.AUDIO_PODCAST;
                break;
            case 3:
                contentKind = ContentKind.IMAGE_GALLERY;
                break;
            case 4:
                contentKind = ContentKind.CHART_GALLERY;
                break;
            case 5:
                contentKind = ContentKind.INFOGRAPHIC;
                break;
            default:
                contentKind = ContentKind.ARTICLE;
                break;
        }
        return contentKind;
    }

    @Override
    @NotNull
    public final Koin getKoin() {
        // Returns the container held by GlobalContext, so this works only after Koin has been
        // started.
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Returns null for a null item, an unmatched view type, a conversion that yields null or
     * throws, or a type with no teaser mapping.
     */
    @Nullable
    public NewsItemType toNewsItemType(@Nullable NewsItem newsItem) {
        // Names the chosen branch for the failure log; it stays no_type_matched if the exception
        // comes before a case sets it.
        String typeName = "no_type_matched";
        if (newsItem == null) {
            AppLogger.INSTANCE.e("Failed to create NewsItemType because NewsItem was null.");
            return null;
        }
        try {
            int viewType = newsItem.getViewType();
            NewsViewType kindId;
            int valueType;

            // find the view type whose ordinal matches the item's view type
            Iterator it = NewsViewType.ENTRIES.iterator();
            while (true) {
                if (!it.hasNext()) {
                    kindId = null;
                    break;
                }
                Object next = it.next();
                if (((NewsViewType) next).ordinal() == viewType) {
                    kindId = (NewsViewType) next;
                    break;
                }
            }

            // Shifts the ordinal by one so the switch cases start at 1, while -1 marks no match
            // and falls to default. For example, viewType 0 gives valueType 1 (ARTICLE), and
            // viewType 5 gives 6 (AD).
            if(kindId == null){
                valueType = -1;
            }
            else {
                valueType = kindId.ordinal()+1;
            }

            Moshi moshi = this.jsonConverter;
            switch (valueType) {

                // Each of the first five cases converts getData with the matching value class
                // adapter and returns the cast result, which is null if the conversion yields
                // null.
                case 1:
                    typeName = "ARTICLE";
                    return (NewsItemType)moshi.adapter(TeaserArticleVO.class).fromJsonValue(newsItem.getData());
                case 2:
                    typeName = "OPENER";
                    return (NewsItemType)moshi.adapter(TeaserOpenerVO.class).fromJsonValue(newsItem.getData());
                case 3:
                    typeName = "FINANCE";
                    return (NewsItemType)moshi.adapter(StocksVO.class).fromJsonValue(newsItem.getData());
                case 4:
                    typeName = "GALLERY";
                    return (NewsItemType)moshi.adapter(TeaserGalleryVO.class).fromJsonValue(newsItem.getData());
                case 5:
                    typeName = "TEASER_N_IN_1";
                    return (NewsItemType)moshi.adapter(TeaserNin1VO.class).fromJsonValue(newsItem.getData());
                case 6:
                    typeName = "AD";
                    // When ressort ads are off, or the ad data converts to null, the case breaks
                    // and the method returns null.
                    if (adMobHelper.showRessortAds()) {
                        AdVO adVO = (AdVO)moshi.adapter(AdVO.class).fromJsonValue(newsItem.getData());
                        if (adVO != null) {
                            // Empty strings and 0L fill the first three fields; the ad unit,
                            // targeting, sizes and content URL are copied from the converted AdVO.
                            return new TeaserAdVO("","",0L,
                                    adVO.getAdUnitId(),
                                    adVO.getTargeting(),
                                    adVO.getSizes(),
                                    adVO.getContentUrl());
                        }
                    }
                    break;
                case 7:
                    NewsViewType.NEWSTICKER_GALLERY.toString();
                    break;
                case 8:
                    typeName = "WEEKEND_STAGE";
                    // The weekend and special cases convert the same WeekendOrSpecialStageVO class
                    // and differ only in the TeaserStageVO.Type they wrap it with.
                    WeekendOrSpecialStageVO weekendStageVO = (WeekendOrSpecialStageVO)moshi.adapter(WeekendOrSpecialStageVO.class).fromJsonValue(newsItem.getData());
                    if (weekendStageVO != null) {
                        return new TeaserStageVO(TeaserStageVO.Type.WEEKEND,"","",0L, weekendStageVO);
                    }
                    break;
                case 9:
                    typeName = "SPECIAL_STAGE";
                    WeekendOrSpecialStageVO specialStageVO =
                            (WeekendOrSpecialStageVO) moshi.adapter(WeekendOrSpecialStageVO.class).fromJsonValue(newsItem.getData());
                    if (specialStageVO != null) {
                        return new TeaserStageVO(TeaserStageVO.Type.SPECIAL,"","",0L, specialStageVO);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown inside the try is logged with typeName, and control falls
            // through to return null.
            AppLogger.INSTANCE.e("Failed to create NewsItemType(" + typeName + ") from Json: " + e);
        }
        return null;
    }
}
