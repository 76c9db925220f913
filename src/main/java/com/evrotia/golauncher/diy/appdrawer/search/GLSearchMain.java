/*
 * Hosts the full-screen search page. A text field sends every edit to the app, chat-contact and
 * phone-contact searchers, and their callbacks fill the result list. While the field is empty, a
 * panel of recent apps and recent chats is shown instead. The searchers' listeners are set to this
 * view in initViews and cleared in doCleanup. Showing and hiding run through slideOffset: the
 * animators and SearchTouchHandler change it, setSlideOffset moves the wallpaper and redraws, and
 * dispatchDraw shifts and fades the content by it. Every tap reaches onClick, which tells views
 * apart by id and reads the Intent, uid or Uri kept in their tags.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLEditText;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchListener;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearcher;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactEntry;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactLoadListener;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactLoader;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearchItem;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearchListener;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearcher;
import com.evrotia.golauncher.recent.RecentApps;
import com.evrotia.golauncher.recent.item.RecentAppItem;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.widget.GLAvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GLSearchMain extends GLFrameLayout implements TextWatcher,
        OnClickListener, ContactSearchListener,
        AppSearchListener, ContactLoadListener, ShellPage {
    /**
     * Set by requestContactPermission each time the keyboard is shown; afterTextChanged queries
     * phone contacts only while it is true. Being static, it is shared by every instance.
     */
    public static boolean contactsPermissionGranted;
    private GLEditText searchInput;
    private GLImageView clearButton;
    private GLSearchListView resultList;
    private GLLinearLayout appsSection;
    private GLTextView appsTitle;
    private GLLinearLayout appsContainer;
    private GLTextView contactsTitle;
    private GLLinearLayout contactsSection;
    private ShellHost shellHost;
    // 最近会话与最近应用图标的view ID
    private static final int[] contactIconIds = {R.id.contact_icon_0,
            R.id.contact_icon_1, R.id.contact_icon_2, R.id.contact_icon_3,
            R.id.contact_icon_4};
    /**
     * Four slots, matching the count requested from RecentApps in loadRecentApps; contactIconIds
     * likewise caps the recent chats at five.
     */
    private static final int[] appIconIds = {R.id.app_icon_0, R.id.app_icon_1,
            R.id.app_icon_2, R.id.app_icon_3};
    /**
     * Created first in initViews; dispatchTouchEvent feeds it the touches that fall outside the
     * result list.
     */
    private SearchTouchHandler touchHelper;
    /**
     * Vertical shift of the page in pixels: 0 is fully shown and negative values move it up.
     * animateIn runs it back to 0, and animateOut runs it to minus the page height.
     */
    private float slideOffset = 0f;
    /**
     * Id of the launcher page hidden while search is open, or -1 when none is; setSearchVisible
     * sets it on show and clears it after restoring that page.
     */
    private int activePageId = -1;

    public GLSearchMain(Context context) {
        super(context);
        initViews();
    }

    public GLSearchMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GLSearchMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        touchHelper = new SearchTouchHandler(this);

        // The layout must be inflated before the findViewById calls below. The page then starts
        // hidden until setShown makes it visible.
        GLLayoutInflater.from(mContext).inflate(R.layout.search_main, this);

        setVisible(false);
        // SearchTouchBlocker reports every touch as handled, so touches that reach this view
        // itself stop here.
        setOnTouchListener(new SearchTouchBlocker(this));

        searchInput = (GLEditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(this);

        clearButton = (GLImageView) findViewById(R.id.search_clear);
        clearButton.setOnClickListener(this);

        resultList = (GLSearchListView) findViewById(R.id.search_result_list);
        resultList.setOnClickListener(this);
        resultList.setOnScrollListener(new SearchScrollListener(this));

        appsSection = (GLLinearLayout) findViewById(R.id.apps_section);
        appsTitle = (GLTextView) findViewById(R.id.apps_title);
        appsContainer = (GLLinearLayout) findViewById(R.id.apps_container);

        contactsTitle = (GLTextView) findViewById(R.id.contacts_title);
        contactsSection = (GLLinearLayout) findViewById(R.id.contacts_section);

        // This view becomes the listener of three singletons; doCleanup resets all three to null.
        AppSearcher.getInstance(getContext()).setListener(this);
        ContactSearcher.getInstance().setListener(this);
        ContactLoader.getInstance(getContext()).setListener(this);
    }

    // 请求通讯录权限
    private void requestContactPermission() {
        int hasReadContactPermission = ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.READ_CONTACTS);
        // When permission is missing, the flag is cleared, and the system dialog is requested only
        // while no rationale needs showing. The flag becomes true only on a later call that finds
        // the permission granted.
        if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
            contactsPermissionGranted = false;
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    AppGlobals.getLauncher(),
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(
                        AppGlobals.getLauncher(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        113);
            }
        } else {
            contactsPermissionGranted = true;
        }
    }

    @Override
    public void setShown(boolean shown, boolean animate, Object... objects) {
        // Showing makes the page visible at once and then optionally slides it in. Hiding with
        // animation only starts animateOut, while hiding without it calls setSearchVisible(false)
        // right away.
        if (shown) {
            setSearchVisible(true);
            if (animate) {
                animateIn();
            }
        } else {
            if (animate) {
                animateOut(null);
            } else {
                setSearchVisible(false);
            }
        }
    }

    @Override
    public void attachTo(ShellHost host) {
        this.shellHost = host;
    }

    @Override
    public int getViewId() {
        return R.id.search_main;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;

        // Home and Back both slide the page out and are reported as consumed; other keys go to the
        // parent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                consumed = true;
                animateOut(null);
                break;
            default:
                consumed = super.onKeyUp(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        canvas.save();
        // Shifts the content by slideOffset and fades it in step. Alpha is 255 at offset 0 and
        // falls linearly to 0 at offset minus DRAG_THRESHOLD; at half that distance up, 255 times
        // 0.5 gives 127.
        canvas.translate(0.0F, slideOffset);
        canvas.setAlpha((int) (255.0F * (SearchTouchHandler.DRAG_THRESHOLD + slideOffset) / SearchTouchHandler.DRAG_THRESHOLD));
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        SupLog.debug(event.toString());
        // Touches outside the result list are also given to the touch helper so the page can be
        // dragged; the event is still dispatched normally afterwards, so the children receive it
        // too.
        if (!isTransformedTouchPointInView(event.getX(), event.getY(),
                resultList, null)) {
            touchHelper.onTouchDownward(event);
        }
        return super.dispatchTouchEvent(event);
    }

    final void showKeyboard() {
        // The permission check runs here, so the flag is refreshed each time the keyboard opens;
        // the keyboard is requested only if the field actually took focus.
        requestContactPermission();
        if (searchInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchInput.getView(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when no input method is active or the view has no window token, because hiding
        // needs that token.
        if (imm.isActive() && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void refreshResults() {
        loadRecentApps();
        loadConversations();
    }

    private void loadConversations() {
        final List<EMConversation> chatConversations = EMChatManager.getInstance().getConversationsByType
                (EMConversation.EMConversationType.Chat);
        final List<EMConversation> groupConversations = EMChatManager.getInstance().getConversationsByType
                (EMConversation.EMConversationType.GroupChat);
        List<EMConversation> conversations = new ArrayList<>();
        conversations.addAll(chatConversations);
        conversations.addAll(groupConversations);
        // Single and group chats are merged and sorted newest first by ConversationComparator, so
        // the first slots get the latest conversations.
        Collections.sort(conversations, new ConversationComparator(this));

        if (conversations != null && !conversations.isEmpty()) {
            contactsTitle.setVisibility(VISIBLE);
            contactsSection.setVisibility(VISIBLE);

            int capacity = contactIconIds.length;
            // Fills up to five slots in order, then blanks the rest. With 2 conversations, slots 0
            // and 1 are bound, and slots 2 to 4 get a null uid and turn invisible.
            int size = Math.min(conversations.size(), capacity);
            for (int i = 0; i < size; i++) {
                bindContactView(contactIconIds[i],
                        conversations.get(i).getUserName(), conversations.get(i).getIsGroup());
            }

            for (int i = size; i < capacity; i++) {
                bindContactView(contactIconIds[i], null, false);
            }
        } else {
            contactsTitle.setVisibility(GONE);
            contactsSection.setVisibility(GONE);
        }
    }

    @SuppressLint("WrongViewCast")
    private void bindContactView(int viewId, String uid, boolean isGroup) {
        GLLinearLayout view = (GLLinearLayout) findViewById(viewId);
        GLAvatarView iconView = (GLAvatarView) view.findViewById(R.id.widget_avatar_view);
        GLTextView nameView = (GLTextView) view.findViewById(R.id.name);

        if (uid == null) {
            view.setVisibility(INVISIBLE);
            view.setOnClickListener(null);
        } else if (isGroup) {
            final SupGroupBean group = GroupManager.getGroup(uid);
            if (group != null) {
                view.setVisibility(VISIBLE);
                view.setOnClickListener(this);
                view.setTag(uid);
                // Same tag pair as ContactItemView.bindContact: the uid as the plain tag and the
                // group flag under the contact_icon_0 key, both read back by onItemClicked.
                view.setTag(R.id.contact_icon_0, true);

                iconView.loadAvatar(group.getAvatar());
                nameView.setText(group.getName());
            } else {
                view.setVisibility(INVISIBLE);
                view.setOnClickListener(null);
            }
        } else {
            ContactBean contact = (ContactBean) ChatManager2.getInstance()
                    .getContactMapByUid().get(uid);
            if (contact != null) {
                view.setVisibility(VISIBLE);
                view.setOnClickListener(this);
                view.setTag(uid);
                view.setTag(R.id.contact_icon_0, false);

                iconView.loadAvatar(ChatManager2.getInstance().getAvatar(uid));
                nameView.setText(ChatManager2.getInstance().getDisplayName(uid));
            } else {
                view.setVisibility(INVISIBLE);
                view.setOnClickListener(null);
            }
        }
    }

    public void loadRecentApps() {
        // At most four recent apps are requested, one per icon slot; a null or empty list hides
        // both the title and the row.
        ArrayList<RecentAppItem> appList = RecentApps.getInstance()
                .getRecentApps(4);

        if (appList != null && !appList.isEmpty()) {
            appsTitle.setVisibility(VISIBLE);
            appsContainer.setVisibility(VISIBLE);

            int capacity = appIconIds.length;
            int size = Math.min(appList.size(), capacity);
            for (int i = 0; i < size; i++) {
                bindAppView(appIconIds[i], appList.get(i));
            }

            for (int i = size; i < capacity; i++) {
                bindAppView(appIconIds[i], null);
            }
        } else {
            appsTitle.setVisibility(GONE);
            appsContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty slot clears its image, listener and tag and turns INVISIBLE, so the other icons
     * keep their positions.
     */
    private void bindAppView(int viewId, RecentAppItem item) {
        GLImageView view = (GLImageView) findViewById(viewId);
        if (item != null) {
            view.setImageDrawable(item.getIcon());
            view.setOnClickListener(this);
            view.setTag(item.getIntent());
            view.setVisibility(VISIBLE);
        } else {
            view.setImageDrawable(null);
            view.setOnClickListener(null);
            view.setTag(null);
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * Clears the query and hides the page. It then switches the host back to the previous screen
     * when that is 0 or 1, and otherwise to screen 0, without animation.
     */
    void resetSearch() {
        searchInput.setText("");

        setSearchVisible(false);

        int prevScreenId = shellHost.getPreviousScreen();
        if (prevScreenId == 0
                || prevScreenId == 1) {
            shellHost.switchScreen(prevScreenId, false);
        } else {
            shellHost.switchScreen(0,
                    false);
        }
    }

    void setSlideOffset(float offset) {
        slideOffset = offset;

        // The wallpaper offset is (screenHeight - DRAG_THRESHOLD + offset) / screenHeight, so it
        // moves with the page. At offset 0 it equals 1 - DRAG_THRESHOLD / screenHeight, and it
        // falls as the page moves up.
        shellHost.setWallpaperOffset((DisplayMetricsUtil
                .getScreenHeight(getContext()) - SearchTouchHandler.DRAG_THRESHOLD + offset) / DisplayMetricsUtil
                .getScreenHeight(getContext()));

        invalidate();
    }

    void animateIn() {
        // Starts from the current offset, so a partly dragged page finishes sliding in from where
        // it is.
        final ValueAnimator animator = ValueAnimator
                .ofFloat(slideOffset, 0.0F);
        animator.addUpdateListener(new SearchProgressUpdater(this));
        animator.addListener(new SearchAnimationListener(this));
        animator.start();
    }

    void animateOut(final Animator.AnimatorListener listener) {
        // Slides from the current offset to minus the page height, fully above the top. The
        // caller's listener is passed on through DelegatingAnimatorListener; null is accepted, as
        // setShown and onKeyUp pass it.
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset,
                -getHeight());
        animator.addUpdateListener(new SearchProgressListener(this));
        animator.addListener(new DelegatingAnimatorListener(this, listener));
        animator.start();
    }

    public SearchTouchHandler getTouchHelper() {
        return touchHelper;
    }

    public boolean handleBack() {
        // When the previous screen is 1, the host switches to 1 and then to 0 with animation;
        // otherwise the page just slides out. Back is always reported as handled.
        if (shellHost.getPreviousScreen() == 1) {
            shellHost.switchScreen(1, false);
            shellHost.switchScreen(0, true);
        } else {
            animateOut(null);
        }
        return true;
    }

    private void setSearchVisible(boolean visible) {
        setVisible(visible);
        if (visible) {
            // The page visible when search opens is remembered so that the same page can be
            // restored on hide; the bubble stays hidden while search is up.
            activePageId = pickActiveTabId();

            BubbleManager2.getInstance().hideBubble();
        } else {
            BubbleManager2.getInstance().showBubble();
        }
        // That page is told the opposite of search's visibility, so opening search hides it and
        // closing restores it; only a result that is a ShellPage is toggled.
        GLView activePage = shellHost.findView(activePageId);
        if (activePage instanceof ShellPage) {
            ((ShellPage) activePage).setShown(!visible, true);
        }

        // Cleared only after the restore above, because that call still needs the id.
        if (!visible)
            activePageId = -1;
    }

    private int pickActiveTabId() {
        // Checks the app drawer first, then diy_screen; returns -1 when neither is visible.
        if (shellHost.findView(R.id.diy_appdrawer).isVisible()) {
            return R.id.diy_appdrawer;
        } else if (shellHost.findView(R.id.diy_screen).isVisible()) {
            return R.id.diy_screen;
        }
        return -1;
    }

    @Override
    public void onClick(GLView v) {
        // 112 and 114 are the ids that AppItemView and ContactItemView give themselves, so
        // changing either side requires changing the other.
        switch (v.getId()) {
            case R.id.search_clear:
                searchInput.setText("");
                break;
            case R.id.contact_icon_0:
            case R.id.contact_icon_1:
            case R.id.contact_icon_2:
            case R.id.contact_icon_3:
            case R.id.contact_icon_4:
                onItemClicked(v);
                break;
            case R.id.app_icon_0:
            case R.id.app_icon_1:
            case R.id.app_icon_2:
            case R.id.app_icon_3:
                launchIntent((Intent) v.getTag());
                break;
            // Contact rows carry either a uid String from bindContact or a lookup Uri from
            // bindMessage; any other tag is ignored.
            case 114:
                Object tag = v.getTag();
                if (tag instanceof String) {
                    onItemClicked(v);
                } else if (tag instanceof Uri) {
                    Rect rect = new Rect();
                    // The row's visible rect in its own coordinates is passed as the anchor for
                    // the quick-contact card.
                    v.getLocalVisibleRect(rect);
                    ContactsContract.QuickContact.showQuickContact(getContext(),
                            rect, (Uri) tag, ContactsContract.QuickContact.MODE_LARGE, null);
                }
                break;
            case 112:
                launchIntent((Intent) v.getTag());
                break;
        }
    }

    private void onItemClicked(GLView v) {
        // Both casts rely on the tags set by bindContact or bindContactView; the group flag is
        // unboxed, so it must be present.
        String uid = (String) v.getTag();
        boolean isGroup = (Boolean) v.getTag(R.id.contact_icon_0);
        animateOut(new ContactOpenListener(this, isGroup, uid));
    }

    private void launchIntent(Intent intent) {
        // The flag is added to the stored Intent itself, and the launch is handed to
        // IntentLaunchListener, which is attached to the slide-out animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        animateOut(new IntentLaunchListener(this, intent));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable rawText) {
        // Everything is driven by the trimmed text. A non-empty query shows the clear button and
        // hides the recent panel. Every edit, including one that empties the field, goes to the
        // app and chat-contact searchers.
        String text = rawText.toString().trim();
        boolean hasText = !text.isEmpty();
        clearButton.setVisible(hasText);
        appsSection.setVisible(!hasText);

        AppSearcher.getInstance(getContext()).search(text);
        ContactSearcher.getInstance().search(text);
        // Phone contacts are searched only after requestContactPermission has found the permission
        // granted.
        if (contactsPermissionGranted) {
            String filter = text;
            if ("'".equals(filter)) {
                if ("'".equals(filter)) {
                    filter = filter.replaceAll("'", "''");
                }

                filter = filter.replaceAll("'", "''");
            }

            ContactLoader.getInstance(getContext()).search(filter);
        }
    }

    /**
     * Each searcher callback replaces only its own group of rows in the result list.
     */
    @Override
    public void onAppsFound(String query, List<AppSearchItem> apps) {
        resultList.setAppResults(apps);
    }

    @Override
    public void onContactsFound(String query, List<ContactSearchItem> contacts) {
        resultList.setContactResults(contacts);
    }

    @Override
    public void onContactsLoaded(String query, List<ContactEntry> contacts) {
        resultList.setMessageResults(contacts);
    }

    @Override
    protected void doCleanup() {
        // All three singletons are unregistered before the parent cleanup, so they no longer call
        // back into this view.
        AppSearcher.getInstance(getContext()).setListener(null);
        ContactSearcher.getInstance().setListener(null);
        ContactLoader.getInstance(getContext()).setListener(null);

        super.doCleanup();
    }
}
