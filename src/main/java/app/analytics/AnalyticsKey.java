/*
 * Maps the program's names for analytics properties to the strings that are actually sent, so each
 * string is defined in one place. Every value here is distinct, so a received string matches at
 * most one constant. Some constant names differ from their strings, so look a constant up by
 * value, not by name.
 */
package app.analytics;

/**
 * The property names PianoTracker sends; each constant carries its name in value. The names are the
 * ones the tracker twins (AnalyticsTracker, PianoAnalytics, ActionDispatcher) spell out.
 */
public enum AnalyticsKey {

    AppIdentifier("appidentifier"),
    CampaignId("campaign_id"),
    ContentAccess("content_access"),
    /**
     * Name and string disagree here: ContentCategory sends page_category, and ContentSubcategory
     * below sends page_subcategory.
     */
    ContentCategory("page_category"),
    ContentClassification("content_classification"),
    ContentDatePub("content_date_pub"),
    ContentHeadline("content_headline"),
    ContentHeadlineAndContentId("content_headline_id"),
    ContentId("content_id"),
    ContentMeteredFree("content_metered_free"),
    ContentMeteredLimit("content_metered_limit"),
    ContentMeteredRule("content_metered_rule"),
    ContentMeteredUsed("content_metered_used"),
    ContentSubcategory("page_subcategory"),
    ContentType("content_type"),
    ContentView("content_view"),
    EpaperName("name_epaper"),
    EpaperPage("epaper_page_number"),
    EventClassification("event_classification"),
    EventLabelDetail("event_label_detail"),
    EventLabelGroup("event_label_group"),
    EventPlacement("event_placement"),
    EventWebPaywallLoaded("web_paywall.display"),
    GoalTyp("goal_type"),
    GoalTypDetail("goal_type_detail"),
    IseKeyword("ise_keyword"),
    IsePage("ise_page"),
    MediaContentChannel("av_channel"),
    MediaContentDate("av_publication_date"),
    MediaContentDuration("av_content_duration"),
    MediaContentEpisodeId("av_episode_id"),
    MediaContentId("av_content_id"),
    MediaContentName("av_content"),
    MediaContentPlayerPosition("av_player_position"),
    MediaContentShow("av_show"),
    MvTest("mv_test"),
    OfferId("offer_id"),
    PageType("page_type"),
    PageTypeDetail("page_type_detail"),
    PaymentMode("payment_mode"),
    /**
     * PianoPageName sends the bare key page.
     */
    PianoPageName("page"),
    Platform("platform"),
    Product("product"),
    ProductId("product_id"),
    ProductQuantity("product_quantity"),
    ProductType("product_type"),
    SalesOrganisationId("salesorganisation_id"),
    SiteLevel2("site_level2"),
    TransactionId("transaction_id"),
    UserAboName("user_abo_name"),
    UserCategory("user_category_detail"),
    UserFontsize("user_fontsize"),
    /**
     * UserId is sent as sso_id, not under a user_ key like its neighbours.
     */
    UserId("sso_id"),
    UserLoginStatus("user_login_status"),
    UserSettingDarkmode("user_darkmode"),
    UserSettingPushNotifications("user_pushnotifications"),
    UserSettingStart("user_start");

    /**
     * Set once per constant by the constructor. Callers must read this field, because name() or
     * toString() would give the constant name, for example ContentCategory instead of
     * page_category.
     */
    public final String value;

    AnalyticsKey(String value) {
        this.value = value;
    }
}
