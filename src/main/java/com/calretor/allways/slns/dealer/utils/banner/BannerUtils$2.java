package com.calretor.allways.slns.dealer.utils.banner;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class BannerUtils$2 implements OnItemClickListener {
    /**
     * Ignores the position and has no effect.
     */
    @Override
    public final void onItemClick(int position) {

    }
}
