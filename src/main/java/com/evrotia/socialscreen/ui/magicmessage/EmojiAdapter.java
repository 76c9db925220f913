/*
 * Supplies the emoji items for a RecyclerView from the shared EmojiBean cache. Each item inflates
 * item_emoji into an EmojiViewHolder. Binding stores that item's EmojiBean as the icon's tag, so
 * the shared click listener can read which emoji was tapped from the clicked view itself.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	private List<EmojiBean> emojis = new ArrayList<>();

	private Context context;

	View.OnClickListener clickListener;

	public EmojiAdapter(Context context, View.OnClickListener onClickListener) {
		this.context = context;
		clickListener = onClickListener;
		this.inflater = LayoutInflater.from(context);
		this.emojis.clear();
		// The adapter keeps its own list, but it holds the same EmojiBean objects as the static
		// cache.
		emojis.addAll(EmojiBean.loadEmojis(this.context));
	}

	@Override
	public int getItemCount() {
		return emojis == null ? 0 : emojis.size();
	}

	public EmojiViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(LayoutRes.item_emoji, parent, false);
		return new EmojiViewHolder(this, view);
	}

	public void bindHolder(EmojiViewHolder holder, int position) {
		fillHolder(holder, position);
	}

	/**
	 * Tag and image are both overwritten on every bind because a recycled holder still carries the
	 * previous item's values.
	 */
	private void fillHolder(EmojiViewHolder holder, int position) {
		holder.icon.setTag(emojis.get(position));
		holder.icon.setImageResource(emojis.get(position).imageResId);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((EmojiViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
