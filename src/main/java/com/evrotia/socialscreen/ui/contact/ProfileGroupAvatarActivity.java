/*
 * Shows a group's avatar from the cached group and lets the user replace it. Its edit button opens
 * the avatar picker. A non-empty path returned from the picker is uploaded through UploadFileImpl
 * with AvatarUploadCallback, behind a non-cancelable dialog. start uses startActivityForResult, so
 * the opening activity receives this screen's result.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.setting.AvatarSelectActivity;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.evrotia.heart.work.net.impl.UploadFileImpl;
import com.evrotia.socialscreen.ui.UiHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 群头像查看和改变编辑界面
 */
public class ProfileGroupAvatarActivity extends Activity implements View.OnClickListener {


    ImageView avatarView;
    String groupId;
    /**
     * Images are cached in memory and on disk, with a dark gray color shown for a failed load or
     * empty URI. RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageOnFail(android.R.color.darker_gray)
            .showImageForEmptyUri(android.R.color.darker_gray)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void start(Activity activity, int requestCode, String groupId) {
        Intent intent = new Intent(activity, ProfileGroupAvatarActivity.class);
        intent.putExtra("extra_group_id", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_profile_group_avatar);
        findViewById(ViewIds.back).setOnClickListener(this);
        findViewById(ViewIds.edit).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves groupId null, and the empty check below then closes
            // the screen.
            groupId = intent.getStringExtra("extra_group_id");
        }
        if (!TextUtils.isEmpty(groupId)) {
            // The group is read from the cache and used directly, so it must already be cached for
            // this id.
            SupGroupBean group = GroupManager.getGroup(groupId);
            avatarView = (ImageView) findViewById(ViewIds.avatar);
            ImageLoader.getInstance()
                    .displayImage(ImageUrlCropUtil.cropUrl(group.getAvatar(), avatarView), avatarView, displayOptions);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            finish();
        } else if (id == ViewIds.edit) {
            AvatarSelectActivity.launch(this, AVATAR_SELECT_REQUEST_CODE);
        }
    }

    /**
     * Request code matched in onActivityResult for the picker result.
     */
    static final int AVATAR_SELECT_REQUEST_CODE = 33;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AVATAR_SELECT_REQUEST_CODE: {
                    if (data != null) {
                        String path = data.getStringExtra("avatar_path_extra");
                        // An empty path from the picker is ignored, so nothing is uploaded.
                        if (!TextUtils.isEmpty(path)) {
                            uploadAvatar(new File(path));
                        }
                    }
                }
                break;
            }
        }
    }

    private void uploadAvatar(File avatar) {
        UiHelper.showDialog(getFragmentManager(), StringResources.upload_avatar, false, "upload");
        UploadFileImpl.getInstance(this)
                .uploadFile(new AvatarUploadCallback(this, avatar), ChatManager2.getInstance().getCurrentUid(), avatar);
    }
}
