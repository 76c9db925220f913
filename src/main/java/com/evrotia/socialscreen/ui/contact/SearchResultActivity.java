/*
 * Lists contact search results handed over in the starting intent. start puts the list into the
 * intent as a Serializable extra. onCreate reads it back into contacts before building the toolbar
 * and a vertical RecyclerView with SearchResultAdapter.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果显示界面
 */
public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener{


    public static void start(Context context, List<ContactBean> beans) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        // The cast requires a list implementation that is Serializable, such as ArrayList; any
        // other kind fails here at runtime.
        starter.putExtra(KEY_RESULTS, (Serializable) beans);
        context.startActivity(starter);
    }

    private static final String KEY_RESULTS = "extra_contact_beans";

    /**
     * Restored from the intent in onCreate; it is null when the extra was not supplied.
     */
    List<ContactBean> contacts;
    private RecyclerView resultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before the layout is set, so the list is in place before the adapter is created
        // with this activity.
        contacts = (List<ContactBean>) intent.getSerializableExtra(KEY_RESULTS);
        setContentView(LayoutRes.activity_contact_search_result);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resultsView  = (RecyclerView) findViewById(ViewIds.contact_search_result_recyclerView);
        resultsView.setLayoutManager(new LinearLayoutManager(this));
        resultsView.setAdapter(new SearchResultAdapter(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
