/*
 * Shows the current desktop wallpaper in one of three ways, chosen by the live_wallpaper_type
 * extra: from a chat message, from a serialized LiveWallpaperBean, or from a drawable resource id.
 * Any other type finishes the screen at once. For a message, the peer is the sender of a received
 * message or the recipient of a sent one, and becomes the contact whose avatar, name and follow
 * button initAuthor shows or hides. Loading the bean goes through CurrentWallpaperDetailRunnable,
 * run directly in onCreate and again 800 ms after a reload tap.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperView;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

/**
 * 当前桌面壁纸的详情：来自消息的壁纸显示发送者并可关注，自己做的动态壁纸或内置壁纸只显示壁纸
 */
public class CurrentLiveWallpaperDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /** Type of the current wallpaper, as the weather widget passes it. */
    static final int TYPE_RES = 48;
    static final int TYPE_LIVE_WALLPAPER = 50;
    static final int TYPE_MESSAGE = 52;

    boolean pendingFlag;
    ProgressTextView2 followButton;
    /**
     * Set only for TYPE_MESSAGE; when it is null, initAuthor hides the avatar, name and follow
     * button.
     */
    ContactBean contact;
    LiveWallpaperView wallpaperView;
    /**
     * Null for TYPE_RES; when it is null, no load runnable is started.
     */
    LiveWallpaperBean wallpaperBean;
    ProgressBar progressView;
    View loadFailLayout;
    View reloadView;

    public static void start(Context context, int from, int type, String messageId) {
        // Only the id travels in the intent; onCreate looks up the message again.
        context.startActivity(intent(context, from, type).putExtra("message_id", messageId));
    }

    public static void start(Context context, int from, int type, LiveWallpaperBean bean) {
        context.startActivity(intent(context, from, type).putExtra("live_wallpaper_bean", bean));
    }

    public static void start(Context context, int from, int type, int resId) {
        context.startActivity(intent(context, from, type).putExtra("res_id", resId));
    }

    private static Intent intent(Context context, int from, int type) {
        Intent i = new Intent(context, CurrentLiveWallpaperDetailActivity.class);
        i.putExtra("from", from);
        i.putExtra("live_wallpaper_type", type);
        // NEW_TASK lets the start methods be called from a context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_favorite_live_wallpaper_detail);
        wallpaperView = (LiveWallpaperView) findViewById(ViewIds.wallpaper);
        progressView = (ProgressBar) findViewById(ViewIds.progress_view);
        loadFailLayout = findViewById(ViewIds.load_fail_layout);
        reloadView = findViewById(ViewIds.reload);
        followButton = (ProgressTextView2) findViewById(ViewIds.follow);
        findViewById(ViewIds.back).setOnClickListener(this);
        // This is already the wallpaper on the desktop: nothing to set or report.
        findViewById(ViewIds.set_wallpaper).setVisibility(View.GONE);
        findViewById(ViewIds.more).setVisibility(View.GONE);

        // The default of 0 matches no type, so a missing extra ends up in the finish branch.
        int type = getIntent().getIntExtra("live_wallpaper_type", 0);
        if (type == TYPE_MESSAGE) {
            EMMessage message = EMChatManager.getInstance().getMessage(getIntent().getStringExtra("message_id"));
            // A message id with no stored message closes the screen before anything else is shown.
            if (message == null) {
                finish();
                return;
            }
            wallpaperBean = ChatManager.getWallpaperBean(message);
            // For example, a message sent by this user to "u2" has a direction other than RECEIVE,
            // so the peer is its recipient, "u2".
            String peerId = message.direct == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
            contact = ChatManager2.getInstance().getContactMapByUid().get(peerId);
            // An unknown peer gets a stub holding only its uid; the avatar and name are still
            // looked up by that uid.
            if (contact == null) {
                contact = new ContactBean();
                contact.setUid(peerId);
            }
        } else if (type == TYPE_LIVE_WALLPAPER) {
            wallpaperBean = (LiveWallpaperBean) getIntent().getSerializableExtra("live_wallpaper_bean");
        } else if (type == TYPE_RES) {
            wallpaperView.setImageResource(getIntent().getIntExtra("res_id", 0));
            progressView.setVisibility(View.GONE); // nothing to load
        } else {
            finish();
            return;
        }
        // Runs for all three types; contact is still null for the last two, which hides the author
        // views.
        initAuthor();
        if (wallpaperBean != null) {
            // Runs directly on the main thread in onCreate rather than being posted.
            new CurrentWallpaperDetailRunnable(this).run();
        }
    }

    private void initAuthor() {
        AvatarView avatarView = (AvatarView) findViewById(ViewIds.avatar);
        TextView nameView = (TextView) findViewById(ViewIds.name);
        if (contact == null) {
            avatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            return;
        }
        avatarView.setUserId(contact.getUid());
        nameView.setText(ChatManager2.getInstance().getDisplayName(contact.getUid()));
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        // The user's own wallpaper shows the author but no follow button.
        if (TextUtils.equals(ChatManager2.getInstance().getCurrentUid(), contact.getUid())) {
            followButton.setVisibility(View.GONE);
            return;
        }
        // The two labels are used by the button for its follow and following states.
        followButton.setShowText(new String[]{getString(StringResources.wallpaper_detail_follow),
                getString(StringResources.wallpaper_detail_following)});
        // The initial state comes from whether approvedUsers contains a user built from this
        // contact.
        followButton.setInverse(WallpaperManager2.approvedUsers.contains(toUser()));
        // onClick only starts the progress animation. followUser and loadTargetInfo are not called
        // in this class; they are package-visible, and the helper classes here are each given this
        // activity.
        followButton.setAnimationListener(new CurrentFollowAnimationListener(this));
        followButton.setOnClickListener(this);
    }

    private VoUserBase toUser() {
        // Built fresh on each call from the contact; a stub contact gives a null nickname and
        // avatar.
        VoUserBase user = new VoUserBase();
        user.setUid(contact.getUid());
        user.setNickName(contact.getNickName());
        user.setAvatar(contact.getAvatar());
        return user;
    }

    final void followUser() {
        new WallpaperManager2().followUser(toUser(), new CurrentFollowStateCallback(this));
    }

    /** In the following state the button unfollows the sender. */
    final void loadTargetInfo() {
        // Unfollowing needs only the uid, not a full user object.
        new WallpaperManager2().unfollowUser(contact.getUid(), new CurrentFollowStateReverseCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back) {
            finish();
        } else if (id == ViewIds.avatar || id == ViewIds.name) {
            // Safe to use contact here because the avatar and name get this click listener only
            // when contact is non-null.
            ProfileActivity.start(this, contact.getUid());
        } else if (id == ViewIds.follow) {
            // Following needs an account; otherwise the unlock dialog offers the login.
            if (!AccountManager.getInstance().isLoggedIn()) {
                CustomDialogFragment.newInstance()
                        .setIcon(DrawableRes.dialog_unlock_function_head)
                        .setMessage(StringResources.dialog_unlock_function_content)
                        .setTitle(StringResources.dialog_unlock_function_title)
                        .setOkButton(StringResources.dialog_login_ensure, new CurrentWallpaperActionClickListener(this))
                        .setCancelButton(StringResources.dialog_login_cancel, new CurrentDetailNoOpClickListener(this))
                        .show(getFragmentManager(), "UnlockFunctionDialog");
            } else {
                // Logged in: the progress animation starts, and the follow request is left to its
                // listener.
                followButton.startProgressAnimation();
            }
        } else if (id == ViewIds.reload) {
            // The listener is removed so that repeated taps during the delay do not queue more
            // load runnables.
            reloadView.setOnClickListener(null);
            progressView.setVisibility(View.VISIBLE);
            // The progress bar shows at once, and the reload runs 800 ms later.
            progressView.postDelayed(new CurrentWallpaperDetailRunnable(this), 800);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // followButton is assigned in onCreate before either early finish, so the check only
        // guards the case where onCreate stopped before that line.
        if (followButton != null) {
            followButton.stop();
        }
    }
}
