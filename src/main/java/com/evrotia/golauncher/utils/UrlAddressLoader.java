/*
 * Builds a map from resource id to URL out of the url_address_data XML resource, whose root
 * element is expected to be "ftp". A parse or read error returns null instead of a map.
 */
package com.evrotia.golauncher.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.android.internal.util.XmlUtils;

import com.evrotia.socialscreen.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 从配置文件加载url地址
 * 
 */
public final class UrlAddressLoader {
	
	public static HashMap<Integer, String> loadUrlAddresses(Context c) {
		try {
			XmlResourceParser parser = c.getResources().getXml(R.xml.url_address_data);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			XmlUtils.beginDocument(parser, "ftp");

			final HashMap<Integer, String> urlAddresses = new HashMap<Integer, String>(8);

			final int depth = parser.getDepth();

			int type;
			// Stops at the end tag closing the root or at end of document. Nested elements are
			// visited too, since only START_TAG is filtered.
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}

				// The attribute set follows the parser, so attributes are read per element and the
				// array is recycled on every pass.
				TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.UrlAddress);

				final String name = parser.getName();

				if ("urlAddress".equals(name)) {
					final UrlAddress info = parseUrlAddress(array);
					// Entries without a positive resource id are skipped, and a repeated id keeps
					// the later URL.
					if (info != null && info.resourceId > 0) {
						urlAddresses.put(info.resourceId, info.url);
					}
				}

				array.recycle();
			}

			if (parser != null) {
				parser.close();
			}

			return urlAddresses;
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
		return null;
	}

	private static UrlAddress parseUrlAddress(TypedArray values) {
		UrlAddress info = null;

		if (values != null) {
			info = new UrlAddress();

			info.resourceId = values.getResourceId(0, 0);
			info.url = values.getString(1);
		}

		return info;
	}
}
