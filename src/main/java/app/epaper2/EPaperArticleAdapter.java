/*
 * Shows e-paper articles in a RecyclerView, one page per article; each view holder gets a title,
 * subtitle, prefix and an HTML body rendered in a WebView. The adapter keeps the item list and a
 * text size step read from preferences. Click handlers change textSize and call
 * notifyDataSetChanged, and each bind then recomputes both the CSS font sizes of the HTML and the
 * pixel sizes of the TextViews from that step. Items are sorted on every bind, so the bound
 * position refers to the sorted order, not the stored one.
 */
package app.epaper2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.material.c1_2;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.internal.ads.s30;
import com.prirador.live.R;
import com.prirador.live.data.models.content.EPaperArticleVO;
import com.prirador.live.ui.epaper.ui.EPaperArticleActivity;
import com.prirador.shared.data.local.PreferencesDataSource;

import java.util.Arrays;
import java.util.List;

import app.core.ModularHolder;
import app.util.Unreachable;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import podcast.ui.SortComparator;

public final class EPaperArticleAdapter extends RecyclerView.Adapter {
   public final EPaperArticleActivity activity;
   /**
    * Declared as Object but cast to a List wherever it is read; it starts as the empty list, so
    * getItemCount returns 0 before any data is set.
    */
   public Object items;
   /**
    * Text size step; the shown click handlers keep it between -2 and 2, and any value other than
    * -2, -1, 1 or 2 gets the regular dimensions.
    */
   public int textSize;

   public EPaperArticleAdapter(EPaperArticleActivity activity, PreferencesDataSource dataSource) {
      dataSource.getClass();
      this.activity = activity;
      this.items = EmptyList.INSTANCE;
      // Reading the stored step here lets a new adapter start at the size the reader last chose.
      this.textSize = dataSource.getEpaperTextSize();
      notifyDataSetChanged();
   }

   @Override
   public final int getItemCount() {
      return ((List) this.items).size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      EPaperItemViewHolder holder = (EPaperItemViewHolder) viewHolder;
      holder.getClass();
      TextView prefixView = holder.prefixView;
      Iterable iterable = (Iterable) this.items;
      SortComparator comparator = new SortComparator(4);
      // The list is re-sorted with SortComparator(4) on every bind, so position i indexes the
      // sorted copy, never the stored order.
      EPaperArticleVO article = (EPaperArticleVO) CollectionsKt.sortedWith(iterable, comparator).get(i);
      TextView titleView = holder.titleView;
      titleView.setText(article.getTitle());
      TextView subtitleView = holder.subtitleView;
      String subtitle = article.getSubtitle();
      // A blank subtitle, meaning empty or whitespace only, falls back to the headline.
      subtitleView.setText(StringsKt.isBlank(subtitle) ? article.getHeadline() : subtitle);
      prefixView.setText(article.getPrefix());
      // An empty prefix hides the view with GONE (8) so it takes no space; otherwise it is made
      // VISIBLE (0).
      if (article.getPrefix().length() == 0) {
         prefixView.setVisibility(8);
      } else {
         prefixView.setVisibility(0);
      }
      WebView bodyView = holder.bodyView;
      String body = article.getBody();
      Object[] objArr = new Object[1];
      Object[] objArr2 = new Object[1];
      EPaperArticleActivity context = this.activity;
      // Masking with 0xFFFFFF drops the alpha byte so the color fits a six-digit CSS hex value;
      // for example, 0xFF1A2B3C becomes "1A2B3C".
      objArr[0] = ContextCompat.getColor(context, R.color.epaper_text_color) & 16777215;
      String format = String.format("%06X", Arrays.copyOf(objArr, 1));
      objArr2[0] = ContextCompat.getColor(context, R.color.epaper_background_color) & 16777215;
      String value2 = String.format("%06X", Arrays.copyOf(objArr2, 1));
      int i2 = this.textSize;
      // CSS sizes scale with the step, with i3 adding four pixels per step. At step 1, body text
      // is 22px, .title 36px, .subtitle 32px and .q 26px; at step -2, body text is 10px and .title
      // 24px.
      int i3 = i2 * 4;
      StringBuilder sb = c1_2.w("<html><head><style type=\"text/css\">@font-face {font-family:'ClassicGrotesquePro'; src:url(ClassicGrotesquePro.ttf);}body {color:#", format, ";font-family:ClassicGrotesquePro;font-size:", "px;background-color:#", i3 + 18);
      c1_2.C(sb, value2, ";margin:0px;padding:0px;line-height:1.5}.title, .Titel {font-size:", i3 + 32, "px;font-weight:bold;margin-top:10px;}.subtitle, .Vorspann {font-size:");
      c1_2.A(sb, i3 + 28, "px;margin-top:15px;}.roofline {font-weight:bold;margin-top:15px;color:#1482a0;text-transform:uppercase;}.location {margin-top:0px;text-transform:uppercase;}.author {font-weight: bold;margin-bottom:0;margin-top: 0;text-transform:uppercase;}.maincontent {float:left;margin-top:15px;width:70%}.margin {float:left;width:5%;}p {margin:0px;margin-bottom:15px;}.qBox {margin-bottom:80px;}.q {float: left;margin-top:50px;width:25%;font-size:", i3 + 22, "px;overflow:auto;}.q > p {overflow:hidden;}.qChar:before {content: '\u201d';}.qChar {font-size:");
      // The quote glyph grows 12px per step from 84px, and the number box grows 50 percent per
      // step from 300 percent; step 2 gives 108px and 400%.
      c1_2.A(sb, (i2 * 12) + 84, "px;position: absolute;margin-top:-50px;}.zitatautor {font-weight:bold;margin-bottom:0;}.zitatfunktion {margin-top:0;}.blackline {width:100%;display:block;border-bottom:1px solid #000;}ul.keynote {margin-top: 0; padding-left: 10px; padding-right:10px;}ul.keynote li {list-style-position: outside; list-style-type: none; padding-left: 0;}span.bullet:before {content: '>';font-weight:bold;padding-right:5px;}.infobox {font-style: italic; padding:10px;border: 1px solid #000000;margin-top:10px;margin-bottom:10px;}.title_ib {font-style: normal; font-weight:bold; text-transform:uppercase;margin-bottom:10px;}.numberBox .zahl {font-size:", (i2 * 50) + 300, "%;font-weight:bold;margin-bottom: 10px;}.fett {font-weight:bold;}.seitenverweis {margin-left:10px;font-weight:bold;}h2 {font-weight:bold;}.q {margin-right: 5%;}.margin {display: none;}@media (max-width: 767px) {.q {width: 100%;float: none;margin-bottom: 10px;border-bottom: 1px solid #f0f0f0;word-wrap: break-word;}.qBox {margin-bottom: 0;}.maincontent {width: 100%;float: none;word-wrap: break-word;}}</style></head><body>");
      // The asset base URL lets the stylesheet's relative font url resolve to
      // ClassicGrotesquePro.ttf in the app assets. The article body is inserted unchanged between
      // the style block and the closing tags.
      bodyView.loadDataWithBaseURL("file:///android_asset/", s30.o(sb, body, "</body></html>"), "text/html", "UTF-8", null);
      int i4 = this.textSize;
      // TextView sizes are set in raw pixels (unit 0) and shift by 10px per step, up to 20px at
      // either end. Any step outside -2, -1, 1, 2, including 0, keeps the plain dimension; step -1
      // gives text_size_regular minus 10px.
      subtitleView.setTextSize(0, i4 != -2 ? i4 != -1 ? i4 != 1 ? i4 != 2 ? context.getResources().getDimension(R.dimen.text_size_regular) : context.getResources().getDimension(R.dimen.text_size_regular) + 20.0f : context.getResources().getDimension(R.dimen.text_size_regular) + 10.0f : context.getResources().getDimension(R.dimen.text_size_regular) - 10.0f : context.getResources().getDimension(R.dimen.text_size_regular) - 20.0f);
      int i5 = this.textSize;
      titleView.setTextSize(0, i5 != -2 ? i5 != -1 ? i5 != 1 ? i5 != 2 ? context.getResources().getDimension(R.dimen.text_size_article_headline) : context.getResources().getDimension(R.dimen.text_size_article_headline) + 20.0f : context.getResources().getDimension(R.dimen.text_size_article_headline) + 10.0f : context.getResources().getDimension(R.dimen.text_size_article_headline) - 10.0f : context.getResources().getDimension(R.dimen.text_size_article_headline) - 20.0f);
      int i6 = this.textSize;
      prefixView.setTextSize(0, i6 != -2 ? i6 != -1 ? i6 != 1 ? i6 != 2 ? context.getResources().getDimension(R.dimen.text_size_epaper_authors) : context.getResources().getDimension(R.dimen.text_size_epaper_authors) + 20.0f : context.getResources().getDimension(R.dimen.text_size_epaper_authors) + 10.0f : context.getResources().getDimension(R.dimen.text_size_epaper_authors) - 10.0f : context.getResources().getDimension(R.dimen.text_size_epaper_authors) - 20.0f);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      viewGroup.getClass();
      EPaperArticleActivity activity = this.activity;
      Object systemService = activity.getSystemService("layout_inflater");
      systemService.getClass();
      // Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
      View inflate = ((LayoutInflater) systemService).inflate(R.layout.view_epaper_article, viewGroup, false);
      // missingId always holds the ID looked up last, so a failure message names the first child
      // that was not found.
      int missingId = R.id_2.ePaperArticleView;
      LinearLayout articleView = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
      if (articleView != null) {
         missingId = R.id_2.ePaperDetailBody;
         WebView bodyWebView = (WebView) ViewBindings.findChildViewById(inflate, missingId);
         if (bodyWebView != null) {
            missingId = R.id_2.ePaperDetailSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(inflate, missingId);
            if (subtitleView != null) {
               missingId = R.id_2.ePaperDetailTeaserText;
               TextView teaserView = (TextView) ViewBindings.findChildViewById(inflate, missingId);
               if (teaserView != null) {
                  missingId = R.id_2.ePaperDetailTitle;
                  TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                  if (titleView != null) {
                     // Every required child was found; the NestedScrollView root becomes the
                     // holder's item view.
                     ModularHolder binding = new ModularHolder((NestedScrollView) inflate, articleView, bodyWebView, subtitleView, teaserView, titleView);
                     return new EPaperItemViewHolder(binding);
                  }
               }
            }
         }
      }
      // Reached only when a lookup returned null; the message carries the resource name of that
      // ID.
      Unreachable.failMissing("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
      return null;
   }
}
