/*
 * Single-argument callback that routes a link action through the ArticleElementAdapter's tracker,
 * data type, metering view model, activity and article type. classId sets both how obj is cast and
 * where it leads. An ArticleType or an id string goes to Navigator.navigate, a string goes to
 * openTopicPage or openWebView, and a TopicVO goes to a topic page or the metering view model.
 * Each branch returns Unit.
 */
package app.article;

import app.navigation.Navigator;

import base.Unit;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.shared.domain.model.article.ArticleType;

import kotlin.jvm.functions.Function1;

public final class ArticleLinkHandler implements Function1 {
    public final int classId;
    public final ArticleElementAdapter adapter;

    public ArticleLinkHandler(ArticleElementAdapter articleElementAdapter, int i) {
        this.classId = i;
        this.adapter = articleElementAdapter;
    }

    // classId selects which link action of the adapter this handler performs
    public final Object invoke(Object obj) {
        // Several ids share one action. 0 and 2 navigate with an ArticleType, and 1, 3, 8, 11 and
        // 12 navigate with a plain string. 4, 9 and 13 open a topic page from a string, while 5,
        // 10 and any unlisted value open a web view. 6 opens a topic page from TopicVO.getUrlId,
        // and 7 hands the TopicVO to the metering view model.
        switch (this.classId) {
            case 0:
                ArticleType articleType = (ArticleType) obj;
                // getClass() works as a null check, as in every branch: a null argument throws
                // NullPointerException before any navigation.
                articleType.getClass();
                // The ArticleType branches pass both the article's cmsId and the article itself
                // with trailing 24. The string branches pass null for the article with trailing
                // 28.
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, articleType.getCmsId(), articleType, null, false, 24);
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                str.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, str, null, null, false, 28);
                return Unit.INSTANCE;
            case 2:
                ArticleType articleType2 = (ArticleType) obj;
                articleType2.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, articleType2.getCmsId(), articleType2, null, false, 24);
                return Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                str2.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, str2, null, null, false, 28);
                return Unit.INSTANCE;
            case 4:
                String str3 = (String) obj;
                str3.getClass();
                this.adapter.tracker.openTopicPage(this.adapter.dataType, str3);
                return Unit.INSTANCE;
            case 5:
                String str4 = (String) obj;
                str4.getClass();
                this.adapter.tracker.openWebView(this.adapter.dataType, "", str4);
                return Unit.INSTANCE;
            case 6:
                TopicVO topicVO = (TopicVO) obj;
                topicVO.getClass();
                this.adapter.tracker.openTopicPage(this.adapter.dataType, topicVO.getUrlId());
                return Unit.INSTANCE;
            case 7:
                TopicVO topicVO2 = (TopicVO) obj;
                topicVO2.getClass();
                ArticleElementAdapter articleElementAdapter = this.adapter;
                // Unlike the other branches, this one skips the tracker and passes the adapter's
                // activity and current article type along with the topic.
                articleElementAdapter.meteringViewModel.onTopicSelected(articleElementAdapter.activity, topicVO2, articleElementAdapter.articleType);
                return Unit.INSTANCE;
            case 8:
                String str5 = (String) obj;
                str5.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, str5, null, null, false, 28);
                return Unit.INSTANCE;
            case 9:
                String str6 = (String) obj;
                str6.getClass();
                this.adapter.tracker.openTopicPage(this.adapter.dataType, str6);
                return Unit.INSTANCE;
            case 10:
                String str7 = (String) obj;
                str7.getClass();
                this.adapter.tracker.openWebView(this.adapter.dataType, "", str7);
                return Unit.INSTANCE;
            case 11:
                String str8 = (String) obj;
                str8.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, str8, null, null, false, 28);
                return Unit.INSTANCE;
            case 12:
                String str9 = (String) obj;
                str9.getClass();
                Navigator.navigate(this.adapter.tracker, this.adapter.dataType, str9, null, null, false, 28);
                return Unit.INSTANCE;
            case 13:
                String str10 = (String) obj;
                str10.getClass();
                this.adapter.tracker.openTopicPage(this.adapter.dataType, str10);
                return Unit.INSTANCE;
            default:
                String str11 = (String) obj;
                str11.getClass();
                this.adapter.tracker.openWebView(this.adapter.dataType, "", str11);
                return Unit.INSTANCE;
        }
    }
}
