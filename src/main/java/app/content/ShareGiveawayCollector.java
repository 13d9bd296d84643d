/*
 * Handles each Resource emitted for a giveaway-link request. On Success it builds a link from the
 * token, shares it with the share text, and adds the article's CMS id to the stored giveaway set.
 * On Error it sets the navigation title to the error message. Any other resource calls
 * Unreachable.fail.
 */
package app.content;

import android.app.Activity;

import collections.CollectionUtils;

import com.prirador.live.util.helper.ShareHelper;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.article.ArticleGiveawayLink;

import coroutines.Continuation;

import errors.Unreachable;

import flow.FlowCollector;

import helpers.ComposeNodeHelper;

import java.util.Set;

import lang.Unit;

public final class ShareGiveawayCollector implements FlowCollector {

    public final ArticleShareViewModel owner;

    public final Activity activity;
    public final String shareText;
    public final String articleCmsId;
    public final String errorMessage;

    public ShareGiveawayCollector(ArticleShareViewModel articleShareViewModel, Activity activity, String str, String str2, String str3) {
        this.owner = articleShareViewModel;
        this.activity = activity;
        this.shareText = str;
        this.articleCmsId = str2;
        this.errorMessage = str3;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        ArticleShareViewModel articleShareViewModel = this.owner;
        if (resource instanceof Resource.Success) {
            // The token is appended to the fixed base URL, and the result is the link that gets
            // shared.
            String link = ComposeNodeHelper.concat("https://news.example/", ((ArticleGiveawayLink) ((Resource.Success) resource).getValue()).getToken());
            ShareHelper shareHelper = articleShareViewModel.shareHelper;
            PreferencesDataSource preferencesDataSource = articleShareViewModel.preferences;
            shareHelper.shareArticleViaGiveAwayLink(this.activity, link, this.shareText);
            Set<String> giveawayArticleCmsIds = preferencesDataSource.getGiveawayArticleCmsIds();
            String cmsId = this.articleCmsId;
            // The id is written back only when it is missing, so repeated shares of one article do
            // not rewrite the preference.
            if (!giveawayArticleCmsIds.contains(cmsId)) {
                Set ids = CollectionUtils.toMutableSet((Iterable) giveawayArticleCmsIds);
                ids.add(cmsId);
                preferencesDataSource.setGiveawayArticleCmsIds(ids);
            }
        } else {
            if (!(resource instanceof Resource.Error)) {
                // In this case the method returns null instead of Unit.
                Unreachable.fail();
                return null;
            }
            // The error text prepared by ArticleShareViewModel.a becomes the navigation title.
            articleShareViewModel.navigation.setTitle(this.errorMessage);
        }
        return Unit.INSTANCE;
    }
}
