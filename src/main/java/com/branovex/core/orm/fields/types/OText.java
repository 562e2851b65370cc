package com.branovex.core.orm.fields.types;

/**
 * Column type: Long text, kept as TEXT.
 */
public class OText {
}
