package com.calretor.allways.slns.dealer.utils.banner;

public class BannerUtils$3 implements com.bigkoo.convenientbanner.b.a_2 {
    @Override
    public final Object a() {
        // Like BannerUtils$1, a new ImageHolder is returned on every call.
        return new BannerUtils.ImageHolder();
    }
}
