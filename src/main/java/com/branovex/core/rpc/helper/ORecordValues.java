package com.branovex.core.rpc.helper;

import java.util.HashMap;

/**
 * Field values sent to the server.
 */
public class ORecordValues extends HashMap<String, Object> {
}
