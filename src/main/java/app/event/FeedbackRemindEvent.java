/*
 * An immutable event value that carries a single boolean, remind, and gives it value semantics:
 * two events are equal and hash alike exactly when their remind values match, and copy builds a
 * new event instead of changing this one. Each method except the constructor first reads the
 * static m__m; if that is non-null and its isRedirect returns true for the class key and the
 * method's own index, the method returns invocationDispatch's result and skips its own body.
 */
package app.event;

import app.util.AppEvent;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class FeedbackRemindEvent implements AppEvent {
    /**
     * Shared by all instances and read fresh on every call, so setting it changes the behaviour of
     * events that already exist; null keeps every method on its local code.
     */
    public static RuntimeDirector m__m;
    public final boolean remind;

    public FeedbackRemindEvent(boolean remind) {
        this.remind = remind;
    }

    public static FeedbackRemindEvent copy$default(FeedbackRemindEvent feedbackRemindEvent, boolean remind, int mask, Object obj) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3ff2584a", 3)) {
            return (FeedbackRemindEvent) runtimeDirector.invocationDispatch("3ff2584a", 3, null, feedbackRemindEvent, Boolean.valueOf(remind), Integer.valueOf(mask), obj);
        }
        // Bit 0 of mask picks this event's own value over the argument: for an event holding true,
        // mask 1 with argument false yields a copy holding true, while mask 0 yields false.
        if ((mask & 1) != 0) {
            remind = feedbackRemindEvent.remind;
        }
        return feedbackRemindEvent.copy(remind);
    }

    /**
     * Returns the same field as getRemind, but is redirected under index 1 instead of 0.
     */
    public final boolean component1() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("3ff2584a", 1)) ? this.remind : ((Boolean) runtimeDirector.invocationDispatch("3ff2584a", 1, this, EmptyArgs.EMPTY)).booleanValue();
    }

    public final FeedbackRemindEvent copy(boolean remind) {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("3ff2584a", 2)) ? new FeedbackRemindEvent(remind) : (FeedbackRemindEvent) runtimeDirector.invocationDispatch("3ff2584a", 2, this, Boolean.valueOf(remind));
    }

    public final boolean getRemind() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("3ff2584a", 0)) ? this.remind : ((Boolean) runtimeDirector.invocationDispatch("3ff2584a", 0, this, EmptyArgs.EMPTY)).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3ff2584a", 6)) {
            return ((Boolean) runtimeDirector.invocationDispatch("3ff2584a", 6, this, obj)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackRemindEvent)) {
            return false;
        }
        return this.remind == ((FeedbackRemindEvent) obj).remind;
    }

    @Override
    public int hashCode() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3ff2584a", 5)) {
            return ((Integer) runtimeDirector.invocationDispatch("3ff2584a", 5, this, EmptyArgs.EMPTY)).intValue();
        }
        // Maps true to 1 and false to 0, so equal events always share a hash code.
        boolean remind = this.remind;
        if (remind) {
            return 1;
        }
        return remind ? 1 : 0;
    }

    @Override
    public String toString() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("3ff2584a", 4)) ? "FeedbackRemindEvent(remind=" + this.remind + ")" : (String) runtimeDirector.invocationDispatch("3ff2584a", 4, this, EmptyArgs.EMPTY);
    }
}
