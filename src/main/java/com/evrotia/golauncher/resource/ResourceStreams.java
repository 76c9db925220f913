/*
 * Opens an asset file of this or another installed package, and wraps a stream in a UTF-8 XML pull
 * parser. Both methods return null rather than throwing on failure.
 */
package com.evrotia.golauncher.resource;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取其它应用（如图标包）assets中的文件
 */
public class ResourceStreams {

	/** 包不存在或没有该文件时为null */
	public static InputStream openAssetStream(Context context, String packageName, String file) {
		try {
			// The own package's context is used directly; any other package needs a package
			// context. A failure there, like a missing file, is caught and gives null.
			Context pkgContext = context.getPackageName().equals(packageName) ? context
					: context.createPackageContext(packageName, 0);
			return pkgContext.getAssets().open(file);
		} catch (Exception e) {
			return null;
		}
	}

	public static XmlPullParser parseXml(InputStream in) {
		// Null input, such as a failed openAssetStream result, passes straight through as null.
		if (in == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			return parser;
		} catch (XmlPullParserException e) {
			// On a parser setup error the stream is closed here, since the caller receives null
			// and has nothing to close it through.
			try {
				in.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}
}
