/*
 * Builds one contact row: a horizontal layout holding an avatar view and a single-line name that
 * is cut with an ellipsis at the end. The margins, text size and name width are converted from dp
 * and sp to pixels once, in static fields, and shared by every row.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.go.gl.view.GLLinearLayout;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.widget.GLAvatarView;

public class GLContactsListItemView extends GLLinearLayout {

    private static final int leftMargin = ScreenMetrics.dpToPx(16.0F);
    private static final int rightMargin = ScreenMetrics.dpToPx(16.0F);
    private static final int nameTextSize = ScreenMetrics.spToPx(16.0F);
    private static final int avatarSize = ScreenMetrics.dpToPx(53.0F);
    private static final int nameWidth = ScreenMetrics.dpToPx(160.0F);
    private GLAvatarView avatarView;
    private ShadowTextView nameView;

    public GLContactsListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initViews();
    }

    private void initViews() {
        //Avatar
        avatarView = new GLAvatarView(getContext());
        // This local hides the static avatarSize, so the avatar's width and height come from the
        // contact_avatar_size dimension resource.
        int avatarSize = getResources().getDimensionPixelOffset(R.dimen.contact_avatar_size);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        lps.rightMargin = rightMargin;
        lps.leftMargin = leftMargin;
        lps.gravity = Gravity.CENTER_VERTICAL;
        addView(avatarView, lps);

        //Name
        nameView = new ShadowTextView(mContext);
        // The name column is a fixed 160dp wide and fills the row's height; longer names end in an
        // ellipsis instead of wrapping.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nameWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // nameTextSize already holds pixels from spToPx, so the unit must be COMPLEX_UNIT_PX or
        // the size would be scaled twice.
        nameView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView, params);
    }

    public GLAvatarView getAvatarView() {
        return avatarView;
    }

    public ShadowTextView getNameView() {
        return nameView;
    }
}
