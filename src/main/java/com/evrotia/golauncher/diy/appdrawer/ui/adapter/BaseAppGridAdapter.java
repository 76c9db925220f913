package com.evrotia.golauncher.diy.appdrawer.ui.adapter;

import android.content.Context;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.listener.GLViewListener;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAppGridAdapter<T> extends GridAdapter<T> implements GLViewListener
{
	/**
	 * Holds the views handed out in the current pass, keyed by model, until onViewReady merges
	 * them into viewCache.
	 */
	protected HashMap<T, GLView> pendingViews = new HashMap<T, GLView>();

	public BaseAppGridAdapter(Context context, List<T> items)
	{
		super(context, items);
	}

	@Override
	public void setItems(List<T> list)
	{
		// New items start a fresh pass record.
		pendingViews.clear();
		super.setItems(list);
	}

	@Override
	public void onViewReady(GLView view)
	{
		// Cached views whose model was not handed out this pass are cleaned up and removed. If
		// nothing was handed out, the whole cache is cleaned up and cleared.
		if (!pendingViews.isEmpty())
		{
			if (!viewCache.isEmpty())
			{
				Iterator<T> iterator = viewCache.keySet().iterator();
				while (iterator.hasNext())
				{
					T model = iterator.next();
					if (!pendingViews.containsKey(model))
					{
						viewCache.get(model).cleanup();
						iterator.remove();
					}
				}
			}
			viewCache.putAll(pendingViews);
			pendingViews.clear();
		}
		else
		{
			for (GLView cached : viewCache.values())
			{
				cached.cleanup();
			}
			viewCache.clear();
		}

	}

	@Override
	public void onViewMeasured(GLView view, int i, int j)
	{
		// Measuring discards the pass record, so only views handed out after the last measure
		// count.
		pendingViews.clear();
	}

}
