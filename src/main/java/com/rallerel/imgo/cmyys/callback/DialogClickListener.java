/*
 * Callback with DialogInterface's click signature: it passes the dialog and the pressed button or
 * item.
 */
package com.rallerel.imgo.cmyys.callback;

import android.content.DialogInterface;

public interface DialogClickListener {
    void onClick(DialogInterface dialog, int which);
}
