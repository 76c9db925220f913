/*
 * OK handler for the first upload success dialog. Through UploadResultReceiver it sets RESULT_OK
 * on the share activity and finishes it.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.view.View;

class ShareSuccessCloseListener
        implements android.view.View.OnClickListener
{
    final UploadResultReceiver uploadReceiver;

    ShareSuccessCloseListener(UploadResultReceiver receiver)
    {
        uploadReceiver = receiver;
    }

    public void onClick(View view)
    {
        uploadReceiver.shareActivity.setResult(Activity.RESULT_OK);
        uploadReceiver.shareActivity.finish();
    }
}
