package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

/**
 * OK button of the drifting-upload dialog. It closes the share screen with RESULT_OK (-1).
 */
class ShareDialogCloseListener
        implements android.view.View.OnClickListener
{
    final UploadResultReceiver uploadReceiver;

    ShareDialogCloseListener(UploadResultReceiver uploadresultreceiver)
    {
        uploadReceiver = uploadresultreceiver;
    }

    public void onClick(View view)
    {
        uploadReceiver.shareActivity.setResult(-1);
        uploadReceiver.shareActivity.finish();
    }
}
