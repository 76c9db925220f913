/*
 * Grid adapter for the app drawer that turns each item model into an icon view, reusing a cached
 * view when one exists. App models get a drawer icon from the shared icon pool; folder models get
 * a new folder icon with a set drawable. Each view handed out is recorded in pendingViews, which
 * the base adapter uses to decide which cached views survive.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.adapter;

import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;

import java.util.List;

public class AppDrawerGridAdapter extends BaseAppGridAdapter
{

	public AppDrawerGridAdapter(Context context, List list)
	{
		super(context, list);
	}

	@Override
	public GLView getView(int index, GLView convertView, GLViewGroup container)
	{
		FunIconInfo model = (FunIconInfo) getItem(index);
		GLView view = getCachedView(model);
		// A cache hit is recorded as pending and returned without being rebuilt; a miss creates
		// the view and puts it in both maps.
		if (view != null)
		{
			if (view instanceof GLAppDrawerAppIcon)
			{
				pendingViews.put(model, view);
				return view;
			}
			else if (view instanceof GLAppDrawerFolderIcon)
			{
				pendingViews.put(model, view);
				return view;
			}
		}
		else if (model instanceof FunAppIconInfo)
		{
			view = createView(model);
			pendingViews.put(model, view);
			viewCache.put(model, view);
			return view;
		}
		else if (model instanceof FunFolderIconInfo)
		{
			view = createView(model);
			pendingViews.put(model, view);
			viewCache.put(model, view);
			return view;
		}
		return null;
	}

	public GLView getCachedView(FunIconInfo model)
	{
		return (GLView) viewCache.get(model);
	}

	protected GLView createView(FunIconInfo model)
	{
		GLIconView convertView = null;

		if (model instanceof FunAppIconInfo)
		{
			GLAppDrawerAppIcon appIcon = AppIconPool.getInstance().obtainDrawerIcon();
			convertView = appIcon;
			appIcon.setModel((FunAppIconInfo) model);

		}
		else if (model instanceof FunFolderIconInfo)
		{
			GLAppDrawerFolderIcon folderIcon = new GLAppDrawerFolderIcon(context);
			convertView = folderIcon;
			folderIcon.setModel((FunFolderIconInfo) model);
			folderIcon.setIcon(context.getResources().getDrawable(2130838319));
		}
		return convertView;
	}

	@Override
	public GLView createView(Object data)
	{
		// The Object overload only looks up the cache and never builds a view.
		return getCachedView((FunIconInfo) data);
	}
}
