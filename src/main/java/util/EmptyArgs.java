package util;

/** The empty argument array that hotfix hooks pass to {@code invocationDispatch}; the callers spell it several ways. */
public final class EmptyArgs {
    public static final Object[] EMPTY = new Object[0];
    public static final Object[] args = EMPTY;
    public static final Object[] INSTANCE = EMPTY;
    public static final Object[] ARGS = EMPTY;
    public static final Object[] instance = EMPTY;
    public static final Object[] empty = EMPTY;
    public static final Object[] emptyArgs = EMPTY;
    public static final Object[] arg = EMPTY;
    public static final Object[] ARRAY = EMPTY;
    public static final Object[] NO_ARGS = EMPTY;

    private EmptyArgs() {
    }
}
