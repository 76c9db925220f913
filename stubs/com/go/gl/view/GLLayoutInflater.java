// Stand-in for the com.go.gl engine (not available): builds GL view trees from layout XML resources.
package com.go.gl.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.WeakHashMap;

public class GLLayoutInflater {
    private static final String[] PACKAGES = {"com.go.gl.view.", "com.go.gl.widget."};
    private static final WeakHashMap<Context, GLLayoutInflater> sInflaters = new WeakHashMap<Context, GLLayoutInflater>();
    private static final HashMap<String, Constructor<? extends GLView>> sConstructors =
            new HashMap<String, Constructor<? extends GLView>>();

    private final Context mContext;

    private GLLayoutInflater(Context context) {
        mContext = context;
    }

    public static GLLayoutInflater from(Context context) {
        synchronized (sInflaters) {
            GLLayoutInflater inflater = sInflaters.get(context);
            if (inflater == null) {
                inflater = new GLLayoutInflater(context);
                sInflaters.put(context, inflater);
            }
            return inflater;
        }
    }

    public static void remove(Context context) {
        synchronized (sInflaters) {
            sInflaters.remove(context);
        }
    }

    public GLView inflate(int resource, GLViewGroup root) {
        return inflate(resource, root, root != null);
    }

    /** As Android's LayoutInflater: with attachToRoot the tree is added to root and root is returned. */
    public GLView inflate(int resource, GLViewGroup root, boolean attachToRoot) {
        XmlResourceParser parser = mContext.getResources().getLayout(resource);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root element
            }
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": no start tag found");
            }
            if ("merge".equals(parser.getName())) {
                if (root == null || !attachToRoot) {
                    throw new InflateException("<merge /> needs a root to attach to");
                }
                inflateChildren(parser, root, attrs);
                return root;
            }
            GLView view = createView(parser.getName(), attrs);
            ViewGroup.LayoutParams params = null;
            if (root != null) {
                params = root.generateLayoutParams(attrs);
                if (!attachToRoot) {
                    view.setLayoutParams(params);
                }
            }
            if (view instanceof GLViewGroup) {
                inflateChildren(parser, (GLViewGroup) view, attrs);
            }
            view.onFinishInflate();
            if (root != null && attachToRoot) {
                root.addView(view, params);
                return root;
            }
            return view;
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            InflateException ie = new InflateException(parser.getPositionDescription() + ": " + e);
            ie.initCause(e);
            throw ie;
        } finally {
            parser.close();
        }
    }

    private void inflateChildren(XmlResourceParser parser, GLViewGroup parent, AttributeSet attrs) throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // Unlike Android's LayoutInflater, no tag except merge is handled specially, so
            // include, requestFocus or tag are looked up as view classes and fail with an
            // InflateException.
            GLView view = createView(parser.getName(), attrs);
            ViewGroup.LayoutParams params = parent.generateLayoutParams(attrs);
            if (view instanceof GLViewGroup) {
                inflateChildren(parser, (GLViewGroup) view, attrs);
            } else {
                skipChildren(parser);
            }
            view.onFinishInflate();
            parent.addView(view, params);
        }
    }

    private static void skipChildren(XmlResourceParser parser) throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // children of a plain view are ignored
        }
    }

    /** Full class names as they are; short names are looked up in com.go.gl.view and com.go.gl.widget. */
    private GLView createView(String name, AttributeSet attrs) throws Exception {
        Constructor<? extends GLView> c;
        synchronized (sConstructors) {
            c = sConstructors.get(name);
            if (c == null) {
                c = findConstructor(name);
                sConstructors.put(name, c);
            }
        }
        // Unlike Android's LayoutInflater, which needs a (Context, AttributeSet) constructor, this
        // stub also accepts a view class that has only a (Context) constructor.
        return c.getParameterTypes().length == 2 ? c.newInstance(mContext, attrs) : c.newInstance(mContext);
    }

    private Constructor<? extends GLView> findConstructor(String name) throws Exception {
        Class<?> cls = null;
        if (name.indexOf('.') >= 0) {
            cls = Class.forName(name, false, mContext.getClassLoader());
        } else {
            for (String p : PACKAGES) {
                try {
                    cls = Class.forName(p + name, false, GLLayoutInflater.class.getClassLoader());
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            if (cls == null) {
                throw new InflateException("No GL view class named " + name);
            }
        }
        Class<? extends GLView> viewClass = cls.asSubclass(GLView.class);
        Constructor<? extends GLView> c;
        try {
            c = viewClass.getDeclaredConstructor(Context.class, AttributeSet.class);
        } catch (NoSuchMethodException e) {
            c = viewClass.getDeclaredConstructor(Context.class);
        }
        c.setAccessible(true);
        return c;
    }
}
