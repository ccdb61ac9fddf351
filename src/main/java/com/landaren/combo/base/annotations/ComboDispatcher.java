/*
 * Marks a class as a dispatcher under a module name and dispatch path; with CLASS and BINARY
 * retention the marker stays in bytecode but cannot be read by reflection at run time.
 */
package com.landaren.combo.base.annotations;



import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ComboDispatcher {
    String moduleName();

    String dispatchPath();
}
