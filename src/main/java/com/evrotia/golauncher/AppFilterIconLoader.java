/*
 * Maps app components to drawable names read from an appfilter XML, then turns a launch intent
 * into a resized BitmapDrawable. loadAppFilter must run first. It parses each "item" tag into a
 * component-to-drawable map and publishes that map to iconFilter, which lookupDrawableName reads.
 * getIconForIntent resolves a name that way, fetches the drawable from IconCacheManager and
 * resizes its bitmap with PositionUtils. getInstance creates the single instance on its first
 * call.
 */
package com.evrotia.golauncher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.resource.ResourceStreams;
import com.evrotia.golauncher.utils.DrawableUtils;
import com.evrotia.golauncher.utils.IconCacheManager;
import com.evrotia.golauncher.utils.PositionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppFilterIconLoader {
    private static AppFilterIconLoader instance;

    private AppFilterIconLoader() {

    }

    public static AppFilterIconLoader getInstance() {
        if (instance == null) {
            instance = new AppFilterIconLoader();
        }
        return instance;
    }

    /**
     * Null until loadAppFilter finishes; while it is null, every lookup yields null.
     */
    private ConcurrentHashMap<String, String> iconFilter;

    /**
     * Captured at construction, so AppGlobals must hold a context before getInstance is first
     * called.
     */
    private Context context = AppGlobals.getContext();

    /**
     * Tries the full component string first, then the class name alone, so an entry keyed either
     * way matches. For example, it tries "ComponentInfo{com.example/com.example.Main}", then
     * "com.example.Main".
     */
    private String lookupDrawableName(String component, String componentNoPackage) {
        if (iconFilter == null) {
            return null;
        }

        String iconName = iconFilter.get(component);

        if (iconName == null) {
            iconName = iconFilter.get(componentNoPackage);
        }
        return iconName;
    }

    public void loadAppFilter() {
        String asset_path = "com.evrotia.socialscreen";
        String xml_path = "appfilter.xml";
        ConcurrentHashMap<String, String> iconMap = new ConcurrentHashMap<>();
        Context context = AppGlobals.getContext();
        String mXmlName;
        XmlPullParser mXml = null;
        // Strips the extension, giving "appfilter" as the XML resource name to look up in that
        // package.
        mXmlName = xml_path.substring(0, xml_path.indexOf(".xml"));
        int mResourceId = context.getResources().getIdentifier(mXmlName, "xml", asset_path);
        InputStream assetStream = ResourceStreams.openAssetStream(context, asset_path, xml_path);
        // The packaged XML resource is tried only when no asset stream could be opened; otherwise
        // that stream is parsed below.
        if (assetStream == null) {
            try {
                mXml = context.getResources().getXml(mResourceId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mXml == null) {
            mXml = ResourceStreams.parseXml(assetStream);
        }
        XmlPullParser parser = mXml;
        if (parser == null) {
            iconMap = null;
        }
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag != null && tag.equals("item")) {
                            try {
                                String comp = parser.getAttributeValue(null, "component");
                                String drawable = parser.getAttributeValue(null, "drawable");
                                // ConcurrentHashMap rejects null keys and values, so an item
                                // missing either attribute throws here and is skipped. A repeated
                                // component keeps the last drawable.
                                iconMap.put(comp, drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing ended normally or by an exception.
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Set only after parsing stops, so readers see the previous map until then. An exception
        // partway through still publishes the pairs read so far.
        this.iconFilter = iconMap;
    }

    public BitmapDrawable getIconForIntent(Intent intent) {
        BitmapDrawable icon = null;
        // Returns null when there is no intent or it names no component.
        if (intent != null && intent.getComponent() != null) {
            String iconName = lookupDrawableName(intent.getComponent().toString(), intent
                    .getComponent().getClassName());
            Drawable drawable = IconCacheManager.getInstance().getIcon(iconName);
            icon = DrawableUtils.toBitmapDrawable(drawable, context);
            // Only a drawable that converted to a bitmap is resized, and the result is wrapped
            // with this context's resources.
            if (icon != null && icon.getBitmap() != null) {
                Bitmap bitmap = PositionUtils.resizeBitmap(icon.getBitmap());
                icon = new BitmapDrawable(context.getResources(), bitmap);
            }
        }

        return icon;
    }

}
