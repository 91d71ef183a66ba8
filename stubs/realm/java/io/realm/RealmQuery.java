// Stands for Realm's RealmQuery: conditions on the public fields of the stored objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        conditions.add(o -> Objects.equals(Realm.read(o, field), value));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.add(o -> Objects.equals(Realm.read(o, field), value));
        return this;
    }

    public RealmQuery<E> lessThan(String field, long value) {
        conditions.add(o -> ((Number) Realm.read(o, field)).longValue() < value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The results are a list filled once, when the query runs; Realm's RealmResults are live
        // and follow later writes.
        RealmResults<E> results = new RealmResults<>(realm, type);
        synchronized (realm) {
            for (Object o : realm.table(type).values()) {
                if (conditions.stream().allMatch(c -> c.test(o))) results.add((E) o);
            }
        }
        return results;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        RealmResults<E> results = findAll();
        Comparator<E> order = Comparator.comparing(o -> (Comparable) Realm.read(o, field));
        results.sort(sort == Sort.DESCENDING ? order.reversed() : order);
        return results;
    }
}
