// Working replacement for Realm's io.realm.RealmObject: base of the stored model classes.
package io.realm;

public abstract class RealmObject {

    // Removes this object from the store; written to disk by the next commitTransaction().
    public final void deleteFromRealm() {
        // Removes at any time, unlike Realm's deleteFromRealm, which throws outside a write
        // transaction.
        Realm.table(getClass()).remove(this);
    }
}
