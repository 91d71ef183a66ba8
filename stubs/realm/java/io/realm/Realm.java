// Stands for Realm Java (io.realm, the API before 5.0): an in-memory object store, one per process, with the calls
// the app makes. Objects go in and come out as copies; a write transaction holds the store's lock until commit or
// cancel (which puts back the tables as they stood at begin).
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Realm DEFAULT = new Realm();
    final Map<Class<?>, Map<Object, Object>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, Map<Object, Object>> atBegin;

    public static Realm getDefaultInstance() { return DEFAULT; }

    public void beginTransaction() {
        writeLock.lock();
        atBegin = new HashMap<>();
        synchronized (this) { tables.forEach((type, rows) -> atBegin.put(type, new LinkedHashMap<>(rows))); }
    }

    public void commitTransaction() { writeLock.unlock(); }

    public boolean isInTransaction() { return writeLock.isHeldByCurrentThread(); }

    public void cancelTransaction() {
        synchronized (this) {
            tables.clear();
            tables.putAll(atBegin);
        }
        writeLock.unlock();
    }

    /** The store is the process's own and stays in memory, so closing an instance keeps it. */
    public void close() { }

    public <E> RealmQuery<E> where(Class<E> type) { return new RealmQuery<>(this, type); }

    synchronized Map<Object, Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** Stores a copy of each object, replacing the stored one with the same primary key. */
    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            Object key = null;
            boolean hasKey = false;
            for (Field f : object.getClass().getFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    key = read(object, f.getName());
                    hasKey = true;
                }
            }
            if (!hasKey) throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
            E copy = copyFromRealm(object);
            synchronized (this) { table(object.getClass()).put(key, copy); }
            stored.add(copy);
        }
        return stored;
    }

    /** A detached copy of an object (its fields copied one by one). */
    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().getConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new io.realm.exceptions.RealmException(e.toString());
        }
    }

    static Object read(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field);
        }
    }

    /** Runs the transaction on a worker thread; the callbacks run on the calling thread's Looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler caller = new Handler();
        new Thread(() -> {
            Throwable error = null;
            beginTransaction();
            try {
                transaction.execute(this);
            } catch (Throwable t) {
                error = t;
            } finally {
                commitTransaction();
            }
            final Throwable failure = error;
            caller.post(() -> {
                if (failure == null) onSuccess.onSuccess();
                else onError.onError(failure);
            });
        }, "RealmAsyncTransaction").start();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess { void onSuccess(); }

        interface OnError { void onError(Throwable error); }
    }
}
