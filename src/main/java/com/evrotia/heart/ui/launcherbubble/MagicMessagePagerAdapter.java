/*
 * Builds one MagicMessageView per message up front and keeps the views for the adapter's lifetime.
 * instantiateItem only attaches a prebuilt view and destroyItem only detaches it, so views are
 * reused, never recreated. The page count follows the view list, while isDoodleAt and
 * refreshMessage index the message list, so both lists must stay the same length.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.socialscreen.ui.common.MagicMessageView;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;

public class MagicMessagePagerAdapter extends PagerAdapter {
    final LauncherChatView view;
    /**
     * Indices are shared: view i always shows message i.
     */
    ArrayList<MagicMessageBean> messages = null;
    private ArrayList<MagicMessageView> messageViews = new ArrayList<MagicMessageView>();

    public MagicMessagePagerAdapter(LauncherChatView view, ArrayList messages) {
        super();
        this.view = view;
        loadMessages(messages);
    }

    private void loadMessages(ArrayList<MagicMessageBean> messages) {
        this.messages = messages;
        for (MagicMessageBean bean : this.messages) {
            MagicMessageView messageView = new MagicMessageView(view.getContext());
            messageView.setMessage(bean, true);
            messageViews.add(messageView);
        }
    }

    @Override
    public int getCount() {
        return messageViews != null ? messageViews.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // A view with an earlier parent is detached first, because addView throws
            // IllegalStateException for a view that already has a parent.
            if (messageViews.get(position).getParent() == null) {
                ((ViewPager) container).addView(messageViews.get(position));
            } else {
                ((ViewGroup) messageViews.get(position).getParent()).removeView(messageViews.get(position));
                ((ViewPager) container).addView(messageViews.get(position));
            }
            // A new click listener replaces the old one each time the page is instantiated.
            messageViews.get(position).setOnClickListener(new MagicMessageClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(messageViews.get(position));
    }

    public boolean isDoodleAt(int postion) {
        // Returns false for an empty list or a null entry, and true only when the message type is
        // DOODLE.
        return messages.size() != 0 && messages.get(postion) != null
                && messages.get(postion).getMagicType() == EnumInterface.MagicType.DOODLE;
    }

    public void refreshMessage(int postion) {
        // Re-applies the message to its existing view instead of building a new view.
        messageViews.get(postion).setMessage(messages.get(postion), true);
    }

}
