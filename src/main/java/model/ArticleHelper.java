/*
 * Static helpers that pull data out of shared article models, read URI query parameters and start
 * lifecycle-bound coroutines. Each lookup returns null instead of throwing when a link in its
 * chain is missing. launchWhenStarted is launchWhenState with the state fixed to STARTED.
 */
package model;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.ArticleType;
import com.prirador.shared.domain.model.common.Content;

import coroutines.CoroutineLauncher;

import kotlin.jvm.functions.Function2;

import logging.AppLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import parsing.PlayerModeParser;

import player.PlayerMode;

import text.StringUtils;

/*
* [ArticleHelper] provides helper methods for articles, URIs and lifecycle-bound coroutines.
*/
public abstract class ArticleHelper {

    /**
     * Returns null when the article has no detail or the detail has no meta info; otherwise
     * returns the meta info URL, which may itself be null.
     */
    @Nullable
    public static final String extractUrl(@NotNull ArticleType articleType) {
        ArticleDetail detail = articleType.getDetail();
        if (detail != null) {
            ArticleMetaInfo metaInfo = detail.getMetaInfo();
            if (metaInfo != null) {
                return metaInfo.getUrl();
            }
        }
        return null;
    }

    /**
     * A null str2 gives false without calling StringUtils.
     */
    public static final boolean containsText(@NotNull String str, @Nullable String str2) {
        return str2 != null && StringUtils.contains(str, str2, false);
    }

    /**
     * Only Content instances carry a classification, so any other ArticleType gives null. A null
     * classification also gives null; otherwise the key is resolved by
     * PlayerModeParser.findEnumByKey.
     */
    @Nullable
    public static final PlayerMode toClassification(@NotNull ArticleType articleType) {
        Content content = null;
        if (articleType instanceof Content) {
            content = (Content) articleType;
        }

        if(content != null){
            String str = content.getContentClassification();
            if(str != null){
               return PlayerModeParser.findEnumByKey(str);
            }
        }
        return null;
    }

    /**
     * Any Throwable from the lookup is logged and turned into null, for example the
     * UnsupportedOperationException Android throws for opaque URIs such as mailto: ones.
     */
    @Nullable
    public static final String getQueryParam(@NotNull Uri uri, @NotNull String str) {
        try {
            return uri.getQueryParameter(str);
        } catch (Throwable th) {
            AppLogger.INSTANCE.e(th);
            return null;
        }
    }

    /**
     * Launches in the owner's lifecycleScope, so the job is cancelled when the owner is destroyed.
     * The RemoteConfig block receives the owner, the target state and function2.
     */
    public static final void launchWhenState(@NotNull LifecycleOwner lifecycleOwner, @NotNull Lifecycle.State state, @NotNull Function2 function2) {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), null, null,
                new RemoteConfig(lifecycleOwner, state, function2, null), 3);
    }

    public static void launchWhenStarted(@NotNull LifecycleOwner lifecycleOwner, @NotNull Function2 function2) {
        launchWhenState(lifecycleOwner, Lifecycle.State.STARTED, function2);
    }
}
