/*
 * Entry point the widget host calls to build the 3D weather widget. It inflates the go_weather
 * layout as a GLGoWeatherWidgetFrame and gives it the host context. Any exception from inflating
 * or casting is printed, and null is returned instead of being thrown.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.os.Bundle;

import com.go.gl.GLActivity;
import com.go.gl.view.GLLayoutInflater;
import com.go.gowidget.core.IGoWidget3D;
import com.evrotia.golauncher.R;

/**
 * GoWeather 3D插件的入口方法
 */

public class GLGoWeatherActivity extends GLActivity {
    public static IGoWidget3D create3DWidget(Context context, GLLayoutInflater inflater,
                                             Bundle param) {
        // 获取widget大小
        param.getInt("gowidget_row");
        GLGoWeatherWidgetFrame goWeatherWidget = null;

        // resource inflate
        try {
            goWeatherWidget = (GLGoWeatherWidgetFrame) inflater.inflate(R.layout.go_weather,
                    null);
            // Replaces the context the frame stored while it was being constructed.
            goWeatherWidget.attachContext(context);

        } catch (Exception e) {
            e.printStackTrace();
            goWeatherWidget = null;
        }

        return goWeatherWidget;
    }

}
