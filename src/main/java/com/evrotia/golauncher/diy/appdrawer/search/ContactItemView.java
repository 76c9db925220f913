/*
 * Builds a search-result row with an avatar and a name, bound either to a chat contact or group
 * match or to a phone-book entry. Both bind methods fill the same avatar and name views and set
 * the plain tag that GLSearchMain.onClick inspects for id 114. A String uid sends the tap to the
 * chat screen together with a group flag. A Uri opens the system quick-contact card.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLAbsListView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactEntry;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearchItem;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.widget.GLAvatarView;

/**
 * 搜索结果中的 Contact Item View
 */
public class ContactItemView extends GLLinearLayout {
    private OnClickListener clickListener;
    private GLAvatarView avatarView;
    private GLTextView nameView;

    public ContactItemView(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        // 与 GLSearchMain.onClick 中处理联系人条目的 id 对应
        setId(114);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(clickListener);
        setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, DisplayMetricsUtil
                .dipToPxWithInit(getContext(), 56.0F)));

        avatarView = new GLAvatarView(getContext());
        int avatarSize = DisplayMetricsUtil.dipToPxWithInit(getContext(), 48.0F);
        addView(avatarView, avatarSize, avatarSize);

        nameView = new GLTextView(getContext());
        nameView.setTextSize(16);
        nameView.setTextColor(0xff454545);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 12.0F);
        addView(nameView, nameParams);
    }

    public void bindContact(ContactSearchItem item) {
        // A null contact marks the item as a group match. The group then supplies the avatar and
        // id; otherwise the contact supplies them. Each case goes through a different avatar
        // loader.
        boolean isGroup = item.getContact() == null;
        String uid;
        if (isGroup) {
            String avatar = item.getGroup().getAvatar();
            uid = item.getGroup().getId();
            avatarView.loadAvatar(avatar);
        } else {
            String avatar = item.getContact().getAvatar();
            uid = item.getContact().getUid();
            avatarView.loadContactAvatar(avatar);
        }

        SpannableString span = new SpannableString(item.title);
        // The matched span is colored the same way as app rows. For example, "Alice" with start 1
        // and length 2 colors "li".
        if (item.matchLength > 0) {
            span.setSpan(new ForegroundColorSpan(0xff10a49b), item.matchStart,
                    item.matchStart + item.matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameView.setText(span);
        // The uid as the plain tag and the group flag under the contact_icon_0 key are the pair
        // that GLSearchMain.onItemClicked reads back; the flag is unboxed there, so it must be
        // present as a Boolean.
        setTag(uid);
        setTag(R.id.contact_icon_0, isGroup);
    }

    /**
     * Binds a phone-book entry: the lookup URI's string form is the avatar source, and the Uri
     * itself becomes the tag, so onClick takes the quick-contact branch.
     */
    public void bindMessage(ContactEntry item) {
        avatarView.loadAvatar(item.lookupUri.toString());

        SpannableString span = new SpannableString(item.displayName);
        if (item.matchStart >= 0 && item.matchLength > 0) {
            span.setSpan(new ForegroundColorSpan(0xff10a49b), item.matchStart,
                    item.matchStart + item.matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameView.setText(span);
        setTag(item.lookupUri);
    }
}
