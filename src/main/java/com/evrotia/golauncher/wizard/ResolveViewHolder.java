/*
 * Holds the title, subtitle and icon views of one chooser row. They are found by the platform ids
 * text1, text2 and icon, resolved through resolverResources, so they match the system layouts the
 * adapter inflates.
 */
package com.evrotia.golauncher.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ResolveViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    final ResolverActivity owner;

    public ResolveViewHolder(ResolverActivity resolverActivity, View view) {
        owner = resolverActivity;
        titleView = (TextView) view.findViewById(resolverActivity.resolverResources.getIdentifier(
                "text1", "id", "android"));
        subtitleView = (TextView) view.findViewById(resolverActivity.resolverResources.getIdentifier(
                "text2", "id", "android"));
        iconView = (ImageView) view.findViewById(resolverActivity.resolverResources.getIdentifier(
                "icon", "id", "android"));
    }

}
