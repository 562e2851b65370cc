package com.branovex.core.orm.fields.types;

/**
 * Column type: Decimal number, kept as REAL.
 */
public class OFloat {
}
