/*
 * Shared, stateless click handler that only dismisses its dialog. The single instance serves as
 * the cancel button of the no-hint dialog.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener instance = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}
