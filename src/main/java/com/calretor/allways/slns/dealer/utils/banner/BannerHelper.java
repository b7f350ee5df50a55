package com.calretor.allways.slns.dealer.utils.banner;

/**
 * The home banner's page creator and tap listener, as HomeFragment names them.
 */
public final class BannerHelper {

    /**
     * Makes an ImageHolder per page (BannerUtils.AdHolderCreator).
     */
    public static class HolderCreator extends BannerUtils.AdHolderCreator {
    }

    /**
     * Home banner taps (BannerUtils.AdClickListener): a tap does nothing.
     */
    public static class NetListener extends BannerUtils.AdClickListener {
    }
}
