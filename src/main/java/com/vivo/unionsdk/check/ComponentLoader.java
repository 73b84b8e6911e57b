/*
 * Builds a ComponentRegistry of what the app's own APK declares, by creating a parser object
 * through reflection and reading fields of the package object it returns. loadComponents picks the
 * constructor and parse method by API level and parses the archive at the application's source
 * directory. It then passes two activity lists, a service list, a list of names and a metadata
 * Bundle to helper methods that add them to the registry. Failures during parsing are logged and
 * give null rather than a partly filled registry.
 */
package com.vivo.unionsdk.check;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ComponentLoader {
    /**
     * Parses the package's own APK via reflection and collects the components declared in it.
     */
    public static ComponentRegistry loadComponents(Context con) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // NameNotFoundException is swallowed above, so an unknown package ends here with null and
        // no reflection is attempted.
        if(appInfo == null) {
            return null;
        }
        try {
            ComponentRegistry registry = new ComponentRegistry();
            // Below API 21 the parser takes the archive path in its constructor and a four-argument parse method
            boolean beforeLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // Below API 21 the parser is built with the source path as its single constructor
            // argument; from 21 on both arrays are null, so createInstance uses the no-argument
            // constructor.
            Object packageParser = createInstance(StringDecoder.decode(new byte[]{}, 13),
                    beforeLollipop ? new Class[]{String.class} : null,
                    beforeLollipop ? new Object[]{appInfo.sourceDir} : null);
            // findMethod uses getDeclaredMethod, so the parse method must be declared on the
            // parser's own class, not inherited from a superclass.
            Method method = beforeLollipop ? findMethod(packageParser, EncodedStringDecoder.decodeString(new byte[]{}, 29), File.class, String.class, DisplayMetrics.class, int.class) :
                    findMethod(packageParser, EncodedStringDecoder.decodeString(new byte[]{}, 159), File.class, int.class);
            // The default metrics are only passed to the four-argument parse call used below API
            // 21.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Both branches parse the same archive and pass 0 as the final int argument.
            Object parsedPackage = beforeLollipop ? method.invoke(packageParser, new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0) : method.invoke(packageParser, new File(appInfo.sourceDir), 0);
            // The first activity list is registered as regular components (isPlugin false) and the
            // second, on the next line, as plugin components.
            addActivities(registry, findDeclaredField(parsedPackage, EncodedStringDecoder.decodeString(new byte[]{}, 202)).get(parsedPackage), Boolean.FALSE);
            addActivities(registry, findDeclaredField(parsedPackage, EncodedStringDecoder.decodeString(new byte[]{}, 158)).get(parsedPackage), Boolean.TRUE);
            addServices(registry, findDeclaredField(parsedPackage, EncodedStringDecoder.decodeString(new byte[]{}, 95)).get(parsedPackage));
            // The cast is unchecked, so a wrong element type would only surface when
            // addComponentNames iterates the list.
            addComponentNames(registry, (ArrayList<String>)findDeclaredField(parsedPackage, EncodedStringDecoder.decodeString(new byte[]{}, 190)).get(parsedPackage));
            addMetaData(registry, (Bundle) findDeclaredField(parsedPackage, EncodedStringDecoder.decodeString(new byte[]{}, 76)).get(parsedPackage));
            return registry;
        }catch (Exception e) {
            // Reflection errors, an InvocationTargetException from the parse call and
            // ClassCastExceptions from the casts all end here, and entries already added are
            // dropped with the registry.
            LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 113), EncodedStringDecoder.decodeString(new byte[]{}, 254), e);
        }
        return null;
    }

    /**
     * getField only finds public fields, but it also searches those inherited by the object's
     * runtime class.
     */
    private static Field findPublicField(final Object object, final String fieldName) throws NoSuchFieldException {
        Field f = object.getClass().getField(fieldName);
        f.setAccessible(true);
        return f;
    }

    /**
     * The list arrives untyped from a reflected field; null means nothing to add.
     */
    private static void addActivities(ComponentRegistry registry, Object list, Boolean isPlugin) throws IllegalAccessException, NoSuchFieldException{
        ArrayList<Object> activityList = (ArrayList<Object>)list;
        if(activityList == null) {
            return;
        }
        for(Object activity : activityList) {
            // Each element's ActivityInfo comes from a field declared directly on the element's
            // class; only its name and theme are copied into the entry.
            ActivityInfo info = (ActivityInfo)findDeclaredField(activity, EncodedStringDecoder.decodeString(new byte[]{}, 222)).get(activity);
            ActivityEntry entry = new ActivityEntry(info.name);
            entry.setTheme(info.theme);
            // Unlike the info field, the filter list is looked up as a public field, so it may be
            // inherited from a superclass of the element.
            ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) findPublicField(activity, StringDecoder.decode(new byte[]{}, 194)).get(activity);
            if(filters != null) {
                for(IntentFilter filter : filters) {
                    entry.addFilter(filter);
                }
            }
            // isPlugin is unboxed here; loadComponents always passes one of the two Boolean
            // constants.
            if(isPlugin) {
                registry.addPluginComponent(entry);
            } else {
                registry.addComponent(entry);
            }
        }
    }

    /**
     * Every parsed service becomes a plugin component that carries only the ServiceInfo name.
     */
    private static void addServices(ComponentRegistry registry, Object list) throws IllegalAccessException, NoSuchFieldException{
        ArrayList<Object> serviceList = (ArrayList<Object>)list;
        if(serviceList == null) {
            return;
        }
        for(Object service : serviceList) {
            ServiceInfo info = (ServiceInfo)findDeclaredField(service, EncodedStringDecoder.decodeString(new byte[]{}, 102)).get(service);
            registry.addPluginComponent(new ComponentInfo(info.name));
        }
    }

    private static void addComponentNames(ComponentRegistry registry, ArrayList<String> componentNames){
        if(componentNames == null) {
            return;
        }
        // Each name becomes a regular, non-plugin component with no theme or filters.
        for(String name : componentNames) {
            registry.addComponent(new ComponentInfo(name));
        }
    }

    private static void addMetaData(ComponentRegistry registry, Bundle data) {
        if(data == null) {
            return;
        }
        registry.addMetaData(data);
    }

    /**
     * A null parameterTypes selects the no-argument constructor and a null parameterValues calls
     * newInstance with no arguments, so callers pass both arrays or neither.
     */
    private static Object createInstance(String className, Class<?>[] parameterTypes, Object[] parameterValues)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor;
        if (parameterTypes == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(parameterTypes);
        }
        Object instance;
        if (parameterValues == null) {
            instance = constructor.newInstance();
        } else {
            instance = constructor.newInstance(parameterValues);
        }
        return instance;
    }

    /**
     * The method is made accessible so non-public parse methods can be invoked.
     */
    private static Method findMethod(final Object object, final String methodName, final Class<?>... parameterTypes) throws NoSuchMethodException {
        final Method m = object.getClass().getDeclaredMethod(methodName, parameterTypes);
        m.setAccessible(true);
        return m;
    }

    /**
     * Searches fields of any visibility declared directly on the runtime class and makes the
     * result accessible for get.
     */
    private static Field findDeclaredField(final Object object, final String fieldName) throws NoSuchFieldException {
        Field f = object.getClass().getDeclaredField(fieldName);
        if (f == null) {
            f = object.getClass().getField(fieldName);
        }
        f.setAccessible(true);
        return f;
    }
}
