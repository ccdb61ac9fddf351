/*
 * Static helpers that each call IdentifierClient.getInstance(context) on every use and return that
 * client's answer unchanged. They cover a support check, the first and second ids, and lookups by
 * type or by key.
 */
package identifier;

import android.content.Context;

/***********************************************************************
 ************************【【对外提供的工具类方法】】******************************
 ************************************************************************/

public class IdentifierUtils {


    /**
     * Returns whatever the client's isSupported reports, and nothing is cached here.
     */
    @SuppressWarnings("unused")
    public static boolean isSupported(Context context) {
        IdentifierClient sIdentifierClient = IdentifierClient.getInstance(context);
        return sIdentifierClient.isSupported();
    }


    @SuppressWarnings("unused")
    public static String getFirstId(Context context) {
        IdentifierClient sIdentifierClient = IdentifierClient.getInstance(context);
        return sIdentifierClient.getFirstId();
    }


    /**
     * The type string is handed to the client exactly as given.
     */
    @SuppressWarnings("unused")
    public static String getIdById(Context context, String type) {
        IdentifierClient sIdentifierClient = IdentifierClient.getInstance(context);
        return sIdentifierClient.getIdById(type);
    }

    @SuppressWarnings("unused")
    public static String getSecondId(Context context) {
        IdentifierClient sIdentifierClient = IdentifierClient.getInstance(context);
        return sIdentifierClient.getSecondId();
    }


    /**
     * Same delegation as getIdById, but through the client's key-based lookup.
     */
    @SuppressWarnings("unused")
    public static String getIdByKey(Context context, String key) {
        IdentifierClient sIdentifierClient = IdentifierClient.getInstance(context);
        return sIdentifierClient.getIdByKey(key);
    }


}
