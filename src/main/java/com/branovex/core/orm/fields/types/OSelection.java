package com.branovex.core.orm.fields.types;

/**
 * Column type: One key of the column's selection, kept as TEXT.
 */
public class OSelection {
}
