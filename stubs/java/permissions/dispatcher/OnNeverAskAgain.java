/*
 * Stand-in for permissions.dispatcher.OnNeverAskAgain (PermissionsDispatcher; no registry serves
 * it): marks the method run when the user has denied them for good ("never ask again").
 * The committed *PermissionsDispatcher classes do the work.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
