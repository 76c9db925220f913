/*
 * A RelativeLayout that shows the People emoji set in a grid, with a delete image button pinned to
 * the top right corner over the grid. A tap on a grid cell looks up that cell's Emojicon in the
 * adapter and passes it to the registered listener. The listener is registered by BubbleInputBox,
 * which compares what it receives with EMPTY_EMOJICON by reference and treats that value as a
 * backspace.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class BubbleEmojiconView extends RelativeLayout implements AdapterView.OnItemClickListener {
	/**
	 * This is one shared instance, and receivers compare it by reference, so a new Emojicon built
	 * from the same string would not match it.
	 */
	public static final Emojicon EMPTY_EMOJICON = new Emojicon("00");
	EmojiconListener listener;
	private Emojicon[] emojicons;

	public BubbleEmojiconView(Context context) {
		super(context);
		initViews();
	}

	public BubbleEmojiconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The parameter type is BubbleInputBox, so only that class can be registered here, though it
	 * is stored as a plain EmojiconListener.
	 */
	public void setOnEmojiconClickedListener(BubbleInputBox listener) {
		this.listener = listener;
	}

	private void initViews() {
		emojicons = com.rockerhieu.emojicon.emoji.People.DATA;

		View v = LayoutInflater.from(getContext()).inflate(
				LayoutRes.emojicon_grid, null);
		GridView gridView = (GridView) v
				.findViewById(ViewIds.Emoji_GridView);
		gridView.setAdapter(new com.rockerhieu.emojicon.EmojiAdapter(getContext(), emojicons));
		gridView.setOnItemClickListener(this);
		addView(v, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		ImageButton button = new ImageButton(getContext());
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setImageResource(DrawableRes.bubble_emoji_del_style);

		// The width is one sixth of the display width minus the converted value of 20, and the
		// height is the converted value of 40. On a display 1080 pixels wide the first term is
		// 180, before the subtraction.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayMetricsUtil.getDisplayWidth(getContext())/6
						- DisplayMetricsUtil.dipToPxWithInit(getContext(),
								20),
				DisplayMetricsUtil.dipToPxWithInit(getContext(), 40));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = DisplayMetricsUtil.dipToPxWithInit(
				getContext(), 16);
		params.rightMargin = DisplayMetricsUtil.dipToPxWithInit(
				getContext(), 13);
		params.addRule(RelativeLayout.RIGHT_OF);
		addView(button, params);

		button.setOnClickListener(new EmojiconClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener registered, taps are ignored. Otherwise the item is taken from the
		// adapter at the tapped position and cast to Emojicon.
		if (listener != null)
			listener.onEmojiconSelected((Emojicon) parent
					.getItemAtPosition(position));
	}

}
