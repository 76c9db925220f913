/* Stand-in for the scrollable-widget library (not available): the adapter type of a scrollable home-screen widget list. */
package mobi.intuitit.android.widget;

import android.widget.BaseAdapter;

public abstract class ScrollableBaseAdapter extends BaseAdapter {
}
