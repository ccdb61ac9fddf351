/*
 * Holds the walletCard ItemConfig and gives it getter, destructuring, copy, equality, hash and
 * text members. Each member first asks the static m__m whether to redirect under key "2f2b31fd".
 * When no redirect applies, every member works on walletCard alone, so the class behaves as a
 * one-field value type.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 首页
 */
@Keep
class HomePage(
    @JvmField val walletCard: ItemConfig,
) {
    fun getWalletCard(): ItemConfig {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 0)) {
            return m__m.invocationDispatch("2f2b31fd", 0, this, *EmptyArgs.EMPTY) as ItemConfig
        }
        return walletCard
    }

    /**
     * component1 lets callers write val (card) = homePage. It returns the same walletCard as
     * getWalletCard but has its own redirect index, so the two can be rerouted separately.
     */
    operator fun component1(): ItemConfig {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 1)) {
            return m__m.invocationDispatch("2f2b31fd", 1, this, *EmptyArgs.EMPTY) as ItemConfig
        }
        return walletCard
    }

    fun copy(walletCard: ItemConfig = this.walletCard): HomePage {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 2)) {
            return m__m.invocationDispatch("2f2b31fd", 2, this, walletCard) as HomePage
        }
        return HomePage(walletCard)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 6)) {
            return (m__m.invocationDispatch("2f2b31fd", 6, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }
        if (other !is HomePage) {
            return false
        }

        if (walletCard != other.walletCard) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 5)) {
            return m__m.invocationDispatch("2f2b31fd", 5, this, *EmptyArgs.EMPTY) as Int
        }
        // The hash is walletCard's own hash, and equals compares only walletCard, so equal
        // HomePage objects get equal hashes as long as neither member is redirected.
        return walletCard.hashCode()
    }

    override fun toString(): String {
        val m__m = HomePage.m__m
        if (m__m != null && m__m.isRedirect("2f2b31fd", 4)) {
            return m__m.invocationDispatch("2f2b31fd", 4, this, *EmptyArgs.EMPTY) as String
        }

        return "HomePage(walletCard=${walletCard})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
