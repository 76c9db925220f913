/*
 * Screen listing the user's published live wallpapers as a two-column grid, with an empty-state
 * layout and a share button. Every onResume requests the shared wallpapers again, and
 * PublishedWallpaperLoadCallback fills wallpapers, refreshes the adapter and toggles emptyLayout.
 * The share button opens the live wallpaper selector when an account is logged in; otherwise it
 * shows a dialog offering login. The fields are package-visible because the adapter, view holders
 * and callbacks read them directly.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PublishedWallpaperFragment extends Fragment
        implements android.view.View.OnClickListener
{
    /**
     * SetCountLoadCallback calls addApproved on this manager for each wallpaper whose set count
     * changed.
     */
    WallpaperManager2 emmobManager;
    LinearLayout emptyLayout;
    DisplayImageOptions imageOptions;
    RecyclerView recyclerView;
    /**
     * Null until the first successful load; each load replaces it rather than merging into it.
     */
    List<VoWallpaperDetail> wallpapers;

    public PublishedWallpaperFragment()
    {
        emmobManager = new WallpaperManager2();
        // Built once per fragment and shared by every view holder. It enables memory and disk
        // caching and EXIF-aware decoding, shows a grey placeholder while loading, on failure or
        // for an empty URI, and decodes to RGB_565 at 2 bytes per pixel instead of 4.
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnLoading(android.R.color.darker_gray).showImageOnFail(android.R.color.darker_gray).showImageForEmptyUri(android.R.color.darker_gray).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void loadPublishedWallpapers(Context context)
    {
        (new WallpaperManager2()).loadSharedWallpapers(context, new PublishedWallpaperLoadCallback(this));
    }

    private void showUnlockDialog()
    {
        CustomDialogFragment.newInstance().setIcon(DrawableRes.dialog_unlock_function_head).setMessage(StringResources.dialog_unlock_function_content).setTitle(StringResources.dialog_unlock_function_title).setOkButton(StringResources.dialog_login_ensure, new UnlockConfirmClickListener(this)).setCancelButton(StringResources.dialog_login_cancel, new UnlockCancelClickListener(this)).show(getActivity().getFragmentManager(), "UnlockFunctionDialog");
    }

    public void onClick(View view)
    {
        if(view.getId() == ViewIds.share_wallpaper)
        {
            // Sharing needs a logged-in account; without one, the unlock dialog offers login
            // instead.
            if(AccountManager.getInstance().isLoggedIn())
            {
            	LiveWallpaperSelectorActivity.startFromSourceForResult(getActivity(), 21, 16);
            } else
            {
                showUnlockDialog();
                return;
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutRes.fragment_pubilshed_live_wallpaper, container, false);
        emptyLayout = (LinearLayout)view.findViewById(ViewIds.empty_layout);
        view.findViewById(ViewIds.share_wallpaper).setOnClickListener(this);
        recyclerView = (RecyclerView)view.findViewById(ViewIds.live_wallpaper_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        // 2 dp of inset on each side of every item, so neighbouring tiles sit 4 dp apart.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DisplayMetricsUtil.dipToPxWithInit(recyclerView.getContext(), 2.0F)));
        recyclerView.setAdapter(new PublishedWallpaperAdapter(this));
        return view;
    }

    public void onResume()
    {
        super.onResume();
        // Reloading on every resume lets the grid reflect changes made while another screen was in
        // front.
        loadPublishedWallpapers(getActivity());
    }
}
