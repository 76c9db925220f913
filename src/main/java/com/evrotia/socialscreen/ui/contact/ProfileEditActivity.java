/*
 * Edits the signed-in user's profile, loaded from AccountManager for the current uid. onCreate
 * fills the avatar, nickname, gender, address, phone and email from that account. Every text
 * change and gender update calls updateDoneMenu, which shows the done item only when a new avatar
 * file is waiting or a field differs from the loaded account. save validates the input first. If a
 * new avatar was picked, it starts the avatar upload; otherwise it calls saveProfile with a cloned
 * account. The uploading flag makes both save and saveProfile return at once while a request it
 * started is marked in flight.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.common.LengthLimitFilter;
import com.evrotia.heart.ui.setting.AvatarSelectActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.RegexUtil;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.io.File;

/**
 * 编辑个人信息
 */
public class ProfileEditActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    private Toolbar toolbar;
    private AccountBean account;
    private AvatarView avatarView;
    private EditText nickEdit;
    private TextView genderView;
    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    /**
     * Holds the chosen gender; onCreate derives it from the account's stored integer, and
     * saveProfile writes back its ordinal.
     */
    Gender gender;
    /**
     * Avatar picked in this session; it is non-null only when the picker returned a file that
     * existed at that moment.
     */
    File avatarFile;
    /**
     * Set before each network request starts; save and saveProfile do nothing while it is true.
     */
    boolean uploading;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_profile_self_editable);
        account = AccountManager.getInstance().loadAccount(ChatManager2.getInstance().getCurrentUid());
        initToolbar();

        avatarView = (AvatarView) findViewById(ViewIds.avatar);
        avatarView.setAvatarUri(account.getAvatar());
        avatarView.setOnClickListener(this);

        nickEdit = (EditText) findViewById(ViewIds.edit_nick);
        nickEdit.setText(account.getNickName());
        // Puts the cursor after the existing nickname so typing appends to it.
        nickEdit.setSelection(nickEdit.getText().length());
        // The watcher is added after setText, so filling the field does not trigger an early
        // updateDoneMenu.
        nickEdit.addTextChangedListener(this);
        // The filter is installed after setText, so a stored nickname is shown as loaded and only
        // new input is limited.
        nickEdit.setFilters(new InputFilter[] {new LengthLimitFilter(16)});

        genderView = (TextView) findViewById(ViewIds.gender);
        genderView.setOnClickListener(this);
        // A null stored gender maps to index 0, MALE. A stored value must lie in 0–2, the ordinal
        // range of Gender.
        gender = Gender.values()[account.getGender() == null ? 0 : account.getGender()];

        addressEdit = (EditText) findViewById(ViewIds.address);
        addressEdit.setText(account.getAddress());
        addressEdit.addTextChangedListener(this);

        phoneEdit = (EditText) findViewById(ViewIds.phone);
        phoneEdit.setText(account.getMobile());
        phoneEdit.addTextChangedListener(this);

        emailEdit = (EditText) findViewById(ViewIds.email);
        emailEdit.setText(account.getEmail());
        emailEdit.addTextChangedListener(this);

        // Runs after every field is filled, and its updateDoneMenu call sets the first done-item
        // state. For example, a null stored gender compared with MALE's ordinal 0 counts as a
        // change, so done starts visible.
        updateGenderText();

    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.getWrapper().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        toolbar.setNavigationOnClickListener(new ProfileEditBackListener(this));
        toolbar.inflateMenu(MenuRes.menu_profile_edit);
        toolbar.setOnMenuItemClickListener(new ProfileEditMenuListener(this));
    }

    /**
     * The done item stays hidden until there is something to save, either an existing picked
     * avatar file or a field that differs per hasChanges.
     */
    private void updateDoneMenu() {
        MenuItem menu = toolbar.getMenu().findItem(ViewIds.action_done);
        boolean changed = hasAvatarFile() || hasChanges();
        menu.setVisible(changed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.avatar) {
            AvatarSelectActivity.launch(this, AVATAR_SELECT_REQUEST_CODE);
        } else if (id == ViewIds.gender) {
            showGenderDialog(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AVATAR_SELECT_REQUEST_CODE: {
                    if (data != null) {
                        // The picker returns the chosen image path in this extra.
                        String path = data.getStringExtra("avatar_path_extra");
                        setAvatarFile(new File(path));
                        updateDoneMenu();
                    }
                }
                break;
            }
        }
    }

    private void setAvatarFile(File file) {
        if (file != null && file.exists()) {
            avatarView.setAvatarUri("file://" + file.getPath());
            avatarFile = file;
        } else {
            avatarView.setAvatarUri("");
            avatarFile = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One handler serves all four edit fields, so any edit re-evaluates the done item.
        updateDoneMenu();
    }


    private void showGenderDialog(View gender) {
        // A translucent, title-less dialog; its content covers the window so taps outside the menu
        // can cancel it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(this).inflate(LayoutRes.menu_select_gender, null);
        // Only the male and female entries get listeners, so OTHER cannot be picked from this
        // menu.
        contentView.findViewById(ViewIds.gender_male).setOnClickListener(new MaleGenderClickListener(this, dialog));

        contentView.findViewById(ViewIds.gender_female).setOnClickListener(new FemaleGenderClickListener(this, dialog));
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window is positioned after show(). Its top-left sits one padding above and left of
        // the gender view, and it is two paddings wider. Example: a view at (100, 400) that is 200
        // px wide, with padding 24 px, gives x=76, y=376 and width 248.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        int[] location = new int[2];
        gender.getLocationOnScreen(location);
        int padding = DisplayMetricsUtil.dipToPxWithInit(this, 8.0F);
        lp.width = gender.getWidth() + padding * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = location[0] - padding;
        lp.y = location[1] - padding;
        window.setAttributes(lp);
    }


    /**
     * MALE and FEMALE map to their string resources, while OTHER shows an empty label. The done
     * item is refreshed because a gender change can create or undo a difference.
     */
    final void updateGenderText() {
        if (genderView != null) {
            if (gender == Gender.MALE) {
                genderView.setText(getResources().getString(StringResources.profile_gender_man));
            } else if (gender == Gender.FEMALE) {
                genderView.setText(getResources().getString(StringResources.profile_gender_woman));
            } else {
                genderView.setText("");
            }
        }
        updateDoneMenu();
    }


    /**
     * Request code that onActivityResult matches for the avatar picker result.
     */
    static final int AVATAR_SELECT_REQUEST_CODE = 17;

    /**
     * Steps in order: ignore the call while a request is running, stop on invalid input, upload a
     * pending avatar first, else save changed fields, else just close because nothing changed.
     */
    final void save() {
        if (uploading || !validateInput()) {
            return;
        }
        if (hasAvatarFile()) {
            uploading = true;
            UiHelper.showDialog(getFragmentManager(), false, "upload_profile");
            AccountApi.getInstance(this).uploadAvatar(new AvatarUploadCallback2(this),
                    ChatManager2.getInstance().getCurrentUid(), avatarFile);
        } else if (hasChanges()) {
            saveProfile(account);
        } else {
            finish();
        }
    }


    /**
     * Edits are set on a clone, not on the passed account. The phone is trimmed and stored even
     * when empty, while an empty trimmed email is stored as null. Nickname and address are sent
     * untrimmed.
     */
    public void saveProfile(AccountBean account) {
        if (uploading) {
            return;
        }
        AccountBean newAccount = (AccountBean) account.clone();
        newAccount.setNickName(nickEdit.getText().toString());
        newAccount.setGender(gender.ordinal());
        newAccount.setAddress(addressEdit.getText().toString());
        String textPhone = phoneEdit.getText().toString().trim();
        newAccount.setMobile(textPhone);
        String textEmail = emailEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(textEmail)) {
            newAccount.setEmail(textEmail);
        } else {
            newAccount.setEmail(null);
        }
        uploading = true;
        UiHelper.showDialog(getFragmentManager(), false, "upload_profile");
        AccountApi.getInstance(this).updateProfile(newAccount, new ProfileEditCallback(this));
    }


    /**
     * The nickname must be non-empty. The email is optional, but when present after trimming it
     * must match RegexUtil.EMAIL_PATTERN. Each failure shows a long toast.
     */
    private boolean validateInput() {
        String nick = nickEdit.getText().toString();
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            Toast.makeText(this, StringResources.tip_sign_nickname, Toast.LENGTH_LONG).show();
            return false;
        } else if (!TextUtils.isEmpty(email)) {
            boolean ret = RegexUtil.EMAIL_PATTERN.matcher(email).matches();
            if (!ret) {
                Toast.makeText(this, StringResources.tip_get_email_fail,Toast.LENGTH_LONG).show();
            }
            return ret;
        }
        return true;
    }

    /**
     * A null gender always counts as a change. A stored null gender never equals an ordinal, so it
     * also counts as changed. Text comparisons are untrimmed, so an email with a trailing space
     * differs from the stored one even though saveProfile would save it trimmed.
     */
    final boolean hasChanges() {
        return !isSameText(account.getNickName(), nickEdit.getText())
                || gender == null
                || !Integer.valueOf(gender.ordinal()).equals(account.getGender())
                || !isSameText(account.getAddress(), addressEdit.getText())
                || !isSameText(account.getMobile(), phoneEdit.getText())
                || !isSameText(account.getEmail(), emailEdit.getText());
    }

    /**
     * Null and empty are treated as equal, so a null stored address matches an empty field.
     * Anything else must match character for character.
     */
    private boolean isSameText(CharSequence s1, CharSequence s2) {
        return ((s1 == null || s1.length() == 0) && (s2 == null || s2.length() == 0))
                || TextUtils.equals(s1, s2);
    }

    /**
     * Existence is checked again on each call, so a file deleted after picking no longer counts as
     * a pending avatar.
     */
    private boolean hasAvatarFile() {
        return avatarFile != null && avatarFile.exists();
    }


}
