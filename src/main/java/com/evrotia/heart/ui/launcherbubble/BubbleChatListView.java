/*
 * A RelativeLayout that lists chat conversations as group or contact beans and lets the user
 * select one of them for deletion. init inflates the layout, wires the adapter and edit-title
 * buttons, and registers two broadcast receivers on the context, which stay registered until
 * unregisterReceivers is called. items holds the displayed beans in adapter order, and
 * selectedPositions holds at most one adapter position. toggleSelection, refreshEditMode and
 * exitEditMode keep that selection in step with the static edit flag. confirmDeleteSelected asks
 * for confirmation in a dialog, and deleteConversation updates the chat store, the list and the
 * adapter together.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BubbleChatListView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout editTitleLayout;
    RecyclerView.Adapter<ChatViewHolder> adapter;
    /**
     * Static, so the edit flag is shared by every instance and isEditMode can read it without a
     * view reference.
     */
    static boolean inEditMode = false;
    List<Object> items = new ArrayList<Object>();
    /**
     * Adapter positions of selected rows, kept to zero or one entry.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private NewMessageReceiver conversationReceiver;
    private BroadcastReceiver sendStatusReceiver = new BubbleChatRefreshReceiver(this);
    boolean isFill;
    Handler handler;

    public BubbleChatListView(Context context) {
        super(context);
        init();
    }

    public BubbleChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false, then added at the end of init through addView once all
        // its views are wired.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_bubble_chat_list, this, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.listRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new BubbleChatAdapter(this);

       
        recyclerView.setAdapter(adapter);
        
        editTitleLayout = (RelativeLayout) rootView.findViewById(ViewIds.edit_title);
        ImageButton editBack = (ImageButton) rootView.findViewById(ViewIds.edit_back);
        ImageButton editDelete = (ImageButton) rootView.findViewById(ViewIds.edit_delete);

        editBack.setOnClickListener(this);
        editDelete.setOnClickListener(this);

        conversationReceiver = new NewMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // The priority orders this receiver among others for an ordered new-message broadcast;
        // higher values run earlier.
        intentFilter.setPriority(7);
        getContext().registerReceiver(conversationReceiver, intentFilter);
        getContext().registerReceiver(sendStatusReceiver, new IntentFilter("send_message_status_action"));
        rootView.findViewById(ViewIds.add_chat_list).setOnClickListener(new BubbleChatNewGroupClickListener(this));
        addView(rootView);
    }

    /**
     * The owner must call this before discarding the view, since init registered both receivers on
     * the context. A second call would make unregisterReceiver throw.
     */
    protected void unregisterReceivers() {
        getContext().unregisterReceiver(conversationReceiver);
        getContext().unregisterReceiver(sendStatusReceiver);

    }

    public void exitEditMode() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            // Only the first entry is redrawn before clearing, which suffices because the list
            // never holds more than one.
            int old = selectedPositions.remove(0);
            adapter.notifyItemChanged(old);
            selectedPositions.clear();
        }
        inEditMode = false;
        if (editTitleLayout != null) {
            editTitleLayout.setVisibility(View.GONE);
        }
    }

    private void enterEditMode() {
        inEditMode = true;
        editTitleLayout.setVisibility(View.VISIBLE);
    }

    private void refreshEditMode() {
        // Exactly one selection means edit mode; any other count leaves it.
        if (selectedPositions.size() != 1) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    public static boolean isEditMode() {
        return inEditMode;
    }

    /**
     * Keeps a single selection. With [2] selected, tapping 5 removes 2, redraws it and shows a
     * toast, then adds 5 and redraws it, leaving [5] with edit mode on. Tapping 5 again empties
     * the list, and edit mode ends.
     */
    void toggleSelection(int position) {
        // if position has been already selected
        if (selectedPositions.contains(position)) {
            int index = selectedPositions.indexOf(position);
            if (index >= 0 && index < selectedPositions.size()) {
                selectedPositions.remove(index);
                adapter.notifyItemChanged(position);
            }
        } else {
            if (selectedPositions.size() > 0) {
                int old = selectedPositions.remove(0);
                adapter.notifyItemChanged(old);
                Toast.makeText(getContext(), "一次只能选择一个对话删除", Toast.LENGTH_SHORT).show();
            }

            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }
            adapter.notifyItemChanged(position);
        }
        refreshEditMode();
    }

    public void loadConversations() {
        // A new task object is created on every call.
        new ChatListLoadTask(this).execute();
    }

    final List<Object> collectConversations() {
        List<Object> collectedConversations = new ArrayList<Object>();
        // For each conversation key, a stored group wins over a contact with the same id, and ids
        // found in neither store are left out.
        for (Object key : EMChatManager.getInstance().getAllConversations().keySet()) {
            String id = key.toString();
            SupGroupBean group = GroupManager.getGroup(id);
            ContactBean contact = ContactManager.getContact(id);
            if (null != group) {
                collectedConversations.add(group);
            } else if (null != contact) {
                collectedConversations.add(contact);
            }
        }
        return collectedConversations;
    }

    void sortItems(List<Object> collectedConversations) {
        // Sorts in place, so the list passed in is itself reordered.
        Collections.sort(collectedConversations, new ConversationTimeComparator(this));
    }

    public void setIsFill(boolean isFill) {
        this.isFill = isFill;
    }

    final boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.edit_back) {
            exitEditMode();
        } else if (v.getId() == ViewIds.edit_delete) {
            confirmDeleteSelected();
        }
    }

    private void confirmDeleteSelected() {
        // With no selection, the delete button does nothing.
        if (selectedPositions == null || selectedPositions.size() < 1)
            return;
        int position = selectedPositions.get(0);
        // The selected position indexes items directly, so items must still match the adapter when
        // delete is pressed.
        Object conversation = items.get(position);
        // The id and name stay empty strings if the item is neither a ContactBean nor a
        // SupGroupBean.
        String id = "";
        String usernick = "";
        if (conversation instanceof ContactBean) {
            id = ((ContactBean) conversation).getUid();
            usernick = ((ContactBean) conversation).getDisplayName();
        } else if (conversation instanceof SupGroupBean) {
            id = ((SupGroupBean) conversation).getId();
            usernick = ((SupGroupBean) conversation).getName();
        }
        String message = String.format(getResources().getString(StringResources.bubble_chat_list_del_confirm_content), usernick);
        BubbleManager2.getInstance().showConfirmDialog(BubbleConfirmDialog.create().setTitleResId(StringResources.notice).setMessage(message)
                .setOkButton(StringResources.delete, new ItemClickListener(this, id, position))
                .setCancelButton(StringResources.cancel, new EmptyClickListener(this)).apply());
    }

    final void deleteConversation(String id, int position) {
        EMChatManager.getInstance().deleteConversation(id);
        // items must shrink before notifyItemRemoved so that the adapter's item count agrees with
        // the removal.
        items.remove(position);
        adapter.notifyItemRemoved(position);
        exitEditMode();
        Toast.makeText(getContext(), getResources().getString(StringResources.tip_clear_history), Toast.LENGTH_SHORT).show();
        LiveWallpaperHelper.broadcastUpdateWallpaper(getContext());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
