package app.cdkey

import android.text.method.ArrowKeyMovementMethod

/** The redemption-code field's movement method: the cursor moves and text selects as in any edit field. */
object CdkeyInputMovementMethod : ArrowKeyMovementMethod()
