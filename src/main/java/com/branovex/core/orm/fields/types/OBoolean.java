package com.branovex.core.orm.fields.types;

/**
 * Column type: Boolean, kept as the TEXT true or false.
 */
public class OBoolean {
}
