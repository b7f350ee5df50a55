/*
 * Hands out list fragments by tab id and keeps them in a static map, so each id gets one shared
 * ShouCheListFragment while the class stays loaded: 0 for 发运 (shipping), 1 for 自提 (self-pickup).
 */
package com.calretor.allways.slns.dealer.myshouche.adapter;

import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.myshouche.fragment.ShouCheListFragment;

import java.util.HashMap;

/**
 * 加载相应的Fragment
 */

public final class FragmentFactory {

    private static HashMap<Integer,FragmentBase> fragmentCache = new HashMap<Integer, FragmentBase>();

    public static FragmentBase getFragment(int fragmentID){
        FragmentBase fragment = fragmentCache.get(fragmentID);
        // Any id other than 0 or 1 leaves fragment null, so null is returned.
        if(fragment == null){
            switch (fragmentID){
                case 0:
                    fragment = ShouCheListFragment.newInstance("发运");
                    break;
                case 1:
                    fragment = ShouCheListFragment.newInstance("自提");
                    break;

            }
            fragmentCache.put(fragmentID, fragment);
        }
        return fragment;
    }

}
