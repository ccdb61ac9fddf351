package com.landaren.platform.account.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landaren.platform.account.sdk.PorteEnv;

/**
 * description：账号数据管理
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    /**
     * SQL_CREATE_ENTRIES already builds the version-3 schema. Raising this number needs a matching
     * onUpgrade branch.
     */
    private static final int DATABASE_VERSION = 3;

    private static String dbName = "PORTE_ACCOUNT.db";

    public static void setEnv(PorteEnv env) {
        // The constructor reads dbName, so this must run before any helper is created. Each env
        // gets its own database file.
        dbName = String.format("PORTE_ACCOUNT_%s.db", env.toString());
    }

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS " + AccountDbEntry.TABLE_NAME +
                    " (" +
                    AccountDbEntry.COLUMN_MID + " TEXT PRIMARY KEY, " +
                    AccountDbEntry.COLUMN_AID + " TEXT, " +
                    AccountDbEntry.COLUMN_TYPE + " TEXT, " +
                    AccountDbEntry.COLUMN_TIMESTAMP + " TEXT, " +
                    AccountDbEntry.COLUMN_DATA + " TEXT)";

    /**
     * Instantiates a new Account db helper.
     *
     * @param context the context
     */
    public AccountDbHelper(Context context) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * 降级时调用默认实现，并忽略其抛出的异常
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default downgrade throws. Catching the exception lets the open go on and keep the
        // existing table as it is.
        try {
            super.onDowngrade(db, oldVersion, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On version update
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 lacked type, timestamp and aid, and version 2 lacked only aid. Each branch
        // goes straight to version 3. The column names here are literals that must match
        // AccountDbEntry.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + AccountDbEntry.TABLE_NAME + " ADD COLUMN type TEXT");
            db.execSQL("ALTER TABLE " + AccountDbEntry.TABLE_NAME + " ADD COLUMN timestamp TEXT");
            db.execSQL("ALTER TABLE " + AccountDbEntry.TABLE_NAME + " ADD COLUMN aid TEXT");
        } else if (oldVersion == 2) {
            db.execSQL("ALTER TABLE " + AccountDbEntry.TABLE_NAME + " ADD COLUMN aid TEXT");
        }
    }
}
