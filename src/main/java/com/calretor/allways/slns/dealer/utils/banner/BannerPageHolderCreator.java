package com.calretor.allways.slns.dealer.utils.banner;

/**
 * Page creator of the vehicle photo banner: an ImageHolder per page (BannerUtils.PhotoHolderCreator).
 */
public class BannerPageHolderCreator extends BannerUtils.PhotoHolderCreator {
}
