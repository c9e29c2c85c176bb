/*
 * Orders strings naturally and places null before any string.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders identifier strings; null first. */
public class ValueComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            // Two nulls compare equal; one null sorts first. For example, compare(null, "a") is -1
            // and compare("a", null) is 1.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
