/*
 * Stand-in for permissions.dispatcher.RuntimePermissions (PermissionsDispatcher; no registry serves
 * it): marks a class that asks for permissions through its committed *PermissionsDispatcher.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
