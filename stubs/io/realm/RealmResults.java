// Working replacement for Realm's io.realm.RealmResults: the objects a query found, as a List.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Accepts add, unlike Realm's RealmResults, which throws UnsupportedOperationException.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> c) {
        super(c);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String field, Sort order) {
        RealmResults<E> r = new RealmResults<>(this);
        r.sort((a, b) -> {
            int c = ((Comparable<Object>) value(a, field)).compareTo(value(b, field));
            return order == Sort.ASCENDING ? c : -c;
        });
        return r;
    }

    // Reads a declared field of a model object by name.
    static Object value(Object o, String field) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new IllegalArgumentException(field, e);
        }
    }
}
