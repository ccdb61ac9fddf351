package com.landaRen.sdk.platform.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landaRen.sdk.platform.entity.Account;
import com.landaRen.support.utils.LogUtils;
import com.torvinor.openapi.ComboApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts logged in on this device, in a local SQLite table. An account is one row per uid
 * (a guest has at most one row); saving stamps the login time, so the newest login comes first.
 */
public class DBManager {

    private static final String DB_NAME = "mdk_account.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "account";

    private static volatile DBManager instance;
    private final Helper helper;

    private DBManager(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(ComboApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Stores [account] as the newest login: the row with the same uid is replaced (a guest
     * replaces the guest row). Returns the account with its row id set.
     */
    public synchronized Account saveOrUpdate(Account account) {
        if (account == null) {
            return null;
        }
        account.setLoginTime(System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        Account existing = account.getType() == Account.TYPE_GUEST
                ? getFirstByType(Account.TYPE_GUEST)
                : findByUid(account.getUid());
        ContentValues values = toValues(account);
        if (existing != null) {
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(existing.getId())});
            account.setId(existing.getId());
        } else {
            account.setId(db.insert(TABLE, null, values));
        }
        return account;
    }

    /** Saves a TapTap login; it is kept like any other account, marked with its type. */
    public Account saveTapTapAccount(Account account) {
        if (account != null) {
            account.setType(Account.TYPE_TAPTAP);
        }
        return saveOrUpdate(account);
    }

    /** Saves the guest account, replacing a guest stored before. */
    public Account saveGuestAccount(Account account) {
        if (account != null) {
            account.setType(Account.TYPE_GUEST);
        }
        return saveOrUpdate(account);
    }

    public synchronized void deleteById(long id) {
        helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteGuest() {
        helper.getWritableDatabase().delete(TABLE, "type = ?", new String[]{String.valueOf(Account.TYPE_GUEST)});
    }

    /** Every account, newest login first; guests only when [containAnonymous]. */
    public synchronized List<Account> getAllByLoginTime(boolean containAnonymous) {
        String selection = containAnonymous ? null : "type != ?";
        String[] args = containAnonymous ? null : new String[]{String.valueOf(Account.TYPE_GUEST)};
        return query(selection, args, null);
    }

    /** The newest login of any kind, or null. */
    public Account getFirst() {
        List<Account> list = query(null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest login that is not a TapTap one, or null. */
    public Account getFirstNotTapTap() {
        List<Account> list = query("type != ?", new String[]{String.valueOf(Account.TYPE_TAPTAP)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public Account getFirstByType(int type) {
        List<Account> list = query("type = ?", new String[]{String.valueOf(type)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private Account findByUid(String uid) {
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        List<Account> list = query("uid = ?", new String[]{uid}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private synchronized List<Account> query(String selection, String[] args, String limit) {
        List<Account> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null,
                    "login_time DESC", limit);
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            LogUtils.w("account query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static ContentValues toValues(Account a) {
        ContentValues v = new ContentValues();
        v.put("uid", a.getUid());
        v.put("mid", a.getMid());
        v.put("token", a.getToken());
        v.put("type", a.getType());
        v.put("name", a.getName());
        v.put("login_account", a.getLoginAccount());
        v.put("nick_name", a.getNickName());
        v.put("email", a.getEmail());
        v.put("email_verify", a.getEmailVerify());
        v.put("mobile", a.getMobile());
        v.put("real_name", a.getRealName());
        v.put("identity_card", a.getIdentityCard());
        v.put("account_type", a.getAccountType());
        v.put("login_time", a.getLoginTime());
        return v;
    }

    private static Account fromCursor(Cursor c) {
        Account a = new Account();
        a.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        a.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
        a.setMid(c.getString(c.getColumnIndexOrThrow("mid")));
        a.setToken(c.getString(c.getColumnIndexOrThrow("token")));
        a.setType(c.getInt(c.getColumnIndexOrThrow("type")));
        a.setName(c.getString(c.getColumnIndexOrThrow("name")));
        a.setLoginAccount(c.getString(c.getColumnIndexOrThrow("login_account")));
        a.setNickName(c.getString(c.getColumnIndexOrThrow("nick_name")));
        a.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
        a.setEmailVerify(c.getString(c.getColumnIndexOrThrow("email_verify")));
        a.setMobile(c.getString(c.getColumnIndexOrThrow("mobile")));
        a.setRealName(c.getString(c.getColumnIndexOrThrow("real_name")));
        a.setIdentityCard(c.getString(c.getColumnIndexOrThrow("identity_card")));
        a.setAccountType(c.getInt(c.getColumnIndexOrThrow("account_type")));
        a.setLoginTime(c.getLong(c.getColumnIndexOrThrow("login_time")));
        return a;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, mid TEXT, "
                    + "token TEXT, type INTEGER, name TEXT, login_account TEXT, nick_name TEXT, email TEXT, "
                    + "email_verify TEXT, mobile TEXT, real_name TEXT, identity_card TEXT, account_type INTEGER, "
                    + "login_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // only one version so far
        }
    }
}
