/*
 * Same shape and retention as ComboInvoke: a function name on a method, kept in class files but
 * not visible to runtime reflection.
 */
package com.landaren.combo.base.annotations;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ComboInvokeReturn {
    String funcName();
}
