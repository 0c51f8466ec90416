/*
 * Keeps one shared Random for inclusive-range integers.
 */
package com.galtetia.xingzuoquan.util;

import java.util.Random;

/**
 * 通用工具
 */
public final class CommonUtils {

    private static final Random random = new Random();

    private CommonUtils() {
    }

    /**
     * @return min 到 max（含）之间的随机数
     */
    public static int getRandom(int min, int max) {
        // nextInt excludes its bound, so getRandom(1, 3) yields 1, 2 or 3.
        return min + random.nextInt(max - min + 1);
    }
}
