package com.calretor.allways.slns.dealer.utils.banner;

/**
 * The home banner's page creator and tap listener, as HomeFragment names them.
 */
public final class BannerHelper {

    /**
     * Makes an ImageHolder per page (BannerUtils$1).
     */
    public static class HolderCreator extends BannerUtils$1 {
    }

    /**
     * Home banner taps (BannerUtils$2): a tap does nothing.
     */
    public static class NetListener extends BannerUtils$2 {
    }
}
