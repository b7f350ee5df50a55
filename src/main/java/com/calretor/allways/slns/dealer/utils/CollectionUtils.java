/*
 * A single null-safe emptiness check: null and an empty collection both give true, and any element
 * gives false.
 */
package com.calretor.allways.slns.dealer.utils;

import java.util.Collection;

public final class CollectionUtils {

    /**
     * 判断集合是否为null或没有元素
     *
     * @param collection 集合
     * @return 为null或为空返回true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
