/*
 * Profile editing screen for the current account's nickname and avatar. handleIntent shows the
 * passed ID, takes the current account and creates the local account directories. Picking an
 * avatar stores the chosen file. save then either uploads that file through AvatarUploadCallback
 * or writes the nickname into the account and sends updateProfile. The back button is handed to
 * ContactLoginHelper instead of the default handling.
 */
package com.evrotia.socialscreen.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.setting.AvatarSelectActivity;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.heart.work.net.impl.UploadFileImpl;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.common.CustomEditText;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;

/**
 * 资料修改页面
 */
public class SocialProfileActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Computed once, when the class loads, from the external storage path.
	 */
	public static final String ACCOUNT_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/account/";
	private static final String ICON_CACHE_DIR = ACCOUNT_DIR + "icon_cache/";
	Button doneButton;
	private AvatarView avatarView;
	AccountBean account;
	private CustomEditText nickNameEdit;
	File avatarFile;
	String nickName;

	public static void start(final Context context, final String accountId) {
		Intent intent = new Intent(context, SocialProfileActivity.class);
		intent.putExtra("GO_ID", accountId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the other views are looked up, and finds the account TextView itself.
		handleIntent(getIntent());
		avatarView = (AvatarView) findView(ViewIds.avatar);
		avatarView.setOnClickListener(this);
		nickNameEdit = (CustomEditText) findView(ViewIds.nick_name);
		nickNameEdit.setTextListener(new NickNameWatcher(this));
		doneButton = (Button) findView(ViewIds.done);
		doneButton.setOnClickListener(this);
	}

	@Override
	protected void handleIntent(final Intent intent) {
		if (null != intent) {
			TextView goId = (TextView) findView(ViewIds.account);
			goId.setText("ID: " + intent.getStringExtra("GO_ID"));
		}
		account = ChatManager2.getInstance().getCurrentAccount();

		// mkdir creates only one directory level, so the account directory is created before its
		// icon_cache child.
		File file = new File(ACCOUNT_DIR);
		File cacheDir = new File(ICON_CACHE_DIR);
		if (!file.exists()) {
			file.mkdir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_social_profile;
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == ViewIds.avatar) {
			// onActivityResult matches request code 17 to read the chosen path.
			AvatarSelectActivity.launch(this, 17);
		} else if (id == ViewIds.done) {
			save();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Only a RESULT_OK reply to request 17 that carries data sets the avatar; all
				// other replies are ignored.
				case 17:
					if (data != null) {
						String avatarPath = data
								.getStringExtra("avatar_path_extra");
						setAvatarFile(new File(avatarPath));
					}
					break;
				default:
					break;
			}
		}
	}

	private void setAvatarFile(final File file) {
		avatarFile = file;
		// The path is wrapped as a file URI for the image loader; a null file clears the avatar
		// with an empty URI.
		avatarView.setAvatarUri(file != null ? Scheme.FILE.wrap(file.getPath()) : "");
	}

	public void updateProfile(final AccountBean bean) {
		AccountApi.getInstance(this).updateProfile(bean, new ProfileUpdateCallback(this));
	}

	private void save() {
		// The nickname is checked first, so nothing is sent while it is blank.
		if (validateNickName()) {
			// If a chosen file exists, the upload path runs; on this branch the nickname is not
			// written into the account here.
			if (hasAvatarFile()) {
				UiHelper.showDialog(getFragmentManager(), false, "updateImage");
				ChatManager2 imManager = ChatManager2.getInstance();
				String accountId = imManager.getCurrentUid();
				UploadFileImpl.getInstance(this).uploadFile(new AvatarUploadCallback(this),
						accountId, avatarFile);
			} else {
				UiHelper.showDialog(getFragmentManager(), false, "updateProfile");
				// Writes the nickname into the account taken in handleIntent before sending it.
				account.setNickName(nickName);
				updateProfile(account);
			}
		}
	}

	private boolean hasAvatarFile() {
		if (avatarFile != null && avatarFile.exists()) {
			return true;
		}
		return false;
	}

	private boolean validateNickName() {
		// Trimmed first, so a nickname of only spaces counts as empty and shows the tip.
		nickName = nickNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			showToast(getString(StringResources.tip_sign_nickname));
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back handling does not run.
		ContactLoginHelper.backFromProfile(this);
	}
}
