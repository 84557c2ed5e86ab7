/*
 * Stand-in for ARouter's launcher (com.alibaba:arouter-api): the real one finds its route tables by
 * scanning the APK's dex files, which don't exist under Robolectric. This one resolves a path
 * through the @Route annotation of the activities the manifest declares (read from their class
 * files with ASM, as @Route is kept there only) and starts the activity with the extras of the Postcard.
 * A path no built activity declares finds no route, as with ARouter: it is logged and nothing starts.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static volatile ARouter instance;
    private static volatile Application context;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    /** Each Application of the process (one per Robolectric test) gets its own route table. */
    public static synchronized void init(Application application) {
        context = application;
        instance = new ARouter();
    }

    public static ARouter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(TAG + "Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path; returns null as ARouter does for activities. */
    public Object navigation(Postcard postcard) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }

    private synchronized Map<String, Class<?>> routes() {
        if (routes != null) {
            return routes;
        }
        routes = new HashMap<>();
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return routes;
        }
        for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
            ClassLoader loader = context.getClassLoader();
            try (InputStream in = loader.getResourceAsStream(info.name.replace('.', '/') + ".class")) {
                String path = in == null ? null : routePath(in);
                if (path != null) {
                    routes.put(path, Class.forName(info.name, false, loader));
                }
            } catch (IOException | ClassNotFoundException e) {
                Log.w(TAG, "Route of " + info.name + " not read", e);
            }
        }
        return routes;
    }

    /** The path element of the class's @Route annotation, or null (@Route is kept in class files only). */
    private static String routePath(InputStream in) throws IOException {
        String[] path = new String[1];
        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return !ROUTE.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("path".equals(name)) {
                            path[0] = (String) value;
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return path[0];
    }
}
