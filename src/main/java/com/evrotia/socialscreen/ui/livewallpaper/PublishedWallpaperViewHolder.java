/*
 * One cell of the published wallpapers grid. bind stores the detail and fills in the thumbnail,
 * the set count and a marker shown only for drifting uploads. A click on the item opens the
 * published wallpaper detail screen for the stored detail. The constructor registers the holder as
 * its root view's click listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PublishedWallpaperViewHolder extends RecyclerView.ViewHolder
        implements android.view.View.OnClickListener
{
    private final ImageView bombFlag;
    private final ImageView imageView;
    private final TextView likeCount;
    final PublishedWallpaperFragment fragment;
    private VoWallpaperDetail wallpaperDetail;

    public PublishedWallpaperViewHolder(PublishedWallpaperFragment fragment, View view)
    {
        super(view);
        this.fragment = fragment;
        view.setOnClickListener(this);
        imageView = (ImageView)view.findViewById(ViewIds.image);
        likeCount = (TextView)view.findViewById(ViewIds.like);
        bombFlag = (ImageView)view.findViewById(ViewIds.flag_bomb);
    }

    public void bind(VoWallpaperDetail detail)
    {
        wallpaperDetail = detail;
        LiveWallpaperBean wallpaper = detail.getWallpaper();
        String url;
        // A missing wallpaper bean gives an empty URL, for which the shared image options show the
        // grey empty-URI placeholder.
        if(wallpaper != null)
        {
            url = wallpaper.getSmallImageUrl();
        } else
        {
            url = "";
        }
        ImageLoader.getInstance().displayImage(url, imageView, fragment.imageOptions);
        // The count is appended to an empty string, so 12 becomes the text "12" rather than being
        // taken by setText as a string resource id.
        likeCount.setText((new StringBuilder()).append("").append(detail.getSetCount()).toString());
        bombFlag.setVisibility(detail.getWallpaperType() == VoWallpaperDetail.UploadWallpaperType.drifting.ordinal() ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClick(View view)
    {
        // Only a click whose view id is item_layout opens the detail; clicks come from the root
        // view, so this path is taken only if the root carries that id.
        if(view.getId() != ViewIds.item_layout)
        {
            return;
        } else
        {
            PublishedLiveWallpaperDetailActivity.start(view.getContext(), wallpaperDetail);
            return;
        }
    }
}
