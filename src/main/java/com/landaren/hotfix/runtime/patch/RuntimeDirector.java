package com.landaren.hotfix.runtime.patch;

/**
 * The hotfix hook that instrumented methods check first ({@code m__m}). A downloaded patch would set it;
 * nothing in this build does, so every hook stays null and the methods run their own bodies.
 */
public interface RuntimeDirector {
    boolean isRedirect(int index);

    boolean isRedirect(String id, int index);

    Object invocationDispatch(int index, Object receiver, Object[] args);

    Object invocationDispatch(String id, int index, Object receiver, Object... args);
}
