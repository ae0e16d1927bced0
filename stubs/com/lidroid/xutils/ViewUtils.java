/*
 * Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: view injection.
 * Honours @ContentView (setContentView), @ViewInject (fields) and @OnClick (click listeners
 * that call the annotated method with the clicked view).
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(final Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            @Override
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(final Object handler, Finder finder) {
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = finder.find(inject.value());
                if (found != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, found);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // Only @OnClick is wired here; xUtils 2 also handles other event annotations such as
            // @OnLongClick and @OnItemClick.
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View found = finder.find(id);
                    if (found != null) {
                        found.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(handler, v);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    if (cause instanceof RuntimeException) {
                                        throw (RuntimeException) cause;
                                    }
                                    throw new RuntimeException(cause);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
