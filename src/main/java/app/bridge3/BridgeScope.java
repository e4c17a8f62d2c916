/*
 * Runtime annotation on types or other annotations that names an ExecutionScope, defaulting to
 * CURRENT when no value is given.
 */
package app.bridge3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BridgeScope {
    ExecutionScope value() default ExecutionScope.CURRENT;
}
