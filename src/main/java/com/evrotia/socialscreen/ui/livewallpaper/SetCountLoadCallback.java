package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.Map;

/**
 * Merges fresh set counts into the list that is currently loaded.
 */
class SetCountLoadCallback
        implements NetListener
{
    final PublishedWallpaperLoadCallback parent;

    SetCountLoadCallback(PublishedWallpaperLoadCallback callback)
    {
        parent = callback;
    }

    public void onFailure(HttpAction httpaction, int i)
    {
    }

    public void onSuccess(HttpAction httpaction, Object obj)
    {
        Map map = (Map)obj;
        for(VoWallpaperDetail vowallpaperdetail : parent.fragment.wallpapers)
        {
            Integer integer = (Integer)map.get(vowallpaperdetail.getId());
            // Entries missing from the map keep their count. Only changed counts are saved, so
            // unchanged details cause no writes.
            if(integer != null && vowallpaperdetail.getSetCount() != integer.intValue())
            {
                vowallpaperdetail.setSetCount(integer);
                parent.fragment.emmobManager.addApproved(vowallpaperdetail);
            }
        }
        // One redraw after the whole list is merged.
        parent.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
