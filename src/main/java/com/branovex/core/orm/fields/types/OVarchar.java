package com.branovex.core.orm.fields.types;

/**
 * Column type: Short text, kept as TEXT.
 */
public class OVarchar {
}
