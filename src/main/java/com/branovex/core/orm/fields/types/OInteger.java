package com.branovex.core.orm.fields.types;

/**
 * Column type: Whole number, kept as INTEGER.
 */
public class OInteger {
}
