/*
 * Activity that shows one layout with an alpha fade on entry and exit, and keeps a FinishReceiver
 * registered for the "bubble_close_action" broadcast while it is alive. The receiver is registered
 * in onCreate and unregistered in onDestroy, so its lifetime matches the activity's.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evrotia.heart.AnimRes;
import com.evrotia.heart.LayoutRes;

public class BubbleBgDimActivity extends Activity {

    private BroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bubble_bg_dim);
        registerCloseReceiver();
        overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out_bubble_dim);
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter("bubble_close_action");
        filter.setPriority(3);
        closeReceiver = new FinishReceiver(this);
        registerReceiver(closeReceiver, filter);
    }
    
    @Override
    public void finish() {
        super.finish();
        // The transition override has to follow super.finish() to replace the default closing
        // animation.
        overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out_bubble_dim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out_bubble_dim);
        if (null != closeReceiver) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }    

}
