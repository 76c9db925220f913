/*
 * Shows one contact's profile from the ContactBean given to newInstance, then refines it with two
 * requests started in onCreateView: the fans count, via FollowCountCallback, and fresh contact
 * data, via UserInfoCallback, which swaps the contact and calls renderDetails again. The toolbar's
 * more item opens showMoreDialog, whose entries call toggleFollow or open SettingFriendActivity.
 * The edit view starts the remark chain that ends in RemarkRefreshRunnable, which writes
 * remarkContent and contact. Popups are recorded so onDestroy can dismiss them.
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
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.ImageDetailActivity;
import com.evrotia.heart.ui.common.InputDialogFragment;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances: FollowCountCallback writes it, and a new view
     * shows its current value until its own request returns. Before any fetch that value is 0.
     */
    static Long fansCount = 0l;
    TextView remarkContent;
    /**
     * renderDetails re-adds this block to the detail layout after clearing it, so its place among
     * the rows depends on the account type.
     */
    private LinearLayout remarksLayout;
    TextView nickNameView;
    TextView fansCountView;

    /**
     * Starts as the argument copy. UserInfoCallback replaces it with the server copy, which the
     * listeners and callbacks in this package then read.
     */
    ContactBean contact;

    private List<Dialog> dialogs = new ArrayList<Dialog>();

    /**
     * onCreateView reads the contact back under the same section_number key; putSerializable needs
     * ContactBean to be Serializable.
     */
    public static ContactDetailFragment newInstance(ContactBean contact) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("section_number", contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        contact = (ContactBean) getArguments().getSerializable("section_number");
        View rootView = inflater.inflate(LayoutRes.fragment_profile_friend, container, false);
        setupToolbar(rootView);
        AvatarView avatarView = (AvatarView) rootView.findViewById(ViewIds.avatar);
        avatarView.setUser(contact);
        avatarView.setOnClickListener(this);
        rootView.findViewById(ViewIds.fab).setOnClickListener(this);
        rootView.findViewById(ViewIds.fab).setVisibility(View.VISIBLE);

        remarksLayout = (LinearLayout)rootView.findViewById(ViewIds.remarks_layout);
        remarkContent = (TextView) rootView.findViewById(ViewIds.remarks_content);
        rootView.findViewById(ViewIds.edit).setOnClickListener(this);
        nickNameView = (TextView) rootView.findViewById(ViewIds.nick_name);
        nickNameView.setText(contact.getNickName());
        fansCountView = (TextView) rootView.findViewById(ViewIds.fans_cnt);
        // The shared fansCount fills the follow_cnt pattern and may still be 0 or an earlier
        // fetched value.
        fansCountView.setText(String.format(getResources().getString(StringResources.follow_cnt), fansCount));
        LinearLayout detailLayout = (LinearLayout) rootView.findViewById(ViewIds.detail_layout);
        renderDetails(detailLayout, inflater);

        // The reply updates fansCount and, while the fragment is attached, fansCountView; the
        // request below then lets UserInfoCallback redraw avatar, nickname and details.
        ContactNetwork.getInstance(getActivity()).fetchFansCount(ChatManager2.getInstance().getCurrentAccount().getUid(),contact.getUid(),
                new FollowCountCallback(this));

        new ContactManager().requestContacts(getActivity(), ChatManager2.getInstance().getCurrentAccount().getUid(),
                new String[] { contact.getUid() }, new UserInfoCallback(this, avatarView, detailLayout, inflater));
        return rootView;
    }

    /**
     * Clears and rebuilds the rows on each call, so the second render from UserInfoCallback adds
     * no duplicates. It does nothing when detached, since getResources needs an attached fragment.
     * Official accounts get gender then remark; others get ID, remark, gender, location and email.
     */
    final void renderDetails(ViewGroup layout, LayoutInflater inflater) {
        if(isAdded()) {
            layout.removeAllViews();
        remarkContent.setText(contact.getDisplayName());

            if(isOfficialAccount()){
                // A null gender yields an empty string, so addDetailItem skips the row. 0 maps to
                // the man label and any other value, such as 1, to the woman label.
                String gender = contact.getGender() != null ? getResources().getString(contact.getGender() == 0 ? StringResources.profile_gender_man : StringResources.profile_gender_woman) : "";

                addDetailItem(layout, inflater, StringResources.profile_gender, gender);
                layout.addView(remarksLayout);
            }else {
                addDetailItem(layout, inflater, StringResources.profile_id, contact.getUid());
                layout.addView(remarksLayout);
                String gender = contact.getGender() != null ? getResources().getString(contact.getGender() == 0 ? StringResources.profile_gender_man : StringResources.profile_gender_woman) : "";

                addDetailItem(layout, inflater, StringResources.profile_gender, gender);
                addDetailItem(layout, inflater, StringResources.profile_location, contact.getAddress());
                addDetailItem(layout, inflater, StringResources.profile_email, contact.getEmail());
            }
        }
    }

    /**
     * Only an official flag of exactly 1 counts; a null contact counts as a regular account.
     */
    private boolean isOfficialAccount() {
        return contact != null && contact.getIsOfficialAccount() == 1;
    }

    /**
     * Official profiles get only the back arrow. The menu, whose more item opens the popup, is
     * inflated for all other accounts.
     */
    private void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(ViewIds.toolbar);
        toolbar.getWrapper().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        if (!isOfficialAccount()) {
            toolbar.inflateMenu(MenuRes.menu_profile_friend);
            toolbar.setOnMenuItemClickListener(new MoreMenuItemListener(this, toolbar));
        }
    }

    /**
     * With a null contact only follow is shown and settings is hidden. Otherwise follow or
     * unfollow is shown according to the current follow state.
     */
    final void showMoreDialog(View anchor) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        View layout = LayoutInflater.from(getActivity())
                                               .inflate(LayoutRes.dialog_profile_more_layout, null);
        if (contact == null) {
            layout.findViewById(ViewIds.unfollow).setVisibility(View.GONE);
            layout.findViewById(ViewIds.follow).setVisibility(View.VISIBLE);
            layout.findViewById(ViewIds.setting).setVisibility(View.GONE);
        } else {
            boolean alreadyFollow = false;
            // A contact counts as followed when some entry of approvedUsers has the same uid. The
            // OR keeps a match true through the rest of the loop, so a match at the first of three
            // users still ends true.
            for (VoUserBase user : WallpaperManager2.approvedUsers) {
                alreadyFollow = TextUtils.equals(user.getUid(), contact.getUid()) || alreadyFollow;
            }

            if (alreadyFollow) {
                layout.findViewById(ViewIds.unfollow).setVisibility(View.VISIBLE);
                layout.findViewById(ViewIds.follow).setVisibility(View.GONE);
            } else {
                layout.findViewById(ViewIds.unfollow).setVisibility(View.GONE);
                layout.findViewById(ViewIds.follow).setVisibility(View.VISIBLE);
            }
        }
        // Every entry gets a listener whatever its visibility; each listener holds the dialog so
        // it can dismiss it.
        layout.findViewById(ViewIds.follow).setOnClickListener(new FollowClickListener(this, dialog));
        layout.findViewById(ViewIds.unfollow).setOnClickListener(new UnfollowClickListener(this, dialog));
        layout.findViewById(ViewIds.setting).setOnClickListener(new SettingClickListener(this, dialog));
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                               ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogs.add(dialog);
        // Attributes are set after show(). WRAP_CONTENT replaces the MATCH_PARENT size from
        // setContentView, and with TOP gravity lp.y is an offset from the top. So an anchor 80
        // pixels down places the popup 80 pixels down at the end edge.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.END | Gravity.TOP);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = location[1];
        dialogWindow.setAttributes(lp);
    }

    /**
     * Follow sends a VoUserBase with avatar, nickname and uid; unfollow sends only the uid. The
     * result callbacks only show toasts, and a null contact just shows a user-missing toast.
     */
    void toggleFollow(boolean follow) {
        if (contact == null) {
            Toast.makeText(ChatManager2.getContext(),
                           StringResources.user_does_not_exist,
                           Toast.LENGTH_SHORT).show();
            return;
        }
        VoUserBase user = new VoUserBase();
        user.setAvatar(contact.getAvatar());
        user.setNickName(contact.getNickName());
        user.setUid(contact.getUid());
        if (follow) {
            new WallpaperManager2().followUser(user, new FollowResultCallback(this));
        } else {
            new WallpaperManager2().unfollowUser(contact.getUid(),
                                              new UnfollowResultCallback(this));
        }
    }

    /**
     * Returns true after adding a label and content row, or false, adding nothing, when content is
     * null or empty.
     */
    private boolean addDetailItem(
                                  ViewGroup detailLayout,
                                  LayoutInflater inflater,
                                  int labelRes,
                                  String content
    ) {
        if (!TextUtils.isEmpty(content)) {
            View detailItem = inflater.inflate(LayoutRes.profile_item, detailLayout, false);
            ((TextView) detailItem.findViewById(ViewIds.title)).setText(labelRes);
            ((TextView) detailItem.findViewById(ViewIds.content)).setText(content);

            detailLayout.addView(detailItem);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // An avatar tap opens the full image with a transition from the tapped view, plus a URL
        // derived by ImageUrlCropUtil. An empty avatar URL opens nothing.
        int viewId = v.getId();
        if (viewId == ViewIds.avatar) {
            String avatarUrl = contact.getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageDetailActivity.startWithTransition(
                    getActivity(), v,
                    avatarUrl,
                    ImageUrlCropUtil.cropUrl(avatarUrl, v)
                );
            }
        } else if (viewId == ViewIds.fab) {
            // Starts the screen bubble for this contact's uid, then closes the screen.
            ScreenBubbleService.startBubbleWithSource(8, getActivity(), contact.getUid(), true);
            getActivity().finish();
        }  else if (viewId == ViewIds.edit) {
            // The remark editor is prefilled with the current remark and limited to 16 characters;
            // RemarkInputCallback receives the text.
            InputDialogFragment.newInstance().setTitle(StringResources.profile_remark).setContent(contact.getRemark()).setMaxLength(16).setOnInputListener(new RemarkInputCallback(this)).show(getFragmentManager(), "remark");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses every recorded popup so none outlives the fragment, then empties the list.
        for (Dialog d : dialogs) {
            if (d != null) {
                d.dismiss();
            }
        }
        dialogs.clear();
    }

}
