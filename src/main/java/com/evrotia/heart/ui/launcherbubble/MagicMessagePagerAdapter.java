package com.evrotia.heart.ui.launcherbubble;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.socialscreen.ui.common.MagicMessageView;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;

/**
 * Builds one MagicMessageView per message up front and keeps them for the adapter's lifetime. A
 * position indexes messages and messageViews alike.
 */
public class MagicMessagePagerAdapter extends PagerAdapter {
    final LauncherChatView view;
    ArrayList<MagicMessageBean> messages = null;
    private ArrayList<MagicMessageView> messageViews = new ArrayList<MagicMessageView>();

    /**
     * messages must be non-null and hold MagicMessageBean items, because the raw list is iterated
     * as that type.
     */
    public MagicMessagePagerAdapter(LauncherChatView view, ArrayList messages) {
        super();
        this.view = view;
        loadMessages(messages);
    }

    private void loadMessages(ArrayList<MagicMessageBean> messages) {
        this.messages = messages;
        // Views are added in list order, so messageViews.get(i) shows messages.get(i).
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
    public Object instantiateItem(View arg0, int arg1) {
        try {
            // A view still attached to another parent is detached first, because a View can have
            // only one parent and addView throws otherwise.
            if (messageViews.get(arg1).getParent() == null) {
                ((ViewPager) arg0).addView(messageViews.get(arg1));
            } else {
                ((ViewGroup) messageViews.get(arg1).getParent()).removeView(messageViews.get(arg1));
                ((ViewPager) arg0).addView(messageViews.get(arg1));
            }
            // A tap anywhere on a message closes the pager.
            messageViews.get(arg1).setOnClickListener(new MagicMessageClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(messageViews.get(arg1));
    }

    public boolean isDoodleAt(int postion) {
        // The size check keeps an empty list from throwing.
        return messages.size() != 0 && messages.get(postion) != null
                && messages.get(postion).getMagicType() == EnumInterface.MagicType.DOODLE;
    }

    public void refreshMessage(int postion) {
        // Re-applies the message to its existing view without creating a new one.
        messageViews.get(postion).setMessage(messages.get(postion), true);
    }

}
