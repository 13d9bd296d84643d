package app.news.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.MainActivity;
import com.prirador.live.data.models.content.StockItemVO;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.util.helper.DeeplinkHelper;
import com.prirador.shared.domain.model.article.ArticleType;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.article.detail.ArticleLinkViewModel;
import app.navigation.NavigationViewModel;
import model.ArticleHelper;
import news.ressort.ContentViewModel;

/**
 * Click handlers for the ressort article list, chosen by kind. 0 handles an article type, 1 a
 * teaser article, 2 a stock item, and any other kind a deeplink string.
 */
public final class FragmentClickAction implements Function1 {
    public final int kind;
    public final RessortArticlesFragment fragment;
    public final RecyclerView recyclerView;

    public FragmentClickAction(RessortArticlesFragment ressortArticlesFragment, RecyclerView recyclerView, int i) {
        this.kind = i;
        this.fragment = ressortArticlesFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ArticleType articleType = (ArticleType) obj;
                // The navigation view model is resolved lazily at click time. The nav controller
                // is found from the list view, so the list must sit inside a nav host.
                NavigationViewModel.navigateToArticle$default((NavigationViewModel) ((Lazy) this.fragment.getNavigationLazy()).getValue(), ViewKt.findNavController(this.recyclerView), articleType.getCmsId(), articleType, null, false, 24);
                return unit;
            case 1:
                TeaserArticleVO teaserArticleVO = (TeaserArticleVO) obj;
                RessortArticlesFragment ressortArticlesFragment = this.fragment;
                ContentViewModel contentViewModel = ressortArticlesFragment.getContentViewModel();
                FragmentActivity requireActivity = ressortArticlesFragment.requireActivity();
                NavController findNavController = ViewKt.findNavController(this.recyclerView);
                ArticleLinkViewModel articleLinkViewModel = contentViewModel.contentRepository;
                // In-app handling needs both a detail and a MainActivity host. Otherwise the
                // article is only selected by its CMS id through the article link view model.
                if (!(teaserArticleVO.getDetail() == null || !(requireActivity instanceof MainActivity))) {
                    // Articles that need an external link are opened as a web link. Nothing
                    // happens when no URL can be extracted.
                    if (ArticleLinkViewModel.needsExternalLink(teaserArticleVO)) {
                        String extractUrl = ArticleHelper.extractUrl(teaserArticleVO);
                        if (extractUrl != null) {
                            DeeplinkHelper.INSTANCE.openWebLink(requireActivity, extractUrl);
                        }
                    } else {
                        // All other teasers navigate in-app through the content view model's
                        // navigation view model.
                        NavigationViewModel.navigateToArticle$default(contentViewModel.navigationViewModel, findNavController, teaserArticleVO.getCmsId(), teaserArticleVO, null, false, 24);
                    }
                } else {
                    ArticleLinkViewModel.selectArticle(articleLinkViewModel, teaserArticleVO.getCmsId());
                }
                return unit;
            case 2:
                // Stocks open in a web view, with the stock name as title and its URL as target.
                StockItemVO stockItemVO = (StockItemVO) obj;
                ((NavigationViewModel) ((Lazy) this.fragment.getNavigationLazy()).getValue()).navigateToWebView(ViewKt.findNavController(this.recyclerView), stockItemVO.getName(), stockItemVO.getUrl());
                return unit;
            default:
                String str2 = (String) obj;
                RessortArticlesFragment ressortArticlesFragment2 = this.fragment;
                NavigationViewModel navigationViewModel = (NavigationViewModel) ((Lazy) ressortArticlesFragment2.getNavigationLazy()).getValue();
                FragmentActivity requireActivity2 = ressortArticlesFragment2.requireActivity();
                NavController findNavController2 = ViewKt.findNavController(this.recyclerView);
                // The string is handed to the deeplink helper together with the activity and the
                // list's nav controller.
                navigationViewModel.deeplinkHelper.handleDeeplink(requireActivity2, findNavController2, str2, true);
                return unit;
        }
    }
}
