/*
 * Runtime-visible field annotation carrying a value string and a defaultValue string, both empty
 * unless set.
 */
package com.pelvofen.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonBuilder {

    String value() default "";

    // 属性的默认值
    String defaultValue() default "";
}
