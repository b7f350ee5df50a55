package com.calretor.allways.slns.dealer.utils.banner;

/**
 * Page creator of the vehicle photo banner: an ImageHolder per page (BannerUtils$3).
 */
public class BannerPageHolderCreator extends BannerUtils$3 {
}
