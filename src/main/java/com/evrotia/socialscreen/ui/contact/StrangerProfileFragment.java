/*
 * Shows another user's profile from a ContactBean in the arguments, then refines it with network
 * data. onCreateView fills the avatar, nickname and detail rows, fetches the follower count, and,
 * when logged in, requests the current record so ContactRefreshCallback can replace contactBean
 * and redraw. The more menu opens a popup offering follow or unfollow, chosen by approvedUsers
 * membership. The floating button sends a friend request. Actions needing an account show a login
 * prompt, and popups are tracked for onDestroy.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.common.ImageDetailActivity;
import com.evrotia.heart.ui.contact.AddFriendApplyActivity;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class StrangerProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from the arguments in onCreateView and possibly replaced by ContactRefreshCallback. It
     * is package-visible so the callbacks and listeners can read it.
     */
    ContactBean contactBean;
    /**
     * Package-visible so ContactRefreshCallback can rewrite the name.
     */
    TextView nickNameView;
    /**
     * Package-visible so StrangerFollowCountCallback can show the fetched count.
     */
    TextView fansCountView;

    /**
     * Every popup built by showMoreMenu, kept so onDestroy can dismiss any still open. It is
     * created in the constructor, so it is never null.
     */
    private List<Dialog> dialogs;

    /**
     * Static and shared by every stranger profile, and kept separate from
     * SelfProfileFragment.followCount. Each new view resets it to zero until its own count arrives.
     */
    static Long followCount = 0l;

    public StrangerProfileFragment() {
        dialogs = new ArrayList<Dialog>();
    }

    /**
     * The bean is stored as a Serializable under the section_number key, which onCreateView reads
     * back.
     */
    public static StrangerProfileFragment newInstance(ContactBean bean) {
        StrangerProfileFragment fragment = new StrangerProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("section_number", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than kept in a field set by newInstance, so a recreated fragment gets
        // the bean back from its arguments.
        contactBean = (ContactBean) getArguments().getSerializable("section_number");

        View rootView = inflater.inflate(LayoutRes.fragment_profile_stranger, container, false);

        // Must come after contactBean is set, because setupToolbar checks whether the contact is
        // an official account.
        setupToolbar(rootView);

        AvatarView avatarView = (AvatarView) rootView.findViewById(ViewIds.avatar);
        nickNameView = (TextView) rootView.findViewById(ViewIds.nick_name);
        fansCountView = (TextView) rootView.findViewById(ViewIds.fans_cnt);
        avatarView.setAvatarUri(contactBean.getAvatar());
        avatarView.setOnClickListener(this);
        nickNameView.setText(contactBean.getNickName());
        followCount = 0l;
        fansCountView.setText(String.format(getString(StringResources.follow_cnt), followCount));

        rootView.findViewById(ViewIds.fab).setOnClickListener(this);
        // The floating button is forced visible; onClick turns its press into a friend request.
        rootView.findViewById(ViewIds.fab).setVisibility(View.VISIBLE);

        LinearLayout detailLayout = (LinearLayout) rootView.findViewById(ViewIds.detail_layout);
        fillDetails(detailLayout, inflater);

        ContactNetwork.getInstance(getActivity()).fetchFansCount(
                "", contactBean.getUid(), new StrangerFollowCountCallback(this));

        // The refresh query needs the current account's uid, so it runs only when logged in.
        // Otherwise the argument bean stays on screen.
        if (AccountManager.getInstance().isLoggedIn()) {
            ContactManager cm = new ContactManager();
            cm.requestContacts(getActivity(),
                    ChatManager2.getInstance().getCurrentAccount().getUid(),
                    new String[] {contactBean.getUid()},
                    new ContactRefreshCallback(this, avatarView, detailLayout, inflater));
        }

        return rootView;
    }

    /**
     * Appends the ID row and, if known, the gender row from contactBean, using fixed English
     * labels. It does not clear the layout, so ContactRefreshCallback removes old rows before
     * calling it.
     */
    final void fillDetails(ViewGroup detailLayout, LayoutInflater inflater) {
        if (!isAdded()) {
            return;
        }
        addDetailRow(detailLayout, inflater, "ID:", contactBean.getUid());
        // Gender 0 shows the man text, any other value the woman text, and null an empty string
        // that addDetailRow drops.
        addDetailRow(detailLayout, inflater, "Gender:",
                contactBean.getGender() != null ? getResources().getString(
                        contactBean.getGender() == 0 ? StringResources.profile_gender_man
                                : StringResources.profile_gender_woman)
                        : "");
    }

    private void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(ViewIds.toolbar);
        // 4: home as up
        toolbar.getWrapper().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        toolbar.setNavigationOnClickListener(new StrangerBackClickListener(this));
        // Official accounts get only the back arrow and no more menu, so follow and unfollow are
        // not offered for them.
        if (this.isOfficialAccount()) {
            return;
        }
        toolbar.inflateMenu(MenuRes.menu_profile_friend);
        toolbar.setOnMenuItemClickListener(new StrangerMoreMenuListener(this, toolbar));
    }

    private boolean isOfficialAccount() {
        // False when contactBean is null; only the flag value 1 counts as official.
        return (this.contactBean != null) && (this.contactBean.getIsOfficialAccount() == 1);
    }

    /**
     * Adds a labeled row only for non-empty content; for example, a null uid adds nothing. Returns
     * whether a row was added.
     */
    private boolean addDetailRow(ViewGroup parent, LayoutInflater inflater, String label, String content) {
        if (!TextUtils.isEmpty(content)) {
            View item = inflater.inflate(LayoutRes.profile_item, parent, false);
            ((TextView) item.findViewById(ViewIds.title)).setText(label);
            ((TextView) item.findViewById(ViewIds.content)).setText(content);
            parent.addView(item);
            return true;
        }
        return false;
    }

    /**
     * Builds a full-window translucent dialog holding the more menu. Once shown, it is placed at
     * the top end of the screen, level with the given view.
     */
    final void showMoreMenu(View view) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(
                LayoutRes.dialog_profile_more_layout, null);
        // The setting entry is always hidden, so its dismiss listener cannot be clicked.
        dialogView.findViewById(ViewIds.setting).setVisibility(View.GONE);
        // With no contact, follow is offered; followOrUnfollow then reports that the user does not
        // exist.
        if (contactBean == null) {
            dialogView.findViewById(ViewIds.unfollow).setVisibility(View.GONE);
            dialogView.findViewById(ViewIds.follow).setVisibility(View.VISIBLE);
        } else {
            boolean followed = false;
            // Linear scan of the followed users by uid. The loop does not stop at a match, so it
            // only records whether any entry matches.
            for (VoUserBase user : WallpaperManager2.approvedUsers) {
                if (TextUtils.equals(user.getUid(), contactBean.getUid())) {
                    followed = true;
                }
            }
            if (followed) {
                dialogView.findViewById(ViewIds.unfollow).setVisibility(View.VISIBLE);
                dialogView.findViewById(ViewIds.follow).setVisibility(View.GONE);
            } else {
                dialogView.findViewById(ViewIds.unfollow).setVisibility(View.GONE);
                dialogView.findViewById(ViewIds.follow).setVisibility(View.VISIBLE);
            }
        }
        dialogView.findViewById(ViewIds.follow).setOnClickListener(new FollowClickListener2(this, dialog));
        dialogView.findViewById(ViewIds.unfollow).setOnClickListener(new UnfollowClickListener2(this, dialog));
        dialogView.findViewById(ViewIds.setting).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touching outside the content cancels the popup.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        // Tracked so onDestroy can dismiss it if the fragment is destroyed while it is open.
        dialogs.add(dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With TOP gravity, wl.y is an offset from the top of the screen. For example, a toolbar
        // at screen y 75 puts the popup 75 pixels down.
        window.setGravity(Gravity.TOP | Gravity.END);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.y = y;
        window.setAttributes(wl);
    }

    /**
     * Shared path for the follow and unfollow entries. It checks that a contact exists and that
     * the user is logged in, then sends the request through a new WallpaperManager2 whose callback
     * shows a toast.
     */
    void followOrUnfollow(boolean follow) {
        if (contactBean == null) {
            Toast.makeText(ChatManager2.getContext(), StringResources.user_does_not_exist, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            showUnlockDialog();
            return;
        }
        // Following sends a VoUserBase built from the avatar, nickname and uid, while unfollowing
        // needs only the uid.
        VoUserBase user = new VoUserBase();
        user.setAvatar(contactBean.getAvatar());
        user.setNickName(contactBean.getNickName());
        user.setUid(contactBean.getUid());
        if (follow) {
            new WallpaperManager2().followUser(user, new FollowResultCallback2(this));
        } else {
            new WallpaperManager2().unfollowUser(contactBean.getUid(), new UnfollowResultCallback2(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.avatar) {
            // Avatar clicks open the full image only when the contact has an avatar URL.
            String icon = contactBean.getAvatar();
            if (!TextUtils.isEmpty(icon)) {
                ImageDetailActivity.startWithTransition(getActivity(), v, icon, ImageUrlCropUtil.cropUrl(icon, v));
            }
        }
        else if (id == ViewIds.fab) {
            // A friend request carries the current account's uid and nickname, so it needs a
            // signed-in user.
            if (!AccountManager.getInstance().isLoggedIn()) {
                showUnlockDialog();
                return;
            }
            // system setting 128 sends the request through the apply screen
            if (contactBean.getSystemSetting(128)) {
                AddFriendApplyActivity.start(this, contactBean.getUid(), 5905);
            } else {
                // Otherwise the request goes straight to the server with the current user's uid
                // and nickname, and AddFriendCallback reports the result.
                ContactNetwork.getInstance(getActivity()).applyContact(new AddFriendCallback(this),
                        ChatManager2.getInstance().getCurrentAccount().getUid(),
                        contactBean.getUid(),
                        ChatManager2.getInstance().getCurrentAccount().getNickName());
            }
        }
    }

    /**
     * Login prompt for account-only actions. OK starts login through UnlockLoginClickListener, and
     * cancel runs CancelClickListener. It is shown with the activity's framework FragmentManager
     * under a fixed tag.
     */
    private void showUnlockDialog() {
        CustomDialogFragment.newInstance()
                .setIcon(DrawableRes.dialog_unlock_function_head)
                .setMessage(StringResources.dialog_unlock_function_content)
                .setTitle(StringResources.dialog_unlock_function_title)
                .setOkButton(StringResources.dialog_login_ensure, new UnlockLoginClickListener(this))
                .setCancelButton(StringResources.dialog_login_cancel, new CancelClickListener(this))
                .show(getActivity().getFragmentManager(), "UnlockFunctionDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses every popup still tracked, then empties the list so the dialogs are no longer
        // held.
        for (Dialog dlg : dialogs) {
            if (dlg != null) {
                dlg.dismiss();
            }
        }
        dialogs.clear();
    }
}
