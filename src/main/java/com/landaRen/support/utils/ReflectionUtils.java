package com.landaRen.support.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches optional parts of the SDK by class name, so they are needed only when present. Every
 * method throws when the class, member or call is not there; callers catch that.
 */
public class ReflectionUtils {

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Object newInstance(String className) throws Exception {
        return newInstance(className, new Class<?>[0], new Object[0]);
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> constructor = getClass(className).getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Calls the method named {@code methodName} with those parameter types (none when null). */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Class<?>[] types = parameterTypes == null ? new Class<?>[0] : parameterTypes;
        Method method = findMethod(target.getClass(), methodName, types);
        method.setAccessible(true);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    /** An object of the named interface whose every call goes to {@code handler}. */
    public static Object newInstanceInterface(ClassLoader classLoader, String interfaceName, InvocationHandler handler)
            throws ClassNotFoundException {
        ClassLoader loader = classLoader != null ? classLoader : ReflectionUtils.class.getClassLoader();
        Class<?> type = Class.forName(interfaceName, true, loader);
        return Proxy.newProxyInstance(loader, new Class<?>[]{type}, handler);
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        Field field = getClass(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                // Looked up again in the superclass.
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
