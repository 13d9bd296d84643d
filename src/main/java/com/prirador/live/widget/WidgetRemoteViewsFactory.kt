/*
 * Builds the rows of the widget's headline list from a snapshot of WidgetDataLoader's articles
 * that is refreshed in onDataSetChanged.
 */
package com.prirador.live.widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.prirador.live.R
import com.prirador.live.data.models.content.ArticleForWidgetVO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One row per headline of WidgetDataLoader's last load. A tap fills in "extra_article" (the cmsId),
 * which HbWidget.onReceive turns into the article link.
 */
class WidgetRemoteViewsFactory(private val context: Context, private val intent: Intent?) :
    RemoteViewsService.RemoteViewsFactory, KoinComponent {

    /**
     * Resolved lazily from Koin on first use.
     */
    private val loader: WidgetDataLoader by inject()
    private var articles: List<ArticleForWidgetVO> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // Taking the snapshot here keeps getCount and getViewAt on the same list until the next
        // data change.
        articles = loader.articles
    }

    override fun onDestroy() {}

    override fun getCount(): Int = articles.size

    override fun getViewAt(position: Int): RemoteViews {
        // position lies in 0 until getCount, since both read the same snapshot.
        val article = articles[position]
        return RemoteViews(context.packageName, R.layout.widget_list_item).apply {
            setTextViewText(R.id.widget_item_title, article.title)
            setOnClickFillInIntent(R.id.widget_item_title, Intent().putExtra("extra_article", article.cmsId))
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are positions, so a row's id follows its place in the list rather than its article.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true
}
