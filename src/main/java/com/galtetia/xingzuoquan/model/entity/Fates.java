/*
 * Pairs two Fate values, one for today and one for tomorrow, each read and replaced on its own;
 * either stays null until set.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 运势
 */
public class Fates {
    private Fate today;
    private Fate tomorrow;

    public Fate getToday() {
        return today;
    }

    public void setToday(Fate today) {
        this.today = today;
    }

    public Fate getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(Fate tomorrow) {
        this.tomorrow = tomorrow;
    }
}
