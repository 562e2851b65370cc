package com.branovex.core.rpc.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An Odoo domain: conditions [field, operator, value] and the prefix operators "|", "&" and "!";
 * conditions side by side are all required.
 */
public class ODomain {
    private final List<Object> mDomain = new ArrayList<>();

    public ODomain add(String operator) {
        mDomain.add(operator);
        return this;
    }

    public ODomain add(String field, String operator, Object value) {
        mDomain.add(Arrays.asList(field, operator, value));
        return this;
    }

    public List<Object> getDomain() {
        return mDomain;
    }
}
