/*
 * Builds deeplink Uris from the DeeplinkTarget bases and hands them to a NavController to open
 * article, topic and web-view screens. Article, topic-by-title and web-view navigation take their
 * enter and exit animations from buildNavOptions, which depends on whether the current destination
 * is the article screen. Topic-by-id navigation passes no options. Article navigation first gives
 * the article type and tracking parameters to the tracker, then navigates.
 */
package app.navigation;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import com.prirador.live.R;
import com.prirador.live.data.models.content.TopicVO;
import com.prirador.live.util.helper.DeeplinkHelper;
import com.prirador.shared.domain.model.article.ArticleType;

import java.util.Map;

import kh.b0_2;

import app.article.detail.ArticleLinkViewModel;

import flow.o1_2;
import flow.q;
import flow.z0_2;

public final class NavigationViewModel extends ViewModel {
    public final ArticleLinkViewModel tracker;
    public final DeeplinkHelper deeplinkHelper;
    public final o1_2 mutableState;
    public final z0_2 state;

    public NavigationViewModel(ArticleLinkViewModel articleLinkViewModel, DeeplinkHelper deeplinkHelper) {
        this.tracker = articleLinkViewModel;
        this.deeplinkHelper = deeplinkHelper;
        // The object returned by q.c is stored in mutableState and also wrapped for state, so both
        // fields refer to one underlying value seeded with NavigationState(true).
        o1_2 stateFlow = q.c(new NavigationState(true));
        this.mutableState = stateFlow;
        this.state = new z0_2(stateFlow);
    }

    // Bits set in mask mark the arguments that fall back to their defaults.
    public static void navigateToArticle(NavigationViewModel navigationViewModel, NavController navController, String articleId, ArticleType articleType, Map map, boolean pathFlag, int mask) {
        // Bits 4, 8 and 16 of mask reset articleType, map and pathFlag. For example, mask 12 sets
        // the type to null and swaps map for b0_2.d, while the caller's pathFlag is kept.
        ArticleType type = (mask & 4) != 0 ? null : articleType;
        if ((mask & 8) != 0) {
            map = b0_2.d;
        }
        if ((mask & 16) != 0) {
            pathFlag = false;
        }
        ArticleLinkViewModel articleLinkViewModel = navigationViewModel.tracker;
        navController.getClass();
        // getClass() on a null navController or articleId throws NullPointerException before the
        // tracker is touched.
        articleId.getClass();
        // The type goes to the tracker only when it is non-null and has a non-null detail.
        // Tracking parameters are set in every case.
        if ((type != null ? type.getDetail() : null) != null) {
            articleLinkViewModel.addArticle(type);
        }
        articleLinkViewModel.setTrackingParams(map);
        Uri.Builder buildUpon = DeeplinkTarget.ARTICLE.uri.buildUpon();
        // appendPath encodes each segment. For example, articleId "123" with pathFlag true yields
        // the ARTICLE base followed by the segments 123 and true.
        buildUpon.appendPath(articleId);
        buildUpon.appendPath(String.valueOf(pathFlag));
        Uri build = buildUpon.build();
        build.getClass();
        navController.navigate(build, navigationViewModel.buildNavOptions(navController));
    }

    public final NavOptions buildNavOptions(NavController navController) {
        this.tracker.getClass();
        navController.getClass();
        NavBackStackEntry currentBackStackEntry = navController.getCurrentBackStackEntry();
        NavDestination destination;
        // The destination counts as the article screen only when a back-stack entry exists and its
        // destination id equals R.id.articleFragment. With an empty back stack the fade branch is
        // taken.
        boolean isArticleDestination = currentBackStackEntry != null && (destination = currentBackStackEntry.getDestination()) != null && destination.getId() == R.id.articleFragment;
        NavOptions.Builder builder = new NavOptions.Builder();
        if (!isArticleDestination) {
            builder.setEnterAnim(R.anim.fade_in);
            builder.setExitAnim(R.anim.fade_out);
            builder.setPopEnterAnim(R.anim.fade_in);
            builder.setPopExitAnim(R.anim.fade_out);
        } else {
            builder.setEnterAnim(R.anim.slide_fade_in_right);
            builder.setExitAnim(R.anim.slide_fade_out_left);
            builder.setPopEnterAnim(R.anim.slide_fade_in_left);
            builder.setPopExitAnim(R.anim.slide_fade_out_right);
        }
        return builder.build();
    }

    public final void navigateToTopic(NavController navController, TopicVO topicVO) {
        navController.getClass();
        topicVO.getClass();
        String id = topicVO.getId();
        // An empty id is treated like a missing one, so the title is used instead. For example, id
        // "" with title "Sport" navigates via the TOPIC base with the segment Sport. A null title
        // ends the call without navigating.
        if ((id.length() == 0 ? null : id) != null) {
            String topicId = topicVO.getId();
            Uri.Builder buildUpon = DeeplinkTarget.TOPIC_BY_ID.uri.buildUpon();
            buildUpon.appendPath(topicId);
            Uri build = buildUpon.build();
            build.getClass();
            // This branch navigates without NavOptions, so the buildNavOptions animations do not
            // apply here, unlike the title path.
            navController.navigate(build);
            return;
        }
        String title = topicVO.getTitle();
        if (title != null) {
            navigateToTopicPath(navController, title);
        }
    }

    public final void navigateToTopicPath(NavController navController, String title) {
        navController.getClass();
        title.getClass();
        Uri.Builder buildUpon = DeeplinkTarget.TOPIC.uri.buildUpon();
        // The whole title becomes one encoded path segment, so a title containing a slash still
        // produces a single segment.
        buildUpon.appendPath(title);
        Uri build = buildUpon.build();
        build.getClass();
        navController.navigate(build, buildNavOptions(navController));
    }

    public final void navigateToWebView(NavController navController, String path, String subPath) {
        navController.getClass();
        path.getClass();
        subPath.getClass();
        // An empty path is replaced with "pathPlaceholder", so the first appended segment is never
        // empty. subPath is appended as given, even when it is empty.
        if (path.length() == 0) {
            path = "pathPlaceholder";
        }
        Uri.Builder buildUpon = DeeplinkTarget.WEB_VIEW.uri.buildUpon();
        buildUpon.appendPath(path);
        buildUpon.appendPath(subPath);
        Uri build = buildUpon.build();
        build.getClass();
        navController.navigate(build, buildNavOptions(navController));
    }
}
