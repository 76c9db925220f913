/*
 * Drives the friend-request screen end to end against a local backend with push. Accounts are
 * registered and signed in through the real account API and then the IM login. Requests go out
 * over the HTTP contact API and the IM contact manager, and the screen's list is checked through
 * its RecyclerView. Every wait polls through await, which idles the main looper so that callbacks
 * posted there can run. setUp clears the chat helper's private sdkInited flag by reflection before
 * ChatManager2.init, and tearDown stops the test's server.
 */
package com.evrotia.heart.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Friend requests: one is sent from the apply screen; one arrives, is listed and is accepted; the screen, left by HOME, outlives a deletion and a refusal; Retry on a refused one asks again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendRequestActivityTest {
    /**
     * A fresh backend for each test, started with push support in setUp and stopped in tearDown.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HeartTestSupport.serveWithPush();
        // The helper comes from a static getInstance2, so its sdkInited flag outlives a test; it
        // is set back to false before ChatManager2.init runs for this test's server.
        java.lang.reflect.Field inited = BaseChatSdkHelper.class.getDeclaredField("sdkInited");
        inited.setAccessible(true);
        inited.set(HxChatHelper.getInstance2(), false);
        ChatManager2.init(app);
        // Screens load avatars through the shared ImageLoader, which must be configured before its
        // first use.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls done for at most 15 seconds from the call. Each round idles the main looper so posted
     * callbacks run, then sleeps 5 ms so work on other threads can progress. A condition already
     * true returns at once without idling; past the deadline the test fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Collects one NetListener answer. The fields are volatile so that a write from whichever
     * thread delivers the answer is seen by the test thread polling them.
     */
    private static class Reply<T> implements NetListener<T> {
        volatile T data;
        volatile boolean done;

        @Override
        public void onSuccess(HttpAction what, T value) {
            data = value;
            done = true;
        }

        @Override
        public void onError(HttpAction what, int code) {
            // An error still ends the wait: the code is dropped and data stays null, so register,
            // for example, returns null for a failed call.
            done = true;
        }
    }

    /**
     * Registers an account by mobile with password pw and waits for the answer; the result is null
     * if the server reported an error.
     */
    private AccountBean register(String mobile) throws Exception {
        Reply<AccountBean> reply = new Reply<>();
        AccountApi.getInstance(app).register(reply, mobile, "", "pw", AccountAction.mobile);
        await(() -> reply.done);
        return reply.data;
    }

    /**
     * Switches the signed-in user: settles pending work, logs out whoever is signed in, logs in
     * over HTTP, then logs into the IM with the account returned. The order matters because
     * loginAccount needs login.data from the HTTP step.
     */
    private void signIn(AccountBean account) throws Exception {
        HeartTestSupport.settle();
        if (ChatManager2.getInstance().getCurrentAccount() != null) {
            AccountManager.getInstance().logout(app);
        }
        Reply<AccountBean> login = new Reply<>();
        AccountApi.getInstance(app).login(login, account.getMobile(), "pw", AccountAction.mobile);
        await(() -> login.done);
        // A one-element array lets the lambda write the result; 1 marks no answer yet, and the
        // wait ends on any other value the callback passes.
        final int[] chat = {1};
        AccountManager.getInstance().loginAccount(app, login.data, (result, params) -> chat[0] = result);
        await(() -> chat[0] != 1);
    }

    @Test
    public void requestIsListedAndAcceptingMakesFriendsAndGreetsAndTheScreenOutlivesADeletionAndARefusal() throws Exception {
        // Three accounts: Ann asks Bob, Bob asks Cat, and later steps act as each of them in turn.
        AccountBean bob = register("13700000001");
        AccountBean ann = register("13700000002");
        AccountBean cat = register("13700000005");
        signIn(ann);
        Reply<String> applied = new Reply<>();
        ContactNetwork.getInstance(app).applyContact(applied, ann.getUid(), bob.getUid(), "hi Bob");
        await(() -> applied.done);
        EMContactManager.getInstance().addContact(bob.getUid(), "hi Bob"); // the apply screen asks over the IM too
        signIn(bob);
        // Bob's invite list fills only once the IM delivers Ann's invitation after his login.
        await(() -> !InviteManager.getInstance().getInvites(app).isEmpty());
        Reply<String> asked = new Reply<>();
        ContactNetwork.getInstance(app).applyContact(asked, bob.getUid(), cat.getUid(), "hi Cat"); // Bob asks Cat
        await(() -> asked.done);

        // setup runs create, start and resume; the controller is kept to drive pause, stop,
        // restart and resume later.
        ActivityController<FriendRequestActivity> opened = Robolectric.buildActivity(FriendRequestActivity.class).setup();
        FriendRequestActivity screen = opened.get();
        RecyclerView list = (RecyclerView) screen.findViewById(ViewIds.friend_request_recyclerView);
        shadowOf(Looper.getMainLooper()).idle(); // the window is laid out
        // Only Ann's request is listed; Bob's own request to Cat, made over HTTP alone, adds no
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("hi Bob", ((TextView) row.findViewById(ViewIds.content)).getText().toString());

        // Tapping accept clears the invite once the server agrees, which the next wait checks.
        HeartTestSupport.tap(row.findViewById(ViewIds.add));
        await(() -> InviteManager.getInstance().getInvites(app).isEmpty());
        // three seconds after the server agreed, the new friend is greeted over the IM
        String tip = app.getString(StringResources.chat_friend_tip);
        // idleFor moves the looper clock 500 ms per round, so a greeting delayed three seconds
        // comes due after about six rounds; the last message in the conversation with Ann must
        // carry the tip text.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            List<EMMessage> chat = EMChatManager.getInstance().getConversation(ann.getUid()).getAllMessages();
            return !chat.isEmpty() && tip.equals(((TextMessageBody) chat.get(chat.size() - 1).getBody()).getMessage());
        });

        opened.pause().stop(); // HOME
        // While the screen is stopped, Ann deletes Bob and Cat refuses him; each change needs its
        // own user signed in, so the IM session switches users in turn.
        signIn(ann);
        EMContactManager.getInstance().deleteContact(bob.getUid()); // as her friend's settings delete
        signIn(cat);
        EMChatManager.getInstance().refuseInvitation(bob.getUid()); // Cat turns Bob's request down
        signIn(bob); // both reach Bob's screen
        // Runs what the deletion and refusal posted on Bob's side before the screen comes back.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen resumes only after both events arrived while it was stopped; the list and the
        // empty view are checked as it shows them then.
        opened.restart().resume();
        assertEquals(0, list.getAdapter().getItemCount()); // the accepted request is gone
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void retryOnARefusedRequestAsksAgain() throws Exception {
        AccountBean bob = register("13700000006");
        AccountBean cat = register("13700000007");
        signIn(bob);
        // A refusal from Cat is stored directly in Bob's invites, so the screen opens with one row
        // offering Retry.
        com.evrotia.heart.beans.InviteMessage refused = new com.evrotia.heart.beans.InviteMessage();
        refused.setFrom(cat.getUid());
        refused.setEmuStatus(com.evrotia.heart.beans.InviteMessage.InviteMesageStatus.BEREFUSED); // Cat turned Bob down
        InviteManager.getInstance().addInvite(app, refused);
        FriendRequestActivity screen = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(ViewIds.friend_request_recyclerView);
        shadowOf(Looper.getMainLooper()).idle(); // the window is laid out
        HeartTestSupport.tap(list.getChildAt(0).findViewById(ViewIds.add)); // Retry
        String asked = app.getString(StringResources.chat_friend_tip_successed);
        // The success toast shows that the request went out again.
        await(() -> asked.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Cat's first invite after her login must come from Bob, so Retry asked over the IM again.
        signIn(cat);
        await(() -> !InviteManager.getInstance().getInvites(app).isEmpty()); // Bob's new request reaches Cat
        assertEquals(bob.getUid(), InviteManager.getInstance().getInvites(app).get(0).getFrom());
    }

    @Test
    public void requestSentFromTheApplyScreenIsKeptAndReachesTheFriend() throws Exception {
        // signUp is called twice; the second leaves Ann as the signed-in user who searches and
        // applies.
        AccountBean bob = com.evrotia.heart.ui.setting.ServerSupport.signUp(server, "13700000003", "pw");
        AccountBean ann = com.evrotia.heart.ui.setting.ServerSupport.signUp(server, "13700000004", "pw"); // signed in
        SearchConditFriendActivity search = com.evrotia.socialscreen.ui.contact.ContactScreensTest.fromAddScreen(
                ViewIds.search, SearchConditFriendActivity.class);
        HeartTestSupport.type(search, ViewIds.search_new_friend_text, "User1370000000"); // both names: a list
        HeartTestSupport.tap(search.findViewById(ViewIds.search_contact_by_id));
        // peek waits without taking the intent; the next line takes it and builds the result
        // screen from it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Robolectric records startActivity without launching, so the recorded intent is built
        // into the real activity by hand.
        android.app.Activity results = Robolectric.buildActivity(com.evrotia.socialscreen.ui.contact.SearchResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the window is laid out
        HeartTestSupport.tap(((RecyclerView) results.findViewById(ViewIds.contact_search_result_recyclerView))
                .getChildAt(0).findViewById(ViewIds.add)); // Bob's row
        // The apply screen is built from the intent that the results screen started for Bob's row.
        AddFriendApplyActivity apply = Robolectric.buildActivity(AddFriendApplyActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        HeartTestSupport.tapAction(apply.getWindow().getDecorView(), ViewIds.action_add_new_friend_sendapply);
        // The apply screen finishes with RESULT_OK once the request is sent; Ann's store then
        // holds it first, with status APPLY.
        await(apply::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(apply).getResultCode());
        List<com.evrotia.heart.beans.InviteMessage> mine = InviteManager.getInstance().getInvites(app);
        assertEquals(com.evrotia.heart.beans.InviteMessage.InviteMesageStatus.APPLY, mine.get(0).getEmuStatus());

        // Bob's first invite after his login must be Ann's.
        signIn(bob);
        await(() -> !InviteManager.getInstance().getInvites(app).isEmpty());
        assertEquals(ann.getUid(), InviteManager.getInstance().getInvites(app).get(0).getFrom());
    }
}
