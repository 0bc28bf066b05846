/*
 * Declares a Realm library module that takes in every model class of this library, for use in a
 * Realm configuration.
 */
package com.mirario.api.db;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class IxvabexApiRealmLibraryModule {
}
