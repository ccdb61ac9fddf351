/*
 * Marks a class as a module with a name and dispatch path, mirroring ComboDispatcher's members and
 * class-file retention, so reflection at run time cannot read it.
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
public @interface ComboModule {
    String moduleName();

    String dispatchPath();
}
