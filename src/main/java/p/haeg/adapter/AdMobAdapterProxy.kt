package p.haeg.adapter

/** The second type AdMobBannerAdapter gives its base (WrappedAdAdapter's P); nothing of it is called. */
interface AdMobAdapterProxy
