/*
 * Stand-in for permissions.dispatcher.NeedsPermission (PermissionsDispatcher; no registry serves
 * it): marks the method that needs the given permissions.
 * The committed *PermissionsDispatcher classes do the work.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
