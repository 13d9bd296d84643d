/*
 * One Function1 class supplies three SearchFragment result callbacks, chosen by kind: 0 opens an
 * article, 1 opens a topic, and any other value follows a topic. Navigation uses the
 * NavigationViewModel from the fragment's adapterLazy delegate together with the fragment's
 * NavController. Following uses the MyNewsViewModel from its own lazy delegate. Every call returns
 * Unit.INSTANCE.
 */
package app.search;

import android.content.Context;

import androidx.navigation.fragment.FragmentKt;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.shared.domain.model.article.ArticleType;

import kotlin.Lazy;
import kotlin.Unit;

import app.navigation.NavigationViewModel;
import app.topic2.MyNewsViewModel;

import kotlin.jvm.functions.Function1;

public final class SearchResultHandler implements Function1 {
   public final int kind;
   public final SearchFragment fragment;

   public SearchResultHandler(SearchFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            // The argument is cast to the type that matches kind, so a handler created with the
            // wrong kind fails with ClassCastException.
            ArticleType type = (ArticleType)value;
            SearchFragment fragment = this.fragment;
            // The mask 24 sets bits 3 and 4, so the arguments in those positions, null and false,
            // are replaced by their defaults.
            NavigationViewModel.navigateToArticle$default((NavigationViewModel)((Lazy)fragment.adapterLazy$delegate).getValue(), FragmentKt.findNavController(fragment), type.getCmsId(), type, null, false, 24);
            break;
         }
         case 1: {
            TopicVO topic = (TopicVO)value;
            SearchFragment fragment = this.fragment;
            ((NavigationViewModel)((Lazy)fragment.adapterLazy$delegate).getValue()).navigateToTopic(FragmentKt.findNavController(fragment), topic.getUrlId());
            break;
         }
         default: {
            TopicVO topic = (TopicVO)value;
            SearchFragment fragment = this.fragment;
            MyNewsViewModel viewModel = (MyNewsViewModel)((Lazy)fragment.myNewsViewModel$delegate).getValue();
            Context context = fragment.requireContext();
            // requireContext throws if the fragment is no longer attached, so follow taps depend
            // on the fragment still being on screen.
            viewModel.followTopic(context, topic, null);
            break;
         }
      }

      return Unit.INSTANCE;
   }
}
