// Stands for Realm's RealmObject: the base class of the stored classes.
package io.realm;

public abstract class RealmObject { }
