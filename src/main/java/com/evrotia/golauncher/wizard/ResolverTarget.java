/*
 * One resolver entry: its ResolveInfo, a label, secondary text and the intent it launches. The
 * icon field is left null by the constructor, and owner links back to the activity.
 */
package com.evrotia.golauncher.wizard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolverTarget {
    final ResolverActivity owner;

    ResolverTarget(ResolverActivity owner, ResolveInfo resolveInfo, CharSequence title,
                   CharSequence extendedInfo, Intent originalIntent) {
        this.owner = owner;
        info = resolveInfo;
        label = title;
        summary = extendedInfo;
        intent = originalIntent;
    }

    Drawable icon;
    ResolveInfo info;
    CharSequence label;
    CharSequence summary;
    Intent intent;
}
