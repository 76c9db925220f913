/*
 * Lets the user send a friend request, with a reason, to one user whose id arrives as the
 * "user_id" extra from either start method. onCreate fills the reason with a request message plus
 * the current nickname, then looks up the target contact in the local cache. If nothing is cached,
 * it asks the server, and ContactQueryCallback fills contact later. The send menu action sends the
 * request through EMContactManager.addContact and also through ContactNetwork.applyContact, whose
 * FriendRequestCallback saves a local invite and sets the activity result. A receiver for the
 * "bubble_expand_action" broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.evrotia.heart.ui.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.net.impl.ContactNetwork;

/**
 * 添加陌生人申请页
 */
public class AddFriendApplyActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText reasonText;
    private BroadcastReceiver receiver;

    /**
     * Package-private so ContactQueryCallback, FriendRequestCallback and SaveRequestTask can read
     * the target id.
     */
    String userId;
    /**
     * Filled from the local cache in onCreate, or later by ContactQueryCallback, and may stay
     * null; SaveRequestTask then leaves out avatar and nickname.
     */
    ContactBean contact;

    public AddFriendApplyActivity() {
        // Created once per instance, so the object registered in onCreate is the same one
        // unregistered in onDestroy.
        this.receiver = new ActivityFinishReceiver(this);
    }

    /**
     * Starts for a result. On a successful apply, FriendRequestCallback sets RESULT_OK with the
     * same "user_id" extra, so the caller can tie the requestCode back to the user.
     */
    public static void start(Activity fromActivity, String userId, int requestCode) {
        Intent intent = new Intent(fromActivity, AddFriendApplyActivity.class);
        intent.putExtra("user_id", userId);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the result goes to the fragment's onActivityResult instead of the
     * activity's.
     */
    public static void start(Fragment fromFragment, String userId, int requestCode) {
        Intent intent = new Intent(fromFragment.getContext(), AddFriendApplyActivity.class);
        intent.putExtra("user_id", userId);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_friend_apply);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        reasonText = (EditText) findViewById(ViewIds.add_new_friend_reason_text);
        reasonText.setText(getResources().getString(StringResources.add_contact_request_message) + " "
                + ChatManager2.getInstance().getCurrentNickName());
        findViewById(ViewIds.delete_apply_reason).setOnClickListener(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        contact = ContactManager.getContact(userId);
        // 如果contact 为空，去查联系人
        if (contact == null) {
            String myselfUid = ChatManager2.getInstance().getCurrentAccount().getUid();
            // The query is asynchronous. Until it answers, contact stays null, so a request sent
            // quickly is saved without avatar or nickname.
            new ContactManager().requestContacts(this, myselfUid, new String[]{userId}, new ContactQueryCallback(this));
        }

        // 绑定广播
        IntentFilter intentFilter = new IntentFilter("bubble_expand_action");
        // Must be paired with the unregisterReceiver in onDestroy, or the system reports a leaked
        // receiver.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.delete_apply_reason) {
            // After clearing, hasReasonText is false, so the send action only shows the tip until
            // new text is typed.
            reasonText.setText("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_add_friend_apply, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the send action reports itself handled; every other item, including
        // home, is passed to the superclass.
        boolean superResult = true;
        int id = item.getItemId();

        // 发送按钮
        if (id == ViewIds.action_add_new_friend_sendapply) {
            if (hasReasonText()) {
                // The field's text is sent unchanged through both channels in sendRequest.
                sendRequest(reasonText.getText().toString());
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(StringResources.tip_apply_friend_request), Toast.LENGTH_SHORT).show();
            }
        } else {
            superResult = super.onOptionsItemSelected(item);
        }
        return superResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void sendRequest(String text) {
        //聊天方式
        try {
            // Errors from the chat SDK are only logged, so the server request below is still sent
            // when this call fails.
            EMContactManager.getInstance().addContact(userId, text);
        } catch (EaseMobException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        //服务器请求方式
        String myselfId = ChatManager2.getInstance().getCurrentUid();
        // The sender id is read from ChatManager2 at send time. FriendRequestCallback keeps the
        // reason for the invite it saves on success.
        ContactNetwork.getInstance(this).applyContact(new FriendRequestCallback(this, text), myselfId, userId, text);
    }

    private boolean hasReasonText() {
        // True only when the field exists and holds at least one character; a reason made only of
        // spaces still counts.
        return reasonText != null && reasonText.getText().length() > 0;
    }

}
