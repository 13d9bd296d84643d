package p.haeg.adapter

/** The second type AdMobBannerAdapter gives its base (BaseAdapter2's P); nothing of it is called. */
interface AdMobAdapterProxy
