package cn.obvara.city.driver.util;

import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in insertion order.
 */
public class ArrayMap<K, V> extends LinkedHashMap<K, V> {

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
