// Stands for Realm's RealmResults: the objects a query found, which can be deleted from the store together.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> type;

    RealmResults(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public boolean deleteAllFromRealm() {
        synchronized (realm) { realm.table(type).values().removeIf(this::contains); }
        return true;
    }
}
