package com.calretor.allways.slns.dealer.utils.banner;

public class BannerUtils$1 implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    @Override
    public final Object createHolder() {
        // A new holder is returned on every call, so each one gets its own ImageView.
        return new BannerUtils.ImageHolder();
    }
}
