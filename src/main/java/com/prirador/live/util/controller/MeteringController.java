package com.prirador.live.util.controller;

import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.SavedMeteredArticle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Counts the metered articles a user without a subscription opens. Each opened article is saved
 * once with the time it was first opened; the limit comes from the app config
 * (PreferencesDataSource.meteringLimit). The count starts over in each calendar month.
 */
public final class MeteringController {

    private final PreferencesDataSource preferences;

    public MeteringController(PreferencesDataSource preferences) {
        this.preferences = preferences;
    }

    public boolean articleAlreadyMetered(String cmsId) {
        for (SavedMeteredArticle article : preferences.getUserMeteredArticles()) {
            if (article.getCmsId().equals(cmsId)) {
                return true;
            }
        }
        return false;
    }

    public boolean meteringLimitReached() {
        return preferences.getUserMeteredArticles().size() >= preferences.getMeteringLimit();
    }

    /** Saves the article unless it is already counted or the limit is reached. */
    public void increaseMeteringIfNecessary(String cmsId) {
        resetMeteringIfNecessary();
        if (articleAlreadyMetered(cmsId) || meteringLimitReached()) {
            return;
        }
        List<SavedMeteredArticle> articles = new ArrayList<>(preferences.getUserMeteredArticles());
        articles.add(new SavedMeteredArticle(cmsId, System.currentTimeMillis()));
        preferences.setUserMeteredArticles(articles);
    }

    /** The time the current metering period started: the first counted article, or 0 for none. */
    public long getMeteringDate() {
        List<SavedMeteredArticle> articles = preferences.getUserMeteredArticles();
        return articles.isEmpty() ? 0L : articles.get(0).getDate();
    }

    /** Clears the count once the first counted article lies in an earlier calendar month. */
    public void resetMeteringIfNecessary() {
        long start = getMeteringDate();
        if (start == 0L) {
            return;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(start);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR) || then.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
            preferences.setUserMeteredArticles(new ArrayList<SavedMeteredArticle>());
        }
    }
}
