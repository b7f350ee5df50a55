package com.calretor.allways.slns.dealer.utils.banner;

import com.bigkoo.convenientbanner.c.b;

public class BannerUtils$2 implements b {
    /**
     * Ignores the position and has no effect.
     */
    @Override
    public final void a(int position) {

    }
}
