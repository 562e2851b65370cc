package com.branovex.core.orm;

/**
 * One stored row, by column name.
 */
public class ODataRow extends OValues {

    /**
     * The value as a number; an unset value is 0.
     */
    public int getInt(String key) {
        Object value = get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }

    public OValues toValues() {
        OValues values = new OValues();
        values.putAll(this);
        return values;
    }
}
