/*
 * Configuration for an AdMob banner, built from its JSON object with the format tag "banner".
 */
package p.haeg.adnetwork

import org.json.JSONObject

class AdMobBannerInfo(adMobObj: JSONObject) : BaseAdConfig(adMobObj, "banner")
