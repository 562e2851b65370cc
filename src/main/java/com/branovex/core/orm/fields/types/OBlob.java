package com.branovex.core.orm.fields.types;

/**
 * Column type: Binary content, kept as base64 TEXT.
 */
public class OBlob {
}
