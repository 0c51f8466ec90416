package com.galtetia.xingzuoquan.model.entity;

/**
 * 某一天的运势
 */
public class Fate {
}
