package com.branovex.core.orm.fields;

import com.branovex.core.orm.OModel;

import java.util.LinkedHashMap;

/**
 * A column of a model. The model's field that holds it gives the column its name.
 */
public class OColumn {
    public enum RelationType {
        ManyToOne, OneToMany
    }

    private final String mLabel;
    private final Class<?> mType;
    private RelationType mRelationType;
    private boolean mRequired = false;
    private boolean mLocal = false;
    private Object mDefaultValue;
    private String mRelatedColumn;
    private final LinkedHashMap<String, String> mSelections = new LinkedHashMap<>();

    public OColumn(String label, Class<?> type) {
        mLabel = label;
        mType = type;
    }

    public OColumn(String label, Class<? extends OModel> model, RelationType relationType) {
        this(label, model);
        mRelationType = relationType;
    }

    public OColumn setRequired() {
        mRequired = true;
        return this;
    }

    public OColumn setDefaultValue(Object value) {
        mDefaultValue = value;
        return this;
    }

    public OColumn addSelection(String key, String label) {
        mSelections.put(key, label);
        return this;
    }

    /**
     * For a one-to-many: the related model's many-to-one column that points back.
     */
    public OColumn setRelatedColumn(String name) {
        mRelatedColumn = name;
        return this;
    }

    /**
     * Kept on the phone only: never sent to or read from the server.
     */
    public OColumn setLocalColumn() {
        mLocal = true;
        return this;
    }

    /**
     * The type class, or the related model for a relation.
     */
    public Class<?> getType() {
        return mType;
    }

    public RelationType getRelationType() {
        return mRelationType;
    }

    public boolean isLocal() {
        return mLocal;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
