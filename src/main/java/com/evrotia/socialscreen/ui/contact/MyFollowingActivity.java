/*
 * Shows a list of users fetched through WallpaperManager2.fetchApprovedUsers. loadFollowings picks
 * one of three states: with no network, an animated load-failure panel with a reload button
 * appears; a logged-out user sees the empty view; otherwise a dialog is shown while
 * FollowingLoadCallback receives the list.
 */
package com.evrotia.socialscreen.ui.contact;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.socialscreen.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFollowingActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    RecyclerView.Adapter<FollowingViewHolder> adapter;
    TextView emptyView;
    View loadFailLayout;
    private View reloadButton;
    List<VoUserBase> followings = new ArrayList<VoUserBase>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_my_following);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = (TextView) findViewById(ViewIds.empty);
        loadFailLayout = findViewById(ViewIds.load_fail_layout);
        reloadButton = findViewById(ViewIds.reload);
        reloadButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(ViewIds.follow_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowingAdapter(this);
        recyclerView.setAdapter(adapter);

        loadFollowings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row whenever the screen comes back to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadFollowings() {
        if (!DeviceCompat.isNetworkConnected(this)) {
            // The list is emptied and redrawn so no stale rows stay behind the failure panel.
            followings.clear();
            adapter.notifyDataSetChanged();
            // Starts from invisible and zero size so the panel fades and grows to full size over
            // 500 ms after a 500 ms delay; it is made visible right away so the animation can be
            // seen.
            loadFailLayout.setAlpha(0f);
            loadFailLayout.setScaleX(0f);
            loadFailLayout.setScaleY(0f);
            loadFailLayout.animate()
                    .alpha(1)
                    .scaleX(1)
                    .scaleY(1)
                    .setStartDelay(500)
                    .setDuration(500)
                    .start();
            loadFailLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            loadFailLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            followings.clear();
            adapter.notifyDataSetChanged();
        } else {
            // The dialog is shown before the fetch starts, and FollowingLoadCallback receives the
            // result.
            UiHelper.showDialog(getFragmentManager(), false, "my_following");
            new WallpaperManager2().fetchApprovedUsers(new FollowingLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // The reload button reruns the whole check, so a restored network or a new login is picked
        // up.
        if (v.getId() == ViewIds.reload) {
            loadFollowings();
        }
    }
}
