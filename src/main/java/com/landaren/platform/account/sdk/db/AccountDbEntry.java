/*
 * Names the SQLite account table and its columns. Implementing BaseColumns also inherits _ID and
 * _COUNT, but the schema keys rows by mid.
 */
package com.landaren.platform.account.sdk.db;

import android.provider.BaseColumns;

/**
 * description：账号数据库表结构
 */
class AccountDbEntry implements BaseColumns {

    public static final String TABLE_NAME = "porte_account_table";

    public static final String COLUMN_MID = "mid";

    public static final String COLUMN_AID = "aid";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String COLUMN_DATA = "data";
}
