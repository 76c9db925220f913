/*
 * OK handler for the drifting upload notice. Through UploadResultReceiver it sets RESULT_OK on the
 * share activity and finishes it.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.view.View;

class ShareDialogCloseListener
        implements android.view.View.OnClickListener
{
    final UploadResultReceiver uploadReceiver;

    ShareDialogCloseListener(UploadResultReceiver receiver)
    {
        uploadReceiver = receiver;
    }

    public void onClick(View view)
    {
        uploadReceiver.shareActivity.setResult(Activity.RESULT_OK);
        uploadReceiver.shareActivity.finish();
    }
}
