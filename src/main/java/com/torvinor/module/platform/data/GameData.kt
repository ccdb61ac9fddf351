/*
 * Holds the game-side server and role details plus a free-form string map, and turns them into a
 * flat map or a string. Every accessor and method first reads the shared static runtimeDirector.
 * When that director is set and isRedirect is true for the member's fixed index, the call goes to
 * invocationDispatch and the local body is skipped. The indices run from 0 to 16, with even
 * getters and odd setters for the six stored properties. isEnterGame, getExtData, clear, toMap and
 * toString touch the fields only through these accessors, so a redirected accessor also changes
 * what they see.
 */
package com.torvinor.module.platform.data

import android.text.TextUtils
import com.landaren.combo.SDKInternalTracer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 *
 * 通过SDK函数传入的游戏数据
 *
 */
/* ktlint-disable no-empty-first-line-in-method-block */
class GameData {

    /**
     * 服务器ID
     */
    var serverId: String = ""
        get() {
             // The director is copied into a local once, so the check and the dispatch use the
             // same object even if the static field is reassigned meanwhile. A dispatched result
             // that is not a String fails the cast.
             val director = runtimeDirector
             if (director != null && director.isRedirect(0)) {
                 return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(1)) {
                 // A redirected write returns before field = value, so the stored value stays as
                 // it was.
                 director.invocationDispatch(1, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 服务器名称
     */
    var serverName: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(2)) {
                 return director.invocationDispatch(2, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(3)) {
                 director.invocationDispatch(3, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 角色ID
     */
    var roleId: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(4)) {
                 return director.invocationDispatch(4, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(5)) {
                 director.invocationDispatch(5, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 角色名称
     */
    var roleName: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(6)) {
                 return director.invocationDispatch(6, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(7)) {
                 director.invocationDispatch(7, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 角色等级
     */
    var roleLevel: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(8)) {
                 return director.invocationDispatch(8, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(9)) {
                 director.invocationDispatch(9, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * extData
     */
    var extData: HashMap<String, String> = HashMap()
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(10)) {
                 // The cast checks only that the result is a HashMap. Its key and value types are
                 // erased and not checked here.
                 return director.invocationDispatch(10, this, EmptyArgs.EMPTY) as HashMap<String, String>;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(11)) {
                 director.invocationDispatch(11, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 是否进入游戏
     */
    val isEnterGame: Boolean
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(12)) {
                 return director.invocationDispatch(12, this, EmptyArgs.EMPTY) as Boolean;
             }
            // True once serverId is non-empty: serverId "1001" gives true and a cleared GameData
            // gives false. serverId is read through its getter, so a redirect of that getter
            // applies here too.
            return !TextUtils.isEmpty(serverId)
        }
    /**
     * 获取额外参数
     */
    fun getExtData(key: String, defaultValue: String?): String? {
         val director = runtimeDirector
         if (director != null && director.isRedirect(13)) {
             return director.invocationDispatch(13,  this, arrayOf(key, defaultValue)) as String?
         }
        // Uses containsKey rather than a null check, so the default comes back only when the key
        // is absent. Each of the two extData reads goes through the extData getter.
        return if (extData.containsKey(key)) {
            extData[key]
        } else defaultValue
    }

    /**
     * 清空
     */
    fun clear() {
         val director = runtimeDirector
         if (director != null && director.isRedirect(14)) {
             director.invocationDispatch(14, this, EmptyArgs.EMPTY );
             return
         }
        // Each reset goes through its setter, so a redirected setter leaves that field unchanged.
        // All fields are reset before the tracer call.
        serverId = ""
        serverName = ""
        roleId = ""
        roleName = ""
        roleLevel = ""
        // A new map replaces the old one instead of emptying it, so a map obtained earlier from
        // extData keeps its entries.
        extData = HashMap()
        SDKInternalTracer.setGameRoleInfo(null)
    }

    fun toMap(): HashMap<String, String> {
         val director = runtimeDirector
         if (director != null && director.isRedirect(15)) {
             return director.invocationDispatch(15, this, EmptyArgs.EMPTY) as HashMap<String, String>;
         }
        // Builds a fresh map, so editing the result never touches extData.
        val hashMap = HashMap<String, String>()
        for ((key, value) in extData) {
            hashMap[key] = value
        }
        // The fixed keys are written after the extData copy, so they win on a clash. For example,
        // extData {"serverId":"x","a":"b"} with serverId "7" yields serverId "7" and a "b".
        hashMap["serverId"] = serverId
        hashMap["serverName"] = serverName
        hashMap["roleId"] = roleId
        hashMap["roleName"] = roleName
        hashMap["roleLevel"] = roleLevel
        return hashMap
    }

    override fun toString(): String {
         val director = runtimeDirector
         if (director != null && director.isRedirect(16)) {
             return director.invocationDispatch(16, this, EmptyArgs.EMPTY) as String;
         }
        return "GameData(serverId='$serverId', serverName='$serverName', roleId='$roleId', roleName='$roleName', roleLevel='$roleLevel', extData=$extData)"
    }

    companion object {
        /**
         * Static and shared by every GameData; while it stays null, every member runs its own
         * body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
