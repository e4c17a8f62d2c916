/*
 * Marks a type with the ServiceType it belongs to; runtime retention lets reflection read the
 * mark.
 */
package app.net4;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceBinding {
    ServiceType service();
}
