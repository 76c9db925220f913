/*
 * Drives the live-wallpaper screens end to end under Robolectric, against the server that
 * BackendTest provides. Each test signs accounts up on the server, starts screens by replaying the
 * intents the app records, and taps through them. The helpers build on each other: square() boots
 * the launcher and swipes to the square fragment, cropAPhoto() walks the selector and crop screens
 * to the editor, and started() turns the recorded start queue into the next screen to build.
 * started() drains the whole queue, so each screen must be built from its intent before another
 * helper call drains it, or that intent is lost. The static lists WallpaperManager2.wallpapers and
 * approvedUsers are read after fetches and follows, and they are shared across the app.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import static com.evrotia.heart.HeartTestSupport.app;
import static com.evrotia.heart.HeartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.application.GOLauncherApp;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperCropActivity;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperMakeTest;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.heart.work.net.DefaultObjectNetListener;
import com.evrotia.heart.work.net.impl.UploadFileImpl;
import com.evrotia.socialscreen.R;
import com.evrotia.socialscreen.ui.contact.MyFollowingActivity;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The live-wallpaper square: the feed, a wallpaper's detail (set, follow), my wallpapers and following; publishing my own; the desktop's wallpaper detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GOLauncherApp.class) // the launcher's own start: the square is its page 0
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor shows the cropped picture (ImageView.setImageURI) and captures its screen
public class LiveWallpaperScreensTest extends BackendTest {

    /** The last screen of that class started (earlier starts, e.g. the login screen after a logout, are passed over). */
    private static Intent started(Class<?> screen) {
        Intent last = null;
        // Reads Robolectric's recorded start queue to its end, so every earlier start of any class
        // is consumed, and a later call sees only starts made after this one.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped rather than dereferenced. A match overwrites
            // last, so when the screen was started twice the later start wins.
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                last = i;
            }
        }
        // Null when no start of that class was recorded since the previous drain.
        return last;
    }

    /**
     * Writes a tiny valid PNG under the given name in the app's cache directory, replacing any
     * earlier file of that name, for upload or for use as a file URI.
     */
    private static File picture(String name) throws Exception {
        File picture = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(java.util.Base64.getDecoder().decode( // a 1x1 PNG
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaPgPAAODAgAApfuJAAAAAElFTkSuQmCC"));
        }
        return picture;
    }

    /** Runs the main looper with its clock going on (animations) until the condition holds. */
    private static void play(java.util.function.BooleanSupplier done) throws Exception {
        // Each poll advances the paused main looper by 100 ms of virtual time and runs whatever
        // falls due, so the square's 3 s delayed first fetch is reached after about 30 polls.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** The square page: from the launcher's start, its page 0, reached by a swipe right (see SquareJobTest). */
    private static DiscoveryLiveWallpaperFragment square() throws Exception {
        // Installs the apps and then starts the home screen, the same order SquareJobTest uses.
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        // A drag from x 40 to x 290 at the same height, 250 px rightwards, turns the workspace to
        // page 0, the square, as SquareJobTest asserts.
        DragSupport.swipe(launcher, 40, 300, 290, 300);
        // One virtual second lets the page turn settle before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(SupLauncher.class); // the screens the start opened are passed over: a test waits for the next one
        // The fragment is looked up by the launcher's container id, so this cast holds only while
        // the square is the fragment placed there.
        return (DiscoveryLiveWallpaperFragment) launcher.getFragmentManager().findFragmentById(R.id.screen_cell_contanier);
    }

    /** In the picture selector the square opened: a tap on the gallery's photo, then the crop's done; the editor opens. */
    private static LiveWallpaperEditorActivity cropAPhoto() throws Exception {
        // Grants storage read permission before the selector is built and queries the gallery.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the test gallery provider under the media store's authority, so the selector's
        // media queries reach it.
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, android.provider.MediaStore.AUTHORITY);
        // The provider serves this static file, so it is set and written before the selector is
        // built.
        LiveWallpaperMakeTest.Gallery.photo = new File(app().getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(LiveWallpaperMakeTest.Gallery.photo)) {
            // A blank 720x1280 picture (portrait, 9:16) is stored as a JPEG at quality 90, giving
            // the crop screen a full-size photo.
            android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The selector is built from the intent started by the square's camera or bomb flow, and
        // this call also discards any earlier starts.
        LiveWallpaperSelectorActivity selector = Robolectric.buildActivity(LiveWallpaperSelectorActivity.class,
                started(LiveWallpaperSelectorActivity.class)).setup().get();
        // Idling lets the gallery query fill the list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the one gallery photo; tapping it starts the crop screen.
        HeartTestSupport.tap(((RecyclerView) selector.findViewById(ViewIds.picture_recyclerView)).getChildAt(0));
        LiveWallpaperCropActivity crop = Robolectric.buildActivity(LiveWallpaperCropActivity.class,
                started(LiveWallpaperCropActivity.class)).setup().get();
        // The clock has to move for the done button to appear, so the wait uses play instead of a
        // plain idle.
        play(() -> crop.findViewById(ViewIds.done).getVisibility() == android.view.View.VISIBLE);
        HeartTestSupport.tap(crop.findViewById(ViewIds.done));
        // Cropping finishes asynchronously. peek leaves the start in the queue, so the started()
        // call below can still find the editor's intent.
        play(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LiveWallpaperEditorActivity.class,
                started(LiveWallpaperEditorActivity.class)).setup().get();
    }

    /**
     * Publishes one common wallpaper as its author. A second account then opens it from the
     * square's feed, sets it once, finds it in favourites and reports it, follows its author, and
     * finds him in its following list.
     */
    @Test
    public void theSquaresWallpaperIsOpenedItsAuthorFollowedAndItIsSet() throws Exception {
        // The author's account; its uid is what the feed row, the follow and the following list
        // are checked against.
        AccountBean bob = ServerSupport.signUp(server, "13700000001", "b");
        File picture = picture("w.png");
        HeartTestSupport.Reply<String> stored = new HeartTestSupport.Reply<>();
        // The picture is uploaded first, and the returned URL serves as both the wallpaper and the
        // thumbnail of the published entry, which has no animation clips.
        UploadFileImpl.getInstance(app()).uploadFile(stored, bob.getUid(), picture);
        String url = stored.await().data;
        HeartTestSupport.Reply<Object> published = new HeartTestSupport.Reply<>();
        new WallpaperManager2().uploadWallpaper(url, url, new ArrayList<AnimationClipsBean>(),
                VoWallpaperDetail.UploadWallpaperType.common, new DefaultObjectNetListener<Object>() {
                    @Override
                    public void onSuccess(com.evrotia.heart.work.action.HttpAction what, Object data) {
                        published.onSuccess(what, data);
                    }
                });
        // The wallpaper is published before the square opens, so the feed's first fetch already
        // includes it.
        published.await();

        DiscoveryLiveWallpaperFragment square = square();
        // A second account is signed up and signed in, and the rest of the test acts as that
        // account.
        ServerSupport.signUp(server, "13700000002", "a");
        HeartTestSupport.signIn("13700000002", "a");
        RecyclerView feed = (RecyclerView) square.getView().findViewById(ViewIds.live_wallpaper_recyclerView);
        play(() -> feed.getAdapter().getItemCount() == 1); // with none kept, it fetches its feed 3 s after it opens
        HeartTestSupport.tap(feed.getChildAt(0).findViewById(ViewIds.user_layout)); // the row's author strip: his profile
        assertEquals(bob.getUid(), started(ProfileActivity.class).getStringExtra("user_id"));
        // A tap on the row outside its author strip opens the detail screen instead of the
        // profile.
        HeartTestSupport.tap(feed.getChildAt(0));
        SquareLiveWallpaperDetailActivity detail = Robolectric.buildActivity(SquareLiveWallpaperDetailActivity.class,
                started(SquareLiveWallpaperDetailActivity.class)).setup().get();
        // The detail shows the author's display name, which is the text User followed by his phone
        // number.
        assertEquals("User13700000001", ((TextView) detail.findViewById(ViewIds.name)).getText().toString());

        play(() -> detail.wallpaperView.getLoadingStatus() == 18); // the picture has come from the server
        HeartTestSupport.tap(detail.findViewById(ViewIds.set_wallpaper));
        // The detail's numeric id, as a string, is the key that setCount asks the server about.
        String id = String.valueOf(detail.wallpaperDetail.getId());
        // The set is counted on the server asynchronously, so the test waits until the count for
        // this id reaches 1.
        play(() -> setCount(id) == 1);
        HeartTestSupport.tap(detail.findViewById(ViewIds.set_wallpaper)); // again: told so, counted once
        assertEquals(app().getString(StringResources.tip_set_as_wallpaper_already), ShadowToast.getTextOfLatestToast());
        // The detail's own count view agrees with the server after the repeated tap.
        assertEquals("1", ((TextView) detail.findViewById(ViewIds.count)).getText().toString());

        // my wallpapers, from the square's title menu: the favourites page holds it
        HeartTestSupport.tap(square.getView().findViewById(ViewIds.title_layout));
        // The title tap opens a menu dialog; its my-wallpaper entry starts
        // MyLiveWallpaperActivity.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.my_live_wallpaper));
        MyLiveWallpaperActivity mine = Robolectric.buildActivity(MyLiveWallpaperActivity.class,
                started(MyLiveWallpaperActivity.class)).setup().get();
        // Scans every attached page. The last favourites page found wins, and the result stays
        // null if none is attached.
        FavoriteWallpaperFragment favourites = null;
        for (android.support.v4.app.Fragment page : mine.getSupportFragmentManager().getFragments()) {
            favourites = page instanceof FavoriteWallpaperFragment ? (FavoriteWallpaperFragment) page : favourites;
        }
        // Copied into an effectively final local so that the lambdas below can capture it.
        FavoriteWallpaperFragment shown = favourites;
        // Setting the wallpaper puts it in the viewer's favourites, so the list fills with exactly
        // that one entry.
        await(() -> shown.wallpapers != null && shown.wallpapers.size() == 1);
        assertEquals(detail.wallpaperDetail.getId(), shown.wallpapers.get(0).getId());
        // its detail there reports it
        HeartTestSupport.tap(shown.recyclerView.getChildAt(0));
        FavoriteLiveWallpaperDetailActivity favourite = Robolectric.buildActivity(FavoriteLiveWallpaperDetailActivity.class,
                started(FavoriteLiveWallpaperDetailActivity.class)).setup().get();
        HeartTestSupport.tap(favourite.findViewById(ViewIds.more));
        // The report entry queues a confirm dialog fragment tagged report_wallpaper.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.report));
        // Idling commits that fragment transaction so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((android.support.v4.app.DialogFragment) favourite.getSupportFragmentManager()
                .findFragmentByTag("report_wallpaper")).getDialog().findViewById(ViewIds.ok));
        // The feedback toast confirms the report reached the server.
        await(() -> app().getString(StringResources.tip_feedback).equals(ShadowToast.getTextOfLatestToast()));

        // The square's detail screen is still alive, so its follow button now follows the author.
        HeartTestSupport.tap(detail.findViewById(ViewIds.follow));
        // approvedUsers is a static list in WallpaperManager2, so the check expects exactly one
        // entry and that entry must be the author.
        play(() -> WallpaperManager2.approvedUsers.size() == 1);
        assertEquals(bob.getUid(), WallpaperManager2.approvedUsers.get(0).getUid());

        // my following, from the same menu
        HeartTestSupport.tap(square.getView().findViewById(ViewIds.title_layout));
        // The same title menu's follow entry starts the following list.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.my_follow));
        MyFollowingActivity following = Robolectric.buildActivity(MyFollowingActivity.class,
                started(MyFollowingActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) following.findViewById(ViewIds.follow_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle(); // its window lays the list out
        // The check uses contains, so extra text around the name in the row still passes.
        assertTrue(((TextView) list.getChildAt(0).findViewById(ViewIds.name)).getText().toString().contains("User13700000001"));
    }

    /**
     * A new account makes a wallpaper from a gallery photo through the square's camera and shares
     * it. The test checks that the wallpaper leads the leaderboard as hers, deletes it from her
     * published page, and checks that her empty favourites page shows its tip and a button back to
     * the square.
     */
    @Test
    public void myWallpaperFromTheEditorIsSharedToTheSquareAndDeletedFromMyList() throws Exception {
        DiscoveryLiveWallpaperFragment square = square();
        AccountBean ann = ServerSupport.signUp(server, "13700000003", "a");
        // The camera button starts the picture selector that cropAPhoto continues from.
        HeartTestSupport.tap(square.getView().findViewById(ViewIds.camera));
        LiveWallpaperEditorActivity editor = cropAPhoto();
        // The editor's done starts the share screen, which is built next from its intent.
        HeartTestSupport.tap(editor.findViewById(ViewIds.done));
        LiveWallpaperShareActivity share = Robolectric.buildActivity(LiveWallpaperShareActivity.class,
                started(LiveWallpaperShareActivity.class)).setup().get();
        // share (not the drifting "bomb"): the button of whichever layout the screen shows
        HeartTestSupport.tap(share.findViewById(LiveWallpaperHelper.isBombAvailable(share)
                ? ViewIds.btn_wallpaper_share_boom : ViewIds.btn_share));
        // wallpaperId is set once the share's upload and publish finish, and play keeps the clock
        // moving for any delayed step.
        play(() -> share.wallpaperId != null);

        HeartTestSupport.Reply<Object> board = new HeartTestSupport.Reply<>();
        // fetchLeaderboard fills the static WallpaperManager2.wallpapers, and entry 0 is the one
        // just shared.
        new WallpaperManager2().fetchLeaderboard(board);
        board.await();
        assertEquals(ann.getUid(), WallpaperManager2.wallpapers.get(0).getBase().getUid());

        // my profile's menu -> my wallpapers, published page -> its detail -> delete
        ProfileActivity.start(app(), ann.getUid());
        // ProfileActivity.start only records the start, so the screen is built here from that
        // intent.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, started(ProfileActivity.class)).setup().get();
        // Idling lets the toolbar settle before its wallpaper action is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tapAction(profile.findViewById(ViewIds.toolbar), ViewIds.action_wallpaper);
        MyLiveWallpaperActivity mine = Robolectric.buildActivity(MyLiveWallpaperActivity.class,
                started(MyLiveWallpaperActivity.class)).setup().get();
        PublishedWallpaperFragment published = null;
        FavoriteWallpaperFragment favourites = null;
        // One pass over the pages finds both of them; the favourites page is kept for the swipe at
        // the end.
        for (android.support.v4.app.Fragment page : mine.getSupportFragmentManager().getFragments()) {
            published = page instanceof PublishedWallpaperFragment ? (PublishedWallpaperFragment) page : published;
            favourites = page instanceof FavoriteWallpaperFragment ? (FavoriteWallpaperFragment) page : favourites;
        }
        PublishedWallpaperFragment shown = published;
        // The published page lists the one wallpaper she shared.
        await(() -> shown.wallpapers != null && shown.wallpapers.size() == 1);
        HeartTestSupport.tap(shown.recyclerView.getChildAt(0));
        PublishedLiveWallpaperDetailActivity detail = Robolectric.buildActivity(PublishedLiveWallpaperDetailActivity.class,
                started(PublishedLiveWallpaperDetailActivity.class)).setup().get();
        HeartTestSupport.tap(detail.findViewById(ViewIds.more));
        // The delete entry queues a confirm dialog fragment tagged delete_wallpaper, and the idle
        // below commits it before the lookup.
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.delete));
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((android.support.v4.app.DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("delete_wallpaper")).getDialog().findViewById(ViewIds.ok));
        // Finishing is checked right after the confirm tap.
        assertTrue(detail.isFinishing());
        HeartTestSupport.Reply<List<VoWallpaperDetail>> left = new HeartTestSupport.Reply<>();
        // Loading her shared wallpapers from the server again shows that the delete reached the
        // server, not just the screen.
        new WallpaperManager2().loadSharedWallpapers(app(), left);
        assertTrue(left.await().data.isEmpty());

        // her favourites, a swipe away, have none: the page says so, and its button takes her to the square
        DragSupport.swipe(mine, 40, 240, 290, 240);
        // Lets the pager's scroll run its frames so that the favourites page is shown.
        DragSupport.frames(mine, 1000);
        FavoriteWallpaperFragment none = favourites;
        // Only non-null is awaited, because an empty list means the load finished with nothing in
        // it.
        await(() -> none.wallpapers != null);
        ArrayList<android.view.View> tip = new ArrayList<>();
        // The tip is found by the text of its string resource, searched across the page's views.
        none.getView().findViewsWithText(tip, app().getString(StringResources.live_wallpaper_go_to_discover_tips),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        // isShown also requires every parent to be visible, so this shows the empty-state tip is
        // really on screen.
        assertTrue(tip.get(0).isShown());
        HeartTestSupport.tap(none.getView().findViewById(ViewIds.view_wallpaper));
        // The button's intent is the next recorded start and carries to_discovery set to true.
        assertTrue(shadowOf(app()).getNextStartedActivity().getBooleanExtra("to_discovery", false));
    }

    /**
     * The square's bomb flow makes a drifting wallpaper. The editor's done asks again in a
     * BoomDialog, and confirming it publishes at once without a share screen. The leaderboard then
     * shows the wallpaper as hers, with the drifting type.
     */
    @Test
    public void aDriftingWallpaperIsPublishedStraightFromTheEditor() throws Exception {
        DiscoveryLiveWallpaperFragment square = square(); // its bomb, then the dialog's "now"
        AccountBean ann = ServerSupport.signUp(server, "13700000004", "a");
        // The bomb button shows a dialog fragment tagged BoomDialog, and its ok starts the picture
        // selector that cropAPhoto continues from.
        HeartTestSupport.tap(square.getView().findViewById(ViewIds.bomb));
        HeartTestSupport.tap(((android.app.DialogFragment) square.getFragmentManager().findFragmentByTag("BoomDialog"))
                .getDialog().findViewById(ViewIds.ok));
        LiveWallpaperEditorActivity editor = cropAPhoto();
        HeartTestSupport.tap(editor.findViewById(ViewIds.done));
        // Idling commits the editor's BoomDialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((android.app.DialogFragment) editor.getFragmentManager().findFragmentByTag("BoomDialog"))
                .getDialog().findViewById(ViewIds.ok));
        // shareReady turns true once the drifting wallpaper has been published.
        play(() -> editor.shareReady);

        HeartTestSupport.Reply<Object> board = new HeartTestSupport.Reply<>();
        new WallpaperManager2().fetchLeaderboard(board);
        board.await();
        VoWallpaperDetail published = WallpaperManager2.wallpapers.get(0);
        assertEquals(ann.getUid(), published.getBase().getUid());
        // The type is stored as the enum's ordinal, so drifting is compared by its ordinal.
        assertEquals(VoWallpaperDetail.UploadWallpaperType.drifting.ordinal(), published.getWallpaperType());
    }

    /**
     * A friend sends a wallpaper chat message. Once she lets him change her wallpaper, the message
     * becomes the desktop's wallpaper. The weather widget's tip then opens that wallpaper's
     * detail, which names the friend and lets her follow him.
     */
    @Test
    public void theDesktopsWallpaperFromAFriendsMessageShowsHimAndHeIsFollowedThere() throws Exception {
        AccountBean ann = ServerSupport.signUp(server, "13700000005", "a");
        AccountBean bob = ServerSupport.signUp(server, "13700000006", "b");
        // Makes the two accounts friends, using their passwords, before any message is sent.
        HeartTestSupport.befriend(ann, "a", bob, "b");
        LiveWallpaperBean bean = new LiveWallpaperBean();
        // The wallpaper URL is a file URI pointing at a local picture.
        bean.setmWallpaperUrl(Uri.fromFile(picture("wall.png")).toString());
        EMMessage message = ChatManager.getInstance().createWallpaperMessage(bean, 1L);
        message.setChatType(EMMessage.ChatType.Chat);
        // Her uid is the message's receiver, and the message is sent with no callback.
        message.setReceipt(ann.getUid());
        EMChatManager.getInstance().sendMessage(message, null);
        // Starts the launcher the same way square() does, but without a swipe.
        com.evrotia.golauncher.StartProgram.installApps();
        com.evrotia.golauncher.StartProgram.startHome();
        HeartTestSupport.signIn("13700000005", "a");
        // in his friend settings she lets him change her wallpaper
        android.support.v4.app.Fragment friend = com.evrotia.socialscreen.ui.contact.ContactScreensTest.openProfile(bob.getUid());
        HeartTestSupport.tapAction(friend.getView(), ViewIds.action_more);
        HeartTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.setting));
        // The setting screen is built from its recorded start, and then its wallpaper_message
        // option is tapped.
        HeartTestSupport.tap(Robolectric.buildActivity(com.evrotia.socialscreen.ui.contact.SettingFriendActivity.class,
                started(com.evrotia.socialscreen.ui.contact.SettingFriendActivity.class)).setup().get()
                .findViewById(ViewIds.wallpaper_message));
        // Waits until the contact's getSettings(2) reads true, so the permission is stored before
        // the message is announced.
        await(() -> com.evrotia.heart.emmob.manager.ContactManager.getContact(bob.getUid()).getSettings(2));
        // the stand-in holds one signed-in user, so the message came in as offline; the SDK announces one that comes in
        // while online so, and it becomes the desktop's wallpaper
        HeartTestSupport.settle(); // the login's own announcements are handled first
        // The ordered broadcast carries the message's id and sender under the extras msgid and
        // from.
        app().sendOrderedBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction())
                .putExtra("msgid", message.getMsgId()).putExtra("from", bob.getUid()), null);
        // The desktop's wallpaper view is found through the launcher's host, using the launcher's
        // own R id.
        com.evrotia.golauncher.blur.WallpaperView desktop = (com.evrotia.golauncher.blur.WallpaperView)
                com.evrotia.golauncher.AppGlobals.getDiyHost().findView(com.evrotia.golauncher.R.id.wallpaper_view);
        // The view records which message supplied its wallpaper, so matching ids show this message
        // was applied.
        play(() -> message.getMsgId().equals(desktop.getMessageId()));

        // a tap on the weather widget's wallpaper tip opens its detail
        com.evrotia.golauncher.diy.DragSupport.tap(com.evrotia.golauncher.AppGlobals.getDiyHost().getMainContainer()
                .findViewById(com.evrotia.golauncher.R.id.tips_layout));
        // The tip tap starts CurrentLiveWallpaperDetailActivity, which is built here from its
        // intent.
        CurrentLiveWallpaperDetailActivity detail = Robolectric.buildActivity(CurrentLiveWallpaperDetailActivity.class,
                started(CurrentLiveWallpaperDetailActivity.class)).setup().get();
        assertEquals("User13700000006", ((TextView) detail.findViewById(ViewIds.name)).getText().toString());
        HeartTestSupport.tap(detail.findViewById(ViewIds.follow));
        // As in the square test, approvedUsers must hold exactly one entry, the followed friend.
        play(() -> WallpaperManager2.approvedUsers.size() == 1);
        assertEquals(bob.getUid(), WallpaperManager2.approvedUsers.get(0).getUid());
    }

    /**
     * Asks the server for the set count of one wallpaper id and returns it, or 0 when the map has
     * no entry for that id.
     */
    private static int setCount(String id) {
        HeartTestSupport.Reply<Map<Long, Integer>> counts = new HeartTestSupport.Reply<>();
        new WallpaperManager2().fetchWallpaperCounts(new String[] {id}, counts);
        try {
            // The map is keyed by Long, so the string id is parsed back; looking up the String
            // itself would never match.
            Integer n = counts.await().data.get(Long.valueOf(id));
            return n == null ? 0 : n;
        } catch (InterruptedException e) {
            // Wrapping the interruption in AssertionError lets play's BooleanSupplier lambda call
            // this method, since it cannot throw a checked exception.
            throw new AssertionError(e);
        }
    }
}
