package com.landaren.zennorio.interfaces.sdkholder;

import app.dialog.BackPressDialog;
import kotlin.jvm.functions.Function5;

/**
 * Turns an SDK error code into the dialog that tells the user: the mapper picks the texts and
 * hands them to the callback (needProcess, title, message, positive, negative), which builds it.
 */
public interface ErrorCodeMapper {
    BackPressDialog buildErrorDialog(int errorCode,
                                     Function5<Boolean, String, String, String, String, BackPressDialog> callback);
}
