/*
 * Exercises the wallpaper square through WallpaperManager2 against the test backend, switching the
 * signed-in user between steps. Ann follows Bob, then Bob uploads. Ann finds the upload on the
 * leaderboard, records setting it as wallpaper, reads its count back as 1 and favourites it. The
 * server then bars Bob from publishing, after which uploads return a UserAppealModel instead of
 * the counts map, with status 0 before his appeal and 1 after it. Each asynchronous result is read
 * through a Reply's await().
 */
package com.evrotia.heart;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.UserAppealModel;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail.UploadWallpaperType;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultObjectNetListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.evrotia.heart.HeartTestSupport.Reply;
import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WallpaperJobTest extends BackendTest {

    /** Upload results: the counts map, or the appeal state when the user may not publish. */
    static class Upload extends DefaultObjectNetListener<Object> {
        /**
         * Every callback below forwards into this one Reply, so upload() awaits a single result
         * whichever callback the listener receives.
         */
        final Reply<Object> reply = new Reply<>();

        @Override
        public void onSuccess(HttpAction what, Object data) {
            reply.onSuccess(what, data);
        }

        @Override
        public void onObject(Object object) {
            // A bare object reply has no action to report, so null is passed; upload() reads only
            // the data.
            reply.onSuccess(null, object);
        }

        @Override
        public void onFailure(HttpAction what, int code) {
            // Failures go to the Reply's error path with the action and code rather than being
            // dropped.
            reply.onError(what, code);
        }
    }

    /**
     * Uploads a fixed image URL and thumbnail URL with no animation clips as a common wallpaper.
     * It returns the data the listener received: a Map while the signed-in user may publish, or a
     * UserAppealModel once barred, as the test below checks.
     */
    private Object upload() throws Exception {
        Upload upload = new Upload();
        new WallpaperManager2().uploadWallpaper("http://img/w.jpg", "http://img/t.jpg",
                new ArrayList<AnimationClipsBean>(), UploadWallpaperType.common, upload);
        return upload.reply.await().data;
    }

    @Test
    public void uploadFetchFollowFavouriteAndAppeal() throws Exception {
        AccountBean bob = HeartTestSupport.signUp(server, "13500000001", "b");
        HeartTestSupport.signUp(server, "13500000002", "a");
        HeartTestSupport.signIn("13500000002", "a");
        VoUserBase author = new VoUserBase();
        author.setUid(bob.getUid());
        Reply<Object> followed = new Reply<>();
        new WallpaperManager2().followUser(author, followed);
        // Only the action tag of the follow reply is checked.
        assertEquals(HttpAction.what_follow, followed.await().action);

        HeartTestSupport.signIn("13500000001", "b");
        assertTrue(upload() instanceof Map);

        HeartTestSupport.signIn("13500000002", "a");
        Reply<Object> board = new Reply<>();
        new WallpaperManager2().fetchLeaderboard(board);
        // The leaderboard is fetched through one WallpaperManager2 and read through a new one, so
        // the list is kept beyond the instance that fetched it.
        board.await();
        List<VoWallpaperDetail> newest = new WallpaperManager2().getLeaderboardWallpapers();
        assertEquals(1, newest.size());
        VoWallpaperDetail detail = newest.get(0);
        assertEquals(bob.getUid(), detail.getBase().getUid());

        Reply<Object> favourite = new Reply<>(); // set as wallpaper: the square detail records it (funid 219)
        new WallpaperManager2().recordSetWallpaper(String.valueOf(detail.getId()), favourite);
        favourite.await();
        Reply<Map<Long, Integer>> counts = new Reply<>();
        new WallpaperManager2().fetchWallpaperCounts(new String[] {String.valueOf(detail.getId())}, counts);
        // Ids go out as strings but the counts map is keyed by Long. One set-wallpaper record
        // yields a count of 1.
        assertEquals(Integer.valueOf(1), counts.await().data.get(detail.getId()));
        // addFavorite takes no callback; loadFavorites is expected to return the detail just added
        // as its first entry.
        new WallpaperManager2().addFavorite(detail);
        Reply<List<VoWallpaperDetail>> favourites = new Reply<>();
        new WallpaperManager2().loadFavorites(app(), favourites);
        assertEquals(detail.getId(), favourites.await().data.get(0).getId());

        // a barred author is told where his appeal stands
        server.barPublishing(bob.getUid());
        HeartTestSupport.signIn("13500000001", "b");
        assertEquals(0, ((UserAppealModel) upload()).getStatus());
        Reply<Object> appeal = new Reply<>();
        // The arguments are the appeal text, Bob's phone number and an empty third argument; only
        // the reply's action is checked.
        new WallpaperManager2().submitAppeal("please", "13500000001", "", appeal);
        assertEquals(HttpAction.what_appeal, appeal.await().action);
        assertEquals(1, ((UserAppealModel) upload()).getStatus());
    }
}
