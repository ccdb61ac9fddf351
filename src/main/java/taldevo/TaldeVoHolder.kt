/*
 * Holds the given resolvers together with a value taken from storageManager.f() when the object is
 * constructed.
 */
package taldevo

import taldevo.a_2
import kc.b_2
import kc.n_2
import typeerasure.M_2

class TaldeVoHolder(
    storageManager: n_2,
    samWithReceiverResolvers: Iterable<Any>,
) : a_2 {
    val resolvers: Iterable<Any> = samWithReceiverResolvers
    val resolverCache: b_2<vb.b_2?, M_2?> =
        storageManager.f()
}
