/*
 * Defines a fixed set of named string constants for analytics, where each constant carries one
 * string in value and its Java name places it in a family such as page types, page names, event
 * classifications, label groups and details, event names, placements or player positions. Nothing
 * here builds or sends events; callers read value from the constant they pick. Several constants
 * share the same string, so the constant, not its text, is what tells their roles apart.
 */
package app.analytics;

public enum AnalyticsValue {

    /**
     * The text in brackets is passed to the constructor and stored in value exactly as written,
     * including mixed case, spaces, dots and symbols, with no normalisation.
     */
    ContentSource("cm-hb"),
    ContentAccess("allowed"),
    Platform("app"),
    PageTypeContent("content"),
    PageTypeCategory("category"),
    PageTypeSearch("search"),
    PageTypeSubCategory("subcategory"),
    PageTypeSpecial("special"),
    PageTypeOverview("overview"),
    /**
     * PageTypePodcastOverview has the same value as PageTypeOverview, "overview", so looking a
     * constant up by its string cannot tell the two apart without a rule for which one wins.
     */
    PageTypePodcastOverview("overview"),
    PageTypeEpaperPage("page"),
    PageTypeService("service"),
    PageNameHB("examplenews"),
    PageNameNews("news"),
    PageNameBookmarks("merkliste"),
    PageNameNewsticker("newsticker"),
    PageNameTopicPage("themen"),
    PageNameMyNews("meine-news"),
    PageNameReports("nachrichten"),
    PageNameMyTopics("meine-themen"),
    PageNameRecentTopics("aktuelle-themen"),
    PageNameSearch("suche"),
    PageNameAllTopics("alle-themen"),
    PageFilterNameTopicPage("filter"),
    PageNameAuthorPage("autoren"),
    PageNameOfferPage("offerpage"),
    /**
     * EventClassificationOfferSelection is declared among the page names, but its name puts it
     * with the event classifications. Declaration order affects only ordinal() and values(), not
     * value.
     */
    EventClassificationOfferSelection("offer_selection"),
    PageNameEpaper("epaper"),
    PageNameSettings("settings"),
    PageNameBriefing("briefing"),
    PageNameEpaperAll("alle_ausgaben"),
    PageNameEpaperMy("meine_ausgaben"),
    PageNameEpaperCalendar("kalender"),
    PageNamePodcastLatest("aktuell"),
    PageNamePodcastSeries("serien"),
    PageNamePodcastDownload("download"),
    /**
     * PageNameFAQ and PageNamePushSettings hold dot-joined paths that begin with "settings", while
     * PageNameSettings holds only "settings". Their segments also differ in case from
     * PageNamePersonalSettings, so any matching across them must be exact.
     */
    PageNameFAQ("settings.hilfe & feedback.FAQ"),
    PageNameHelpAndFeedback("hilfe & feedback"),
    /**
     * This value contains the non-ASCII letter ö, as does PageNamePersonalSettings, so converting
     * value to bytes needs a charset such as UTF-8 that covers it.
     */
    PageNamePushSettings("settings.persönliche einstellungen.Mitteilungen"),
    PageNamePersonalSettings("Persönliche Einstellungen"),
    ContentViewFull("fullview"),
    ContentViewPreview("preview"),
    ContentClassificationFree("free"),
    ContentClassificationMetered("metered"),
    ContentClassificationPremium("premium"),
    ContentTypeArticle("article"),
    ContentTypeAuthor("author"),
    MeteredRule("cgi_metered_app"),
    Homepage("homepage"),
    PaymentMode("in_app_purchase"),
    ProductType("abo"),
    ProductHPlus("H+ Premium"),
    SalesOrganisationId("YOUR_SALES_ORGANISATION_ID"),
    GoalTyp("abo_conversion"),
    GoalTypDetail("paid"),
    AppIdentifierDigital("digital"),
    AppIdentifierEPaper("epaper"),
    AppIdentifierPageFlow("pageflow"),
    EventClassificationStartPage("startpage"),
    EventClassificationNavigationTop("navigation_top"),
    EventClassificationNavigationBottom("navigation_bottom"),
    EventClassificationNavigationSticky("navigation_sticky"),
    EventClassificationError("error"),
    EventClassificationPodcast("podcast"),
    EventClassificationRegwall("regwall"),
    EventClassificationPaywall("paywall"),
    EventClassificationLoginLayer("login_layer"),
    EventClassificationRegisterLayer("register_layer"),
    EventClassificationPasswordForgot("password_forget"),
    /**
     * EventClassificationSettings equals PageNameSettings, and EventClassificationSearch equals
     * PageTypeSearch. The same text appears under two families, so equal strings do not mean equal
     * constants.
     */
    EventClassificationSettings("settings"),
    EventClassificationSearch("search"),
    EventClassificationTopicSearch("topicsearch"),
    EventClassificationLogin("login"),
    EventClassificationRegister("register"),
    EventClassificationShare("share"),
    EventClassificationLink("link"),
    EventClassificationBookmark("bookmark"),
    EventClassificationFollow("follow"),
    /**
     * EventLabelGroupBookmark repeats the "bookmark" of EventClassificationBookmark, just as
     * EventLabelGroupLogin and EventLabelGroupLink repeat the login and link classifications.
     */
    EventLabelGroupBookmark("bookmark"),
    EventLabelGroupAudio("audio"),
    EventLabelGroupControls("controls"),
    EventLabelGroupShare("teilen"),
    EventLabelGroupGiveaway("verschenken"),
    EventLabelGroupClose("close"),
    EventLabelGroupContinue("weiter"),
    EventLabelGroupLogin("login"),
    EventLabelGroupLink("link"),
    EventLabelGroupBack("back"),
    EventLabelGroupReload("reload"),
    EventLabelGroupCalender("calender"),
    EventLabelGroupToggle("toggle"),
    EventLabelGroupEdit("edit"),
    EventLabelGroupDownload("download"),
    EventLabelGroupSearchDisplay("search_display"),
    EventLabelGroupSearchClick("search_click"),
    EventLabelGroupSwipe("swipe"),
    EventLabelGroupAd("ad"),
    EventLabelGroupPremium("premium"),
    EventLabelGroupExternal("extern"),
    EventLabelGroupInternalMore("intern_weitere"),
    EventLabelGroupAdd("add"),
    EventLabelGroupDelete("delete"),
    EventLabelGroupTopic("thema"),
    /**
     * EventLabelDetailAdd and EventLabelDetailDelete hold the same strings as EventLabelGroupAdd
     * and EventLabelGroupDelete. Whether such a string acts as a group or a detail depends only on
     * which constant is chosen.
     */
    EventLabelDetailAdd("add"),
    EventLabelDetailDelete("delete"),
    EventLabelDetailOn("on"),
    EventLabelDetailOff("off"),
    EventLabelDetailStart("start"),
    EventLabelDetailStop("stop"),
    EventLabelDetailStock("stock"),
    EventLabelDetailReco("reco"),
    EventLabelDetailTextOnly("text_only"),
    EventLabelDetailTextImages("text_images"),
    EventLabelDetailResult("result"),
    EventLabelDetailNoResult("no_result"),
    EventLabelDetailLoginError("login_error"),
    EventLabelDetailLoginSuccess("login_successful"),
    EventLabelDetailRegisterError("register_error"),
    EventLabelDetailRegisterSuccess("register_successful"),
    /**
     * Stored as the text "100", not as a number, like every value here.
     */
    EventLabelDetail100("100"),
    EventLabelDetailPlay("play"),
    EventLabelDetailResume("resume"),
    EventLabelDetailPause("pause"),
    EventLabelDetailMyNewsFunction("meine_news"),
    EventLabelDetailCloseFunction("x"),
    EventLabelDetailBackFunction("back"),
    EventLabelPageDisplay("page.display"),
    EventNameClickAction("click.action"),
    EventNameClickTeaser("click.teaser"),
    EventNameClickNavigation("click.navigation"),
    EventNameInternalSearchResultDisplay("internal_search_result.display"),
    EventNameClickSearchClick("internal_search_result.click.display"),
    EventNameShownLayer("shown.layer"),
    EventNameAdVisibility("ad.visibility"),
    EventNameAccess("access"),
    EventNameScrollDepth("scroll.depth"),
    EventElementPositionSmall("audio_bar_small"),
    EventPlacementWebView("webview"),
    EventPlacementTopics("themen-buehne"),
    EventPlacementTextToSpeech("content-audio_frontend_standard"),
    EventPlacementToastMessage("toast-message"),
    EventPlacementToolbar("toolbar"),
    EventPlacementArticle("artikel"),
    EventPlacementUpdateScreen("update_screen"),

    PageTypeDetailOriginal("original"),
    SiteLevel("hb_app"),
    EventLabelPodcast("podcast"),
    EventLabelTextToSpeech("audiohub"),
    PlayerPositionDefault("audio_player"),
    PlayerPositionExpanded("expanded_audio_player"),
    PlayerPositionTextToSpeechButton("text_to_speech_button"),
    PlayerPositionTeaserAudioButton("teaser_audio_button"),
    PlayerPositionAppClose("app_close"),
    PlayerPositionSystem("system"),
    EventLabelDossier("dossier"),
    Composer("composer"),
    ComposerFallback("fallback"),
    EventPlacementWebPaywall("content_composer_examplenews"),
    IseTypeManual("manual"),
    AppPaywallV2("app_paywall_v2"),
    EventPlacementComposerPaywall("composer_paywall"),
    EventLabelGroupOfferID("offer_id"),
    EventLabelGroupEventName("event_name"),
    EventLabelDetailUnknownOfferId("unknown_offer_id"),
    EventLabelDetailUnknownEventName("unknown_event_name");

    /**
     * Read this field for the text, because name() returns the Java identifier instead:
     * ContentSource.name() gives "ContentSource" while ContentSource.value gives "cm-hb". The
     * field is final, so each string is fixed once the enum is loaded.
     */
    public final String value;

    /**
     * Enum constructors are implicitly private, so only the constants above call it, each exactly
     * once.
     */
    AnalyticsValue(String value) {
        this.value = value;
    }
}
