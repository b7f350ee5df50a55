package com.calretor.allways.slns.dealer.utils.banner;

public class BannerUtils$3 implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    @Override
    public final Object createHolder() {
        // Like BannerUtils$1, a new ImageHolder is returned on every call.
        return new BannerUtils.ImageHolder();
    }
}
