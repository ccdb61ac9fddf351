package com.landaRen.support.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches optional components by name: classes, constructors, methods, static fields and
 * interface proxies. Lookups that fail throw, so callers keep their own fallback.
 */
public class ReflectionUtils {

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Object newInstance(String className) throws Exception {
        return newInstance(className, null, null);
    }

    /** Builds the class by the constructor taking parameterTypes (none when null). */
    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> constructor = getClass(className).getDeclaredConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    /** A proxy of the named interface whose every call goes to handler. */
    public static Object newInstanceInterface(ClassLoader classLoader, String interfaceName, InvocationHandler handler) throws ClassNotFoundException {
        Class<?> type = Class.forName(interfaceName, true, classLoader);
        return Proxy.newProxyInstance(classLoader, new Class<?>[]{type}, handler);
    }

    /** Calls the method of target (searched up the class chain) taking parameterTypes. */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Class<?>[] types = parameterTypes == null ? new Class<?>[0] : parameterTypes;
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Method method = type.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args == null ? new Object[0] : args);
            } catch (NoSuchMethodException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        Field field = getClass(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
