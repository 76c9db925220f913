/*
 * Loads local images off the main thread and hands them to AvatarSelectActivity. doInBackground
 * delegates to loadAvatars, which asks MediaUtil.getLocalImages for the list. onPostExecute
 * delegates to showAvatars, which stores that list in the activity and refreshes its grid.
 */
package com.evrotia.heart.ui.setting;

import android.os.AsyncTask;

import com.evrotia.heart.beans.AvatarItem;
import com.evrotia.heart.util.MediaUtil;

import java.util.ArrayList;

class AvatarLoadTask extends AsyncTask<Void, Void, ArrayList<AvatarItem>> {
                 final AvatarSelectActivity activity;

    AvatarLoadTask(AvatarSelectActivity activity) {
    this.activity = activity;
}

    protected ArrayList<AvatarItem> loadAvatars(Void... params) {
        // Runs on the background thread, so nothing here may touch views.
        return MediaUtil.getLocalImages(activity);
    }

    /**
     * Runs on the main thread through onPostExecute. The list is replaced before notifyDataSetChanged() is called on
     * the adapter.
     */
    protected void showAvatars(ArrayList<AvatarItem> avatars) {
        super.onPostExecute(avatars);
        activity.avatars = avatars;
        activity.avatarRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected ArrayList<AvatarItem> doInBackground(Void... params) {
        return loadAvatars(params);
    }

    @Override
    protected void onPostExecute(ArrayList<AvatarItem> result) {
        showAvatars(result);
    }
}
