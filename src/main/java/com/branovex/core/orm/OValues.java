/*
 * Column names mapped to values; getString gives null for an absent key or a null value.
 */
package com.branovex.core.orm;

import java.util.HashMap;

/**
 * Column values by column name.
 */
public class OValues extends HashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
