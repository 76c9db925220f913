package com.evrotia.heart.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.loopj.android.http.RequestHandle;

/**
 * Base of the social screens: sets the layout from getLayoutId (none when it is 0), measures the
 * system bars for the subclasses' margins, and cancels the pending request on destroy.
 */
public abstract class AbstractActivity extends FragmentActivity {
    protected int statusBarHeight;
    protected int navigationBarHeight;
    protected RequestHandle currentRequest;
    protected InputMethodManager inputMethodManager;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHeight = systemDimen("status_bar_height");
        navigationBarHeight = systemDimen("navigation_bar_height");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    private int systemDimen(String name) {
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    protected void handleIntent(Intent intent) {
    }

    protected void setup(Intent intent) {
    }

    /** A window with no content of its own, for screens that only show a dialog. */
    protected void setupWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the server's text for the code (tip_error_code_N), or the generic failure tip. */
    protected void handleErrorCode(int errorCode) {
        int id = getResources().getIdentifier("tip_error_code_" + errorCode, "string", getPackageName());
        showToast(getString(id != 0 ? id : (errorCode == -200 ? StringResources.tip_net_error
                : StringResources.tip_login_fail)));
    }

    /** For the request callbacks of the screens. */
    public void handleError(int errorCode) {
        handleErrorCode(errorCode);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    @Override
    protected void onDestroy() {
        if (currentRequest != null && !currentRequest.isFinished()) {
            currentRequest.cancel(true);
        }
        super.onDestroy();
    }
}
