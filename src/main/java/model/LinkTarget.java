package model;

/*
* [LinkTarget] represents the different target types for links in the app.
*/
public enum LinkTarget {
  /**
   * Declaration order fixes the ordinals: ARTICLE 0 through UNKNOWN 5.
   */
  ARTICLE,
  TOPIC_PAGE,
  IN_APP_BROWSER,
  EXTERNAL,
  MAIL_TO,
  UNKNOWN
}
