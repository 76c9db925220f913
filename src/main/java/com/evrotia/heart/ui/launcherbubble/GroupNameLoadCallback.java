/*
 * Fills in a notice row's group name and content once a fetched group arrives, for rows whose
 * group was not cached when they were bound. Only the first list element is checked. Failures and
 * empty or non-list results leave the row as it was.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.text.TextUtils;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class GroupNameLoadCallback implements NetListener {
    final BubbleNoticeViewHolder holder;

    GroupNameLoadCallback(BubbleNoticeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object object) {
        if (object instanceof List) {
            List list = (List) object;
            if (!list.isEmpty()) {
                Object data = list.get(0);
                // The id check drops a reply that lands after the holder has been rebound to a
                // different group.
                if (data instanceof SupGroupBean && TextUtils.equals(holder.groupId, ((SupGroupBean) data).getId())) {

                    holder.group = (SupGroupBean) data;

                    if (holder.nameView != null) {
                        holder.nameView.setText(BubbleMessageHelper.getGroupDisplayName(holder.group));
                    }

                    if (holder.contentView != null) {
                        // Uses the same text choice as bind: destroyed and removed commands get
                        // their fixed strings, and other types get none.
                        if (holder.groupCommand.getType() == GroupOptionerCMDBean.Type.GROUP_DESTROYED) { // 解散
                            holder.contentView.setText(StringResources.group_destroyed);
                        } else if (holder.groupCommand.getType() == GroupOptionerCMDBean.Type.REMOVE) { // 删除
                            holder.contentView.setText(StringResources.group_delete_user_deleduser);
                        }
                    }
                }
            }
        }
    }
}
