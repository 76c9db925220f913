/*
 * Placeholder page fragment that shows its section number in a formatted label. The number travels
 * through the fragment's argument bundle.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

/**
 * A fragment showing its section number.
 */
public class SectionFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; use
     * newInstance to supply the section number.
     */
    public SectionFragment() {
    }

    public static SectionFragment newInstance(int sectionNumber) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so the number survives recreation of the
        // fragment.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_live_wallpaper_detail2, container, false);
        TextView textView = (TextView) rootView.findViewById(ViewIds.section_label);
        // Needs the arguments set by newInstance; a fragment built with the bare constructor has
        // none, and this line would fail.
        textView.setText(getString(StringResources.section_format, getArguments().getInt("section_number")));
        return rootView;
    }
}
