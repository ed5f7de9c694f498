/*
 * Stand-in for permissions.dispatcher.OnPermissionDenied (PermissionsDispatcher; no registry serves
 * it): marks the method run when the user denies the given permissions.
 * The committed *PermissionsDispatcher classes do the work.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
