// Stand-in for androidx.core:core-ktx (not served by this build's registries): only what the app calls.
@file:JvmName("UriKt")

package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
