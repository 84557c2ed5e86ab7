/*
 * Stand-in for ARouter's launcher (com.alibaba:arouter-api): the real one finds its route tables by
 * scanning the APK's dex files, which don't exist under Robolectric. This one resolves a path
 * through the @Route annotation of the activities the manifest declares (read from their class
 * files, as @Route is kept there only) and starts the activity with the extras of the Postcard.
 * A path no built activity declares finds no route, as with ARouter: it is logged and nothing starts.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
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
            throw new InitException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new HandlerException(TAG + "Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path; returns null as ARouter does for activities. */
    public Object navigation(Context from, Postcard postcard) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Context current = from != null ? from : context;
        Intent intent = new Intent(current, target);
        intent.putExtras(postcard.getExtras());
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            current.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> current.startActivity(intent));
        }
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
                String path = in == null ? null : routePath(in.readAllBytes());
                if (path != null) {
                    routes.put(path, Class.forName(info.name, false, loader));
                }
            } catch (IOException | ClassNotFoundException e) {
                Log.w(TAG, "Route of " + info.name + " not read", e);
            }
        }
        return routes;
    }

    /** The path element of the class's @Route annotation, or null (class file format, JVMS 4). */
    private static String routePath(byte[] classFile) throws IOException {
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(classFile));
        d.skipBytes(8);
        int count = d.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            if (tag == 1) {
                utf8[i] = d.readUTF();
            } else if (tag == 5 || tag == 6) {
                d.skipBytes(8);
                i++;
            } else if (tag == 15) {
                d.skipBytes(3);
            } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                d.skipBytes(2);
            } else {
                d.skipBytes(4);
            }
        }
        d.skipBytes(6);
        d.skipBytes(2 * d.readUnsignedShort());
        for (int members = 0; members < 2; members++) {
            for (int i = d.readUnsignedShort(); i > 0; i--) {
                d.skipBytes(6);
                for (int a = d.readUnsignedShort(); a > 0; a--) {
                    d.skipBytes(2);
                    d.skipBytes(d.readInt());
                }
            }
        }
        for (int a = d.readUnsignedShort(); a > 0; a--) {
            String name = utf8[d.readUnsignedShort()];
            int length = d.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                d.skipBytes(length);
                continue;
            }
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                String type = utf8[d.readUnsignedShort()];
                for (int p = d.readUnsignedShort(); p > 0; p--) {
                    String key = utf8[d.readUnsignedShort()];
                    int tag = d.readUnsignedByte();
                    if (ROUTE.equals(type) && "path".equals(key) && tag == 's') {
                        return utf8[d.readUnsignedShort()];
                    }
                    skipValue(d, tag);
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream d, int tag) throws IOException {
        if (tag == 'e') {
            d.skipBytes(4);
        } else if (tag == '@') {
            d.skipBytes(2);
            for (int p = d.readUnsignedShort(); p > 0; p--) {
                d.skipBytes(2);
                skipValue(d, d.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int n = d.readUnsignedShort(); n > 0; n--) {
                skipValue(d, d.readUnsignedByte());
            }
        } else {
            d.skipBytes(2);
        }
    }
}
