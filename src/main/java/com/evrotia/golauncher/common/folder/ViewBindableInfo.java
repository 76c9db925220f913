/*
 * Data object that is both a broadcaster and an observer: it rebroadcasts each change it hears
 * with the same arguments. It also keeps a weak link to one bound view.
 */
package com.evrotia.golauncher.common.folder;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.broadcast.Broadcaster;
import com.evrotia.golauncher.broadcast.BroadcastObserver;

import java.lang.ref.WeakReference;

public abstract class ViewBindableInfo extends Broadcaster implements BroadcastObserver {

	/**
	 * A weak reference, so this info does not keep the view alive; getBindView returns null after
	 * unbindView or once the view is collected.
	 */
	protected WeakReference<GLView> boundView;
	protected long itemId = -1;

	public ViewBindableInfo(long ident) {
		super();
		itemId = ident;
	}

	public void setId(long ident) {
		itemId = ident;
	}

	public long getId() {
		return itemId;
	}

	public void bindView(GLView view) {
		boundView = new WeakReference<GLView>(view);
	}

	public void unbindView() {
		this.boundView = null;
	}

	public GLView getBindView() {
		return boundView != null ? boundView.get() : null;
	}

	@Override
	public void onBCChange(int changeType, int diffType, Object... values) {
		this.broadCast(changeType, diffType, values);
	}

}
