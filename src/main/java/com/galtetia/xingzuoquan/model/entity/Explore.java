/*
 * Holds the two banner lists of the explore page, which Result.Data carries in its explore field;
 * both lists stay null until they are set.
 */
package com.galtetia.xingzuoquan.model.entity;

import java.util.ArrayList;

/**
 * 探索页面
 */
public class Explore {
    private ArrayList<Banner> banners_1;
    private ArrayList<Banner> banners_2;

    public ArrayList<Banner> getBanners_1() {
        return banners_1;
    }

    public void setBanners_1(ArrayList<Banner> banners_1) {
        this.banners_1 = banners_1;
    }

    public ArrayList<Banner> getBanners_2() {
        return banners_2;
    }

    public void setBanners_2(ArrayList<Banner> banners_2) {
        this.banners_2 = banners_2;
    }
}
