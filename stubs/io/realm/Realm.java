// Working replacement for the Realm database (io.realm.Realm): one in-memory store per process,
// kept on disk as one JSON file (Gson) per model class in the app's files dir, written on commit.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Gson GSON = new Gson();
    private static final Realm INSTANCE = new Realm();
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private static File dir;

    // Points the store at this context's files dir; objects are read back from there on first use.
    public static void init(Context context) {
        dir = context.getFilesDir();
        store.clear();
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    // The stored objects of a class, loaded from its file the first time.
    @SuppressWarnings("unchecked")
    static <E> List<E> table(Class<E> clazz) {
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            File f = file(clazz);
            try {
                if (f.exists()) {
                    list.addAll((List<Object>) GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                            TypeToken.getParameterized(List.class, clazz).getType()));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            store.put(clazz, list);
        }
        return (List<E>) list;
    }

    private static File file(Class<?> clazz) {
        return new File(dir, clazz.getName() + ".json");
    }

    /**
     * Does nothing in this stub, unlike Realm's beginTransaction, which opens a write transaction
     * and throws if one is already open on the thread.
     */
    public void beginTransaction() {
    }

    // Writes every loaded class to its file.
    public void commitTransaction() {
        try {
            for (Map.Entry<Class<?>, List<Object>> e : store.entrySet()) {
                Files.write(file(e.getKey()).toPath(), GSON.toJson(e.getValue()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Creates the object with no check here, unlike Realm, which throws IllegalStateException when
     * createObject runs outside a write transaction.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E e = clazz.getConstructor().newInstance();
            table(clazz).add(e);
            return e;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
