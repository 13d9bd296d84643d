// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): an ad's campaign, which the ad-quality SDK looks for by class inside a LevelPlay ad; it loads and shows no ad.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
}
