package com.landaren.telemetry.base;

/**
 * Lets a test put a mock in place of a class's native methods.
 */
public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
