// Stand-in for Sophix's SophixApplication: creates the Application named by @SophixEntry on a nested
// class, attaches it to this one's base context and forwards onCreate to it. The framework only
// knows this host object, so activity lifecycle callbacks that the real Application registered on
// itself are registered on the host too, where the framework calls them.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            for (Class<?> nested : getClass().getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    realApplication = (Application) entry.value().getDeclaredConstructor().newInstance();
                    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(realApplication, base);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the @SophixEntry application", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) {
            return;
        }
        realApplication.onCreate();
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            for (Object callbacks : (ArrayList<?>) field.get(realApplication)) {
                registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) callbacks);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot take over the lifecycle callbacks", e);
        }
    }
}
