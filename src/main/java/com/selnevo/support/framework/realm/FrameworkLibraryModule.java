/*
 * Realm library module grouping all of this library's Realm model classes for RealmHelper.
 */
package com.selnevo.support.framework.realm;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)

public class FrameworkLibraryModule {

}
