// Stand-in replacement for xUtils 2's ViewUtils: injects views, resources and listeners by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object holder, View root) {
        Resources res = root.getContext().getResources();
        for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
            String n = c.getName();
            if (n.startsWith("android.") || n.startsWith("java.")) break;
            try {
                for (Field f : c.getDeclaredFields()) {
                    ViewInject vi = f.getAnnotation(ViewInject.class);
                    ResInject ri = f.getAnnotation(ResInject.class);
                    if (vi == null && ri == null) continue;
                    f.setAccessible(true);
                    if (vi != null) {
                        View v = root.findViewById(vi.value());
                        if (v != null) f.set(holder, v);
                    } else if (ri.type() == ResType.String) {
                        f.set(holder, res.getString(ri.id()));
                    } else {
                        float d = res.getDimension(ri.id());
                        if (f.getType() == int.class) f.setInt(holder, (int) d); else f.setFloat(holder, d);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            for (Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                OnFocusChange of = m.getAnnotation(OnFocusChange.class);
                if (oc == null && of == null) continue;
                m.setAccessible(true);
                // Only click and focus-change handlers are wired, whereas xUtils 2 also supports
                // long-click, item-click and other event annotations.
                for (int id : oc != null ? oc.value() : of.value()) {
                    View v = root.findViewById(id);
                    if (v == null) continue;
                    if (oc != null) v.setOnClickListener(x -> call(holder, m, x, false));
                    else v.setOnFocusChangeListener((x, has) -> call(holder, m, x, has));
                }
            }
        }
    }

    private static void call(Object holder, Method m, View v, boolean has) {
        try {
            m.invoke(holder, Arrays.copyOf(new Object[]{v, has}, m.getParameterTypes().length));
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
