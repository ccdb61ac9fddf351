// Stands in for the TapTap SDK's language choice; the SDK itself is not in the app (see TapTapLogin).
package com.taptap.sdk.core

enum class TapTapLanguage {
    AUTO,
    ZH_HANS,
    ZH_HANT,
    EN,
}
