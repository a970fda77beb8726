package com.elridor.fanli;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of the device and the world around the app that Robolectric lacks: the stand-in
 * server is up, every application starts in a fresh process as far as ARouter, EventBus, ButterKnife
 * and FileProvider know, and
 * ARouter's route cache holds the route classes, which a device finds in the APK's dex.
 */
public final class Host {

    public static StubServer server;

    private Host() {
    }

    public static void prepare(Context context) {
        try {
            server = StubServer.start();
            setStatic(ARouter.class, "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            setStatic(FileProvider.class, "sCache", new HashMap<>());
            String routes = "com/alibaba/android/arouter/routes";
            Set<String> classes = new HashSet<>();
            for (String name : new File(Host.class.getClassLoader().getResource(routes).toURI()).list()) {
                classes.add(routes.replace('/', '.') + "." + name.replace(".class", ""));
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", classes)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field of the object, or a static field of the class, that its code keeps private. */
    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        setField(type, null, name, value);
    }

    public static void setField(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static ActivityController<MainActivity> startMain() {
        return startMain(null);
    }

    /**
     * Starts the main screen with the intent and waits until its launch is over and its tabs are shown.
     */
    public static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.main_fragment_container);
        await(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> true);
        return controller;
    }

    /** A callback of the given interfaces that writes down the name of each call. */
    public static <T> T recorder(List<String> calls, Class<T> type, Class<?>... more) {
        List<Class<?>> types = new ArrayList<>(Arrays.asList(more));
        types.add(type);
        return type.cast(Proxy.newProxyInstance(Host.class.getClassLoader(), types.toArray(new Class<?>[0]),
                (proxy, method, args) -> calls.add(method.getName())));
    }

    /** How many stat reports of the action the server has had. */
    public static long stats(String action) {
        synchronized (server) {
            return server.stats.stream().filter(stat -> action.equals(stat.optString("action"))).count();
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main thread's tasks until the condition holds, while background work goes on.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
