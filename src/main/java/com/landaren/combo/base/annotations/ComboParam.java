/*
 * Names a method parameter, with paramName optional; like the other markers it is kept in class
 * files only and is not visible to runtime reflection.
 */
package com.landaren.combo.base.annotations;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface ComboParam {
    String paramName() default "";
}
