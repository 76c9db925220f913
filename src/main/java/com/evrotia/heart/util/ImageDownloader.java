package com.evrotia.heart.util;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image-loader downloader that percent-encodes each URL and picks a read timeout from the
 * requested image size.
 */
public class ImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
	
	public ImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        // Characters in the allowed set, including '%', are left as they are, so existing escapes
        // and query separators survive, while spaces and non-ASCII characters are escaped.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        // The timeout is parsed from the unencoded url.
        conn.setReadTimeout(getReadTimeout(url));
        return conn;
    }
    /**
     * Reads w and h in the form ImageUrlCropUtil appends. Example: "?w=200&h=100" gives 5000. If
     * anything follows h, such as "&sc=wm", parsing fails and the inherited readTimeout is used.
     */
    private int getReadTimeout(String url){
    	int wIndex =  url.lastIndexOf("?w=");
    	int hIndex = url.lastIndexOf("&h=");
    	int len = url.length();
    	int wValue = 0;
    	int hValue = 0;
    	int timeout = readTimeout;
    	// Requires "?w=" after index 0, at least one character between it and "&h=", and at least
    	// one character after "&h=".
    	if((wIndex <= 0)
    			|| (hIndex <= wIndex + 3)
    			|| (len <= hIndex + 3))
    		return timeout;
    	String wStr = url.substring(wIndex + 3, hIndex);
    	String hStr = url.substring(hIndex + 3, len);
    	try{
    	wValue = Integer.valueOf(wStr);
    	hValue = Integer.valueOf(hStr);
    	}catch(NumberFormatException e){}
    	// Both sides must be within the bound: 150x150 gives 3000 ms, 300x100 gives 5000 ms and
    	// 640x480 gives 8000 ms. Larger, zero or unparsable sizes keep the inherited timeout.
    	if(wValue > 0 && hValue > 0){
	    	if(wValue <= 160 && hValue <= 160)
	    		timeout = 3000;
	    	else if(wValue <= 320 && hValue <= 320)
	    		timeout = 5000;
	    	else if(wValue <= 640 && hValue <= 640)
	    		timeout = 8000;
    	}
    	return timeout;
    }
}
