/*
 * Resets four static slots through reflection before every test: the ButterKnife click gate,
 * FileProvider's root cache, the default EventBus and DialogUtil's last click time. field opens a
 * declared field by name, so a renamed library field makes before throw NoSuchFieldException and
 * fails every test that uses the rule.
 */
package com.vr9.cv62.tvl;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import app.helper.DialogUtil;

/**
 * Test rule: static state that a device keeps for one process, started anew for each test, since
 * Robolectric runs all tests in one process with a new looper, app and files dir each time.
 */
public class Fresh extends ExternalResource {
    @Override
    protected void before() throws Exception {
        // ButterKnife re-enables clicks from a looper post that a test's end can drop.
        field(butterknife.internal.DebouncingOnClickListener.class, "enabled").set(null, true);
        // FileProvider keeps the roots of the first files dir it saw.
        Map<?, ?> roots = (Map<?, ?>) field(FileProvider.class, "sCache").get(null);
        roots.clear();
        // Activities of earlier tests stay registered with the default bus.
        field(EventBus.class, "defaultInstance").set(null, null);
        DialogUtil.lastClickTime = 0;
    }

    /**
     * getDeclaredField sees only fields declared on type itself, not inherited ones, and
     * setAccessible lifts the private modifier.
     */
    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
