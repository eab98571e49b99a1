/*
 * Single access point that returns Realm's default instance, the same store BaseFragment opens.
 */
package data.store;

import io.realm.Realm;

/**
 * 数据库入口
 */
public class Database {

    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
