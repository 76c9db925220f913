/*
 * Draws one tile of an access-setting member grid and turns taps into actions on
 * AccessSettingDetailActivity. bind sets the tile's look from its type and entry. It reads the
 * editable state from activity.syncFlags: index 0 for the member adapter, index 1 for any other.
 * onClick rereads the same flag and then removes an entry, opens a profile, starts a picker or
 * toggles edit mode. The holder compares its adapter with activity.memberAdapter to choose between
 * the contacts and groups lists.
 */
package com.evrotia.heart.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.Anim;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.common.getdata.GetContactActivity;
import com.evrotia.socialscreen.ui.common.getdata.GetGroupActivity;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;

import java.util.ArrayList;

class MemberViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    final AccessSettingDetailActivity activity;
    private ImageView deleteView;
    private AvatarView avatarView;
    private TextView nameView;
    /**
     * type 1是添加，2删除 0是内容行
     */
    private int type;
    /**
     * Cached copy of the matching syncFlags entry; it is refreshed on every bind and click and
     * read by onLongClick without a refresh.
     */
    private boolean editable;
    /**
     * Identifies which grid this tile belongs to; it is compared by reference with
     * activity.memberAdapter.
     */
    private MemberAdapter adapter;

    public MemberViewHolder(AccessSettingDetailActivity activity, View view,
                            MemberAdapter adapter) {
        super(view);
        this.activity = activity;
        this.avatarView = (AvatarView) view
                .findViewById(ViewIds.avatar);
        this.nameView = (TextView) view.findViewById(ViewIds.name);
        this.deleteView = (ImageView) view
                .findViewById(ViewIds.delete);
        this.adapter = adapter;
        // The whole item view, not just the avatar, takes clicks and long clicks.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void bind(int type, Object object) {
        // An entry that is not a SupGroupBean, null included, is drawn as a contact.
        boolean isGroup =object instanceof SupGroupBean;
        if (adapter == activity.memberAdapter) {
            editable = activity.syncFlags[0];
        } else {
            editable = activity.syncFlags[1];
        }
        this.type = type;
        switch (type) {
            case 0:
                if (!isGroup) {
                    if (object != null) {
                        avatarView.setUser((ContactBean) object);
                        nameView.setText(((ContactBean)object).getDisplayName());
                    } else {
                        avatarView.setUser(null);
                        nameView.setText(null);
                    }
                } else {
                    if (object != null) {
                        avatarView.setGroup((SupGroupBean)object);
                        nameView.setText(((SupGroupBean)object).getName());
                    } else {
                        avatarView.setGroup(null);
                        nameView.setText(null);
                    }
                }
                break;
            // Add and delete tiles replace the avatar with a fixed icon and clear the name.
            case 1:
                avatarView.setImageResource(DrawableRes.setting_access_add);
                nameView.setText("");
                break;
            case 2:
                avatarView.setImageResource(DrawableRes.setting_access_delete);
                nameView.setText("");
                break;
            default:
                break;
        }
        // The zoom-in animation plays on the delete badge only for content tiles in editable mode;
        // add and delete tiles always hide the badge.
        Animation anim = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), Anim.zoom_in);
        anim.setInterpolator(new DecelerateInterpolator());
        if (editable && this.type == 0) {
            deleteView.startAnimation(anim);
        }
        deleteView.setVisibility(editable && this.type == 0 ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The flag is reread here rather than trusting the value cached at bind time.
        if (adapter == activity.memberAdapter) {
            editable = activity.syncFlags[0];
        } else {
            editable = activity.syncFlags[1];
        }
        switch (type) {
            case 0: {
                // In editable mode a content tile removes the entry at getPosition(). Otherwise it opens the
                // profile of the entry at getPosition().
                if (editable) {
                    if (adapter == activity.memberAdapter) {
                        // getPosition() equals the list index here because content tiles come
                        // before the add and delete tiles.
                        activity.removeContactPermission(getPosition());
                    }else{
                        activity.removeGroupPermission(getPosition());
                    }
                } else {
                    if (adapter == activity.memberAdapter) {
                        ProfileActivity.start(activity,activity.contacts.get(getPosition()).getUid());
                    }else{
                        ProfileGroupActivity.start(activity,activity.groups.get(getPosition()).getId());
                    }
                }
                break;
            }
            case 1: {// 添加
                // Collects the uids of current contacts, or the ids of current groups, so the
                // picker receives the entries already in the grid.
                ArrayList<String> selected = new ArrayList<String>();
                if (adapter==activity.memberAdapter) {
                    for (int i = 0; i < activity.contacts.size(); i++) {
                        selected.add(activity.contacts.get(i).getUid());
                    }
                }else{
                    for (int i = 0; i < activity.groups.size(); i++) {
                        selected.add(activity.groups.get(i).getId());
                    }
                }

                if (editable) {
                    activity.beginAdapterUpdate(adapter);
                }
                if (adapter==activity.memberAdapter) {
                    // Request code 34 starts the contact picker and 35 the group picker, so the
                    // activity can tell the two results apart.
                    GetContactActivity.startForResult(activity,34,
                            StringResources.get_contact_get_contact,true,Integer.MAX_VALUE,false,selected,null);
                } else {
                    GetGroupActivity.startForResult(activity,35,
                            StringResources.get_group_get_group,true,selected);
                }

                break;
            }

            case 2:
                // The type 2 tile toggles editable mode: endAdapterUpdate when editable and
                // beginAdapterUpdate otherwise.
                if (editable) {
                    activity.endAdapterUpdate(adapter);
                } else {
                    activity.beginAdapterUpdate(adapter);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Only a content tile outside edit mode reacts: it calls endAdapterUpdate and returns true
        // to consume the long press, so no click follows.
        if (type == 0 && !editable) {
            activity.endAdapterUpdate(adapter);
            return true;
        }
        return false;
    }

}
