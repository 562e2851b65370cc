package com.branovex.core.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations on a model's OColumn fields.
 */
public class Odoo {

    /**
     * A column computed by the model's method, which takes the OValues being saved. A stored one
     * is recomputed whenever those values hold one of its depends columns.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Functional {
        String method();

        String[] depends() default {};

        boolean store() default false;
    }

    /**
     * The domain that limits the records a form offers for this relation.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Domain {
        String value();
    }

    /**
     * The model's method that a form calls with the chosen record when this column changes.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface onChange {
        String method();
    }
}
