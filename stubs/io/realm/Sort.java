// Working replacement for Realm's io.realm.Sort: the sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
