// Stands for Realm's RealmObjectProxy: the interface of the proxy classes Realm generates (none here).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
