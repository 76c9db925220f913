/*
 * Shows the signed-in user's own profile: avatar, nickname, follower count and detail rows ending
 * in a QR code entry. onCreateView binds the views and calls fillProfile, which rebuilds
 * everything from the locally loaded account. onResume calls fillProfile again, so the profile is
 * refreshed whenever the screen returns to the foreground. Each pass also fetches the follower
 * count, which SelfFollowCountCallback stores in the static followCount and writes to
 * fansCountView. Avatar and floating-button clicks arrive in onClick; toolbar clicks go to the
 * back and menu listeners.
 */
package com.evrotia.socialscreen.ui.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.common.ImageDetailActivity;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.socialscreen.ui.common.AvatarView;

public class SelfProfileFragment extends Fragment implements View.OnClickListener {
    private AvatarView avatarView;
    private LinearLayout detailLayout;
    /**
     * Package-visible so SelfFollowCountCallback can write the fetched count into it.
     */
    TextView fansCountView;
    private TextView nickNameView;

    /**
     * Set by fillProfile. The avatar click and SelfQrCodeClickListener read it, so it must be
     * loaded before those can fire.
     */
    AccountBean account;

    /**
     * Static, so a count fetched earlier shows immediately on a new instance until the fresh fetch
     * returns.
     */
    static Long followCount = 0L;

    public SelfProfileFragment() {

    }

    public static SelfProfileFragment newInstance() {
        return new SelfProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_profile_self, container, false);

        setupToolbar(rootView);

        rootView.findViewById(ViewIds.fab).setOnClickListener(this);

        avatarView = (AvatarView)rootView.findViewById(ViewIds.avatar);
        avatarView.setOnClickListener(this);
        detailLayout = (LinearLayout)rootView.findViewById(ViewIds.detail_layout);
        nickNameView = (TextView)rootView.findViewById(ViewIds.nick_name);
        fansCountView = (TextView)rootView.findViewById(ViewIds.fans_cnt);

        // onResume repeats this call, so each pass must start by clearing the detail rows, as
        // fillProfile does.
        fillProfile(inflater);

        return rootView;
    }

    private void fillProfile(LayoutInflater inflater) {
        // Returns early while detached, because getResources and getActivity need a host.
        if (!isAdded()) {
            return;
        }
        account = AccountManager.getInstance().loadAccount(
                ChatManager2.getInstance().getCurrentUid());
        avatarView.setAvatarUri(account.getAvatar());
        nickNameView.setText(account.getNickName());
        // Shows the cached count first; SelfFollowCountCallback replaces it when the fetch
        // returns.
        fansCountView.setText(String.format(getResources().getString(StringResources.follow_cnt),
                followCount));
        ContactNetwork.getInstance(getActivity()).fetchFansCount(
                account.getUid(), account.getUid(), new SelfFollowCountCallback(this));

        // Cleared before re-adding so repeated calls do not stack duplicate rows.
        detailLayout.removeAllViews();
        addDetailRow(detailLayout, inflater, StringResources.profile_id, account.getUid());
        // Gender 0 maps to the man label and any other non-null value to the woman label. Null
        // gives an empty string, which addDetailRow skips.
        addDetailRow(
                detailLayout,
                inflater,
                StringResources.profile_gender,
                account.getGender() != null ? getResources().getString(
                        account.getGender() == 0 ? StringResources.profile_gender_man
                                : StringResources.profile_gender_woman)
                        : "");
        addDetailRow(detailLayout, inflater, StringResources.profile_location,
                account.getAddress());
        addDetailRow(detailLayout, inflater, StringResources.profile_phone, account.getMobile());
        addDetailRow(detailLayout, inflater, StringResources.profile_email, account.getEmail());
        // The QR code row is always added, and always last, after the optional text rows.
        View qrCodeItem = inflater.inflate(LayoutRes.profile_item_qrcode, detailLayout, false);
        qrCodeItem.setOnClickListener(new SelfQrCodeClickListener(this));
        detailLayout.addView(qrCodeItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        fillProfile(LayoutInflater.from(getActivity()));
    }

    private void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(ViewIds.toolbar);
        // 4: home as up
        toolbar.getWrapper().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        // Back navigation finishes the activity through SelfBackClickListener, and menu items go
        // to SelfMenuItemListener.
        toolbar.setNavigationOnClickListener(new SelfBackClickListener(this));
        toolbar.inflateMenu(MenuRes.menu_profile_self);
        toolbar.setOnMenuItemClickListener(new SelfMenuItemListener(this));
    }

    /**
     * Adds a title and content row only when content is non-empty; for example, a null email adds
     * nothing. Returns whether a row was added.
     */
    private boolean addDetailRow(ViewGroup detailLayout, LayoutInflater inflater, int titleRes, String content) {
        if (!TextUtils.isEmpty(content)) {
            View item = inflater.inflate(LayoutRes.profile_item, detailLayout, false);
            ((TextView)item.findViewById(ViewIds.title)).setText(titleRes);
            ((TextView)item.findViewById(ViewIds.content)).setText(content);
            detailLayout.addView(item);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.avatar) {
            // Uses the account loaded by fillProfile; an empty avatar URL opens nothing.
            String icon = account.getAvatar();
            if (!TextUtils.isEmpty(icon)) {
                // Passes both the full image URL and a version cropped for the clicked view.
                ImageDetailActivity.startWithTransition(getActivity(), v, icon,
                        ImageUrlCropUtil.cropUrl(icon, v));
            }
        } else if (id == ViewIds.fab) {
            // The floating button opens the profile editor; onResume rebuilds the profile when the
            // user comes back.
            ProfileEditActivity.start(getActivity());
        }
    }
}
