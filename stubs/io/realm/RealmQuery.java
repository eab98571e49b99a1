// Working replacement for Realm's io.realm.RealmQuery: equality filters and a sort over one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Object[]> filters = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        filters.add(new Object[]{field, value});
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    /**
     * Returns a snapshot taken now, unlike Realm's live results, which update as the data changes.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E e : Realm.table(clazz)) {
            boolean ok = true;
            for (Object[] f : filters) {
                ok &= Objects.equals(RealmResults.value(e, (String) f[0]), f[1]);
            }
            if (ok) found.add(e);
        }
        RealmResults<E> r = new RealmResults<>(found);
        return sortField == null ? r : r.sort(sortField, sortOrder);
    }

    public E findFirst() {
        RealmResults<E> r = findAll();
        return r.isEmpty() ? null : r.get(0);
    }
}
