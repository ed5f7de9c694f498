/*
 * Stand-in for io.realm.annotations.PrimaryKey (see io.realm.Realm): marks the key field that
 * insertOrUpdate replaces by.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
