// Stand-in for androidx.core:core-ktx (it builds on androidx.core, a stand-in): only what the app calls.
@file:JvmName("UriKt")

package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
