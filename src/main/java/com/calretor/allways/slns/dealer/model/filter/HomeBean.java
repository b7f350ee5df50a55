/*
 * Has two levels: the answer lists AdvertisementBean entries, each holding one picture path. Both
 * levels are read-only.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 首页数据的bean: the pictures of the home banner.
 */
public class HomeBean extends Dto {
    /**
     * Stays null unless filled, so callers check it before iterating.
     */
    List<AdvertisementBean> advertisement;

    public List<AdvertisementBean> getAdvertisement() {
        return advertisement;
    }

    /**
     * One banner picture.
     */
    public static class AdvertisementBean extends Dto {
        String picturePath;

        public String getPicturePath() {
            return picturePath;
        }
    }
}
