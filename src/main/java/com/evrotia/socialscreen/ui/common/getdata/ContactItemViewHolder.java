/*
 * Shows one search result row: the contact's avatar, and its match text with the matched span
 * coloured in the chat accent colour. In multiple-choice mode the row shows and toggles selection,
 * using the contact's index in activity.sourceList as the selection key. Otherwise a tap picks the
 * contact directly. Every tap clears the search box.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.Color2;
import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * 搜索列表联系人的ViewHolder
 */
class ContactItemViewHolder extends RecyclerView.ViewHolder implements
    View.OnClickListener {
    private ContactMatch item;
    private AvatarView avatar;
    private TextView name;
    final GetContactActivity activity;

    public ContactItemViewHolder(GetContactActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        name = (TextView) itemView.findViewById(ViewIds.name);
    }
    public void bind(ContactMatch item) {
        this.item = item;
        avatar.setUser(item.getContact());
        SpannableString highlightDisplayText = new SpannableString(item.displayText);
        // matchLength stays 0 when no match info was set, so such rows get no span; for example,
        // matchStart 4 and matchLength 2 colour the characters at indexes 4 and 5.
        if (this.item.matchLength > 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                activity.getResources().getColor(Color2.ChatAccentColor));
            highlightDisplayText.setSpan(colorSpan, this.item.matchStart,
                item.matchStart + this.item.matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        name.setText(highlightDisplayText);
        if (activity.multipleChoice) {
            // Selection is looked up by the contact's index in sourceList, not by this row's
            // position in the search list.
            boolean checked = activity.selectedPositions.contains(activity.sourceList.indexOf(this.item.getContact().getUid()));
            boolean disabled = activity.isDisabled((this.item.getContact().getUid()));
            itemView.setSelected(checked);
            itemView.setClickable(!disabled);
            avatar.setEnabled(!disabled);
            name.setEnabled(!disabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (activity.multipleChoice) {
            activity.toggleSelection(view, activity.sourceList.indexOf(this.item.getContact().getUid()));
            // The whole list is refreshed because the position of the toggled contact's own row is
            // not known here.
            activity.contactRecyclerView.getAdapter().notifyDataSetChanged();
        }else {
            activity.selectContact(item.getContact().getUid());
        }
        //无论如何点击都清空搜索框
        activity.searchEditText.setText("");
    }
}
