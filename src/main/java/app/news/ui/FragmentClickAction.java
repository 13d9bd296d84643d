/*
 * One Function1 type serves four list callbacks of the ressort fragment, selected by kind:
 * article, teaser, stock item and deeplink clicks. Each variant casts its argument to the type its
 * kind expects, resolves the NavController from the RecyclerView it was created with, and hands
 * off to the fragment's navigation or content view model.
 */
package app.news.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.data.models.content.StockItemVO;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.shared.domain.model.article.ArticleType;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.navigation.NavigationViewModel;

public final class FragmentClickAction implements Function1 {
    public final int kind;
    public final RessortArticlesFragment fragment;
    public final RecyclerView recyclerView;

    public FragmentClickAction(RessortArticlesFragment ressortArticlesFragment, RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.fragment = ressortArticlesFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ArticleType articleType = (ArticleType) obj;
                // Opens the article by its CMS id with an empty argument map and false for the
                // final flag.
                this.fragment.getNavigationLazy().getValue().navigateToArticle(ViewKt.findNavController(this.recyclerView), articleType.getCmsId(), articleType, Collections.emptyMap(), false);
                return unit;
            case 1:
                TeaserArticleVO teaserArticleVO = (TeaserArticleVO) obj;
                RessortArticlesFragment ressortArticlesFragment = this.fragment;
                FragmentActivity requireActivity = ressortArticlesFragment.requireActivity();
                NavController findNavController = ViewKt.findNavController(this.recyclerView);
                // External links open as web links; other teasers with a detail navigate in-app
                // from MainActivity, the rest are selected by CMS id.
                ressortArticlesFragment.getContentViewModel().onArticleClicked(teaserArticleVO, requireActivity, findNavController);
                return unit;
            case 2:
                StockItemVO stockItemVO = (StockItemVO) obj;
                // Stock items open in a web view, passing the item's name and URL.
                this.fragment.getNavigationLazy().getValue().navigateToWebView(ViewKt.findNavController(this.recyclerView), stockItemVO.getName(), stockItemVO.getUrl());
                return unit;
            default:
                // Every kind other than 0, 1 and 2 lands here and expects the raw deeplink string,
                // resolved with the activity and NavController.
                String deeplink = (String) obj;
                RessortArticlesFragment ressortArticlesFragment2 = this.fragment;
                NavigationViewModel navigationViewModel = ressortArticlesFragment2.getNavigationLazy().getValue();
                FragmentActivity requireActivity2 = ressortArticlesFragment2.requireActivity();
                NavController findNavController2 = ViewKt.findNavController(this.recyclerView);
                navigationViewModel.handleDeeplink(requireActivity2, findNavController2, deeplink);
                return unit;
        }
    }
}
