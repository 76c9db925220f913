/*
 * RecyclerView adapter that reads its rows straight from the fragment's wallpapers list and keeps
 * no copy. Whoever replaces or changes that list must then call notifyDataSetChanged.
 * onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindWallpaper.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class PublishedWallpaperAdapter extends RecyclerView.Adapter
{
    final PublishedWallpaperFragment fragment;

    PublishedWallpaperAdapter(PublishedWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public PublishedWallpaperViewHolder inflateHolder(ViewGroup parent, int viewType)
    {
        // Stays null if inflation throws InflateException; the stack trace is printed and no
        // holder is built without a view.
        PublishedWallpaperViewHolder holder = null;
        View view;
        try
        {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_pubilshed_live_wallpaper, parent, false);
        }
        catch(InflateException e)
        {
            e.printStackTrace();
            view = null;
        }
        if(view != null)
        {
            holder = new PublishedWallpaperViewHolder(fragment, view);
        }
        return holder;
    }

    public void bindWallpaper(PublishedWallpaperViewHolder holder, int position)
    {
        // position must be below getItemCount, which is the current list size.
        holder.bind(fragment.wallpapers.get(position));
    }

    @Override
    public int getItemCount()
    {
        // wallpapers is null until the first successful load assigns it, so the grid is empty
        // before then.
        if(fragment.wallpapers != null)
        {
            return fragment.wallpapers.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindWallpaper((PublishedWallpaperViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateHolder(parent, viewType);
    }
}
