package com.branovex.core.orm.fields.types;

/**
 * Column type: Date, kept as TEXT in the server's format.
 */
public class ODate {
}
