package com.landaRen.support.db;

/** A failed database operation; the SQLite error is its cause. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
