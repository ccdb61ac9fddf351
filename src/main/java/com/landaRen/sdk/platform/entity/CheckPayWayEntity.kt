/*
 * Models a pay-way check result as a tree of Parcelable objects: a list of PayPlat entries, each
 * holding a name, one Event and a list of PayType entries. Gson fills the tree from JSON keys such
 * as pay_plats and pay_type. Each class writes its own fields to a Parcel in one fixed order and
 * reads them back in that order, so createFromParcel rebuilds the same tree. Every accessor,
 * parcel method and creator method first asks its class's companion RuntimeDirector whether its
 * index is redirected and, if so, returns whatever invocationDispatch gives back. The three aliPay
 * properties are derived by scanning payPlats for the entry named alipay.
 */
package com.landaRen.sdk.platform.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * All instances share the single companion redirector, so turning a redirect on affects every
 * CheckPayWayEntity at once. Indices 0 to 6 on that redirector map to the members below, while
 * creatorRedirector keeps its own 0 and 1.
 */
class CheckPayWayEntity() : Parcelable {
    /**
     * Gson's reflective adapter sets the backing field directly, so JSON parsing skips the
     * redirect check in this getter and setter. The empty-list default stands when the key is
     * absent, since the no-arg constructor runs first.
     */
    @Expose
    @SerializedName("pay_plats")
    var payPlats: List<PayPlat> = emptyList()
        get() {
            val runtimeDirector = redirector
            // A null redirector or a false answer from isRedirect(0) falls through to the backing
            // field; only a true answer hands the read over.
            return if (runtimeDirector?.isRedirect(0) == true) {
                // The cast to List<PayPlat> is unchecked because of generic erasure, so element
                // types from the patch are not verified here.
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as List<PayPlat>
            } else field
        }
        set(value) {
            val runtimeDirector = redirector
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(value))
            } else field = value
        }

    /**
     * Runs the no-arg constructor first so defaults exist, then reads the list written by
     * writeToParcel. The assignment goes through the setter, so a redirected index 1 decides what
     * is stored. A null list from the parcel becomes an empty list.
     */
    constructor(parcel: Parcel) : this() {
        payPlats =
            parcel.createTypedArrayList(PayPlat.CREATOR) ?: emptyList()
    }

    /**
     * Writes only payPlats, each element through PayPlat.writeToParcel. The Parcel constructor
     * above must read the same values in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val runtimeDirector = redirector
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(parcel, flags))
        } else {
            parcel.apply {
                writeTypedList(payPlats)
            }
        }
    }

    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        val runtimeDirector = redirector
        return if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as Int
        } else {
            0
        }
    }

    /**
     * Returns the event key of the first PayPlat named exactly alipay; the return inside forEach
     * leaves the getter at once because forEach is inline. Example: plats [wechat, alipay(key k1),
     * alipay(key k2)] give k1. An empty list, or a list with no alipay entry, gives the empty
     * fallback.
     */
    val aliPayMarketingKey: String
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(4) == true) {
                runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
            } else {
                val fallback = ""
                payPlats.forEach {
                    if (it.name == "alipay") {
                        return it.event.key
                    }
                }
                return fallback
            }
        }
    /**
     * Same first-match scan as aliPayMarketingKey, but it yields the matching event's content, or
     * an empty string when no entry is named alipay.
     */
    val aliPayMarketingContent: String
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(5) == true) {
                runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY) as String
            } else {
                val fallback = ""
                payPlats.forEach {
                    if (it.name == "alipay") {
                        return it.event.content
                    }
                }
                return fallback
            }
        }
    /**
     * True only when the first alipay entry's event.checked is exactly the string true. TRUE, 1 or
     * an empty value give false, and so does a list with no alipay entry.
     */
    val aliPayChecked: Boolean
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(6) == true) {
                runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY) as Boolean
            } else {
                val fallback = false
                payPlats.forEach {
                    if (it.name == "alipay") {
                        return it.event.checked == "true"
                    }
                }
                return fallback
            }
        }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<CheckPayWayEntity> {
        // Hotfix hooks: when set, calls are handed to the patch instead of running here.
        @JvmField
        var redirector: RuntimeDirector? = null

        /**
         * Separate from redirector: its indices 0 and 1 cover createFromParcel and newArray only.
         */
        @JvmField
        var creatorRedirector: RuntimeDirector? = null

        override fun createFromParcel(parcel: Parcel): CheckPayWayEntity {
            val runtimeDirector = creatorRedirector
            return if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector.invocationDispatch(0, this, arrayOf(parcel)) as CheckPayWayEntity
            } else {
                CheckPayWayEntity(parcel)
            }
        }

        /**
         * Returns a fresh array of nulls of the requested size, which the Creator contract expects
         * for typed array reads.
         */
        override fun newArray(size: Int): Array<CheckPayWayEntity?> {
            val runtimeDirector = creatorRedirector
            return if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(size)) as Array<CheckPayWayEntity?>
            } else {
                arrayOfNulls(size)
            }
        }
    }

    /**
     * Inside this nested class, redirector resolves to PayPlat's own companion, so its indices 0
     * to 7 are independent of the outer class's indices.
     */
    class PayPlat() : Parcelable {
        var name: String = ""
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                } else field = value
            }
        /**
         * Defaults to an empty Event, so aliPay lookups on a PayPlat built with the no-arg
         * constructor read empty strings.
         */
        var event: Event = Event()
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(2) == true) {
                    runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as Event
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(3) == true) {
                    runtimeDirector.invocationDispatch(3, this, arrayOf(value))
                } else field = value
            }

        @Expose
        @SerializedName("pay_type")
        var payTypes: List<PayType> = emptyList()
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(4) == true) {
                    runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as List<PayType>
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(5) == true) {
                    runtimeDirector.invocationDispatch(5, this, arrayOf(value))
                } else field = value
            }

        /**
         * Reads name, event and payTypes in exactly the order writeToParcel writes them. Each null
         * read falls back to the same default the property starts with.
         */
        constructor(parcel: Parcel) : this() {
            name = parcel.readString() ?: ""
            // Passing the class loader of the Event companion lets the platform resolve Event's
            // CREATOR when it reads the nested object.
            event = parcel.readParcelable(Event.CREATOR.javaClass.classLoader) ?: Event()
            payTypes =
                parcel.createTypedArrayList(PayType.CREATOR) ?: emptyList()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val runtimeDirector = redirector
            if (runtimeDirector?.isRedirect(6) == true) {
                runtimeDirector.invocationDispatch(6, this, arrayOf(parcel, flags))
            } else {
                parcel.apply {
                    writeString(name)
                    // writeParcelable records Event's class name before its fields, which is the
                    // form readParcelable in the constructor expects.
                    writeParcelable(event, flags)
                    writeTypedList(payTypes)
                }
            }
        }

        override fun describeContents(): Int {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(7) == true) {
                runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY) as Int
            } else {
                0
            }
        }

        companion object CREATOR : Parcelable.Creator<PayPlat> {
            @JvmField
            var redirector: RuntimeDirector? = null

            @JvmField
            var creatorRedirector: RuntimeDirector? = null

            override fun createFromParcel(parcel: Parcel): PayPlat {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(parcel)) as PayPlat
                } else {
                    PayPlat(parcel)
                }
            }

            override fun newArray(size: Int): Array<PayPlat?> {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(size)) as Array<PayPlat?>
                } else {
                    arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds only a name, so its parcel form is a single string, and writeToParcel and the
     * constructor must stay one-to-one.
     */
    class PayType() : Parcelable {
        var name: String = ""
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                } else field = value
            }

        constructor(parcel: Parcel) : this() {
            name = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val runtimeDirector = redirector
            if (runtimeDirector?.isRedirect(2) == true) {
                runtimeDirector.invocationDispatch(2, this, arrayOf(parcel, flags))
            } else {
                parcel.writeString(name)
            }
        }

        override fun describeContents(): Int {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(3) == true) {
                runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as Int
            } else {
                0
            }
        }

        companion object CREATOR : Parcelable.Creator<PayType> {
            @JvmField
            var redirector: RuntimeDirector? = null

            @JvmField
            var creatorRedirector: RuntimeDirector? = null

            override fun createFromParcel(parcel: Parcel): PayType {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(parcel)) as PayType
                } else {
                    PayType(parcel)
                }
            }

            override fun newArray(size: Int): Array<PayType?> {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(size)) as Array<PayType?>
                } else {
                    arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Three string fields for a platform's marketing event. checked is kept as text and is only
     * compared against true by CheckPayWayEntity.aliPayChecked.
     */
    class Event() : Parcelable {
        var checked: String = ""
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                } else field = value
            }
        var content: String = ""
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(2) == true) {
                    runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as String
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(3) == true) {
                    runtimeDirector.invocationDispatch(3, this, arrayOf(value))
                } else field = value
            }
        var key: String = ""
            get() {
                val runtimeDirector = redirector
                return if (runtimeDirector?.isRedirect(4) == true) {
                    runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
                } else field
            }
            set(value) {
                val runtimeDirector = redirector
                if (runtimeDirector?.isRedirect(5) == true) {
                    runtimeDirector.invocationDispatch(5, this, arrayOf(value))
                } else field = value
            }

        /**
         * Reads checked, content and key in the order writeToParcel writes them. All three are
         * strings, so swapping the order on either side would mix the values up without any error.
         */
        constructor(parcel: Parcel) : this() {
            checked = parcel.readString() ?: ""
            content = parcel.readString() ?: ""
            key = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val runtimeDirector = redirector
            if (runtimeDirector?.isRedirect(6) == true) {
                runtimeDirector.invocationDispatch(6, this, arrayOf(parcel, flags))
            } else {
                parcel.apply {
                    writeString(checked)
                    writeString(content)
                    writeString(key)
                }
            }
        }

        override fun describeContents(): Int {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(7) == true) {
                runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY) as Int
            } else {
                0
            }
        }

        /**
         * Event has its own redirector pair. Indices 0 to 5 cover the getters and setters of
         * checked, content and key; 6 and 7 cover writeToParcel and describeContents.
         */
        companion object CREATOR : Parcelable.Creator<Event> {
            @JvmField
            var redirector: RuntimeDirector? = null

            @JvmField
            var creatorRedirector: RuntimeDirector? = null

            override fun createFromParcel(parcel: Parcel): Event {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(parcel)) as Event
                } else {
                    Event(parcel)
                }
            }

            override fun newArray(size: Int): Array<Event?> {
                val runtimeDirector = creatorRedirector
                return if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(size)) as Array<Event?>
                } else {
                    arrayOfNulls(size)
                }
            }
        }
    }
}
