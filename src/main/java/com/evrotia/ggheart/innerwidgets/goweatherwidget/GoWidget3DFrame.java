/*
 * Abstract base for 3D widget views: a GL frame layout that also takes on IGoWidget3D, leaving the
 * methods of that interface to subclasses.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLFrameLayout;
import com.go.gowidget.core.IGoWidget3D;

public abstract class GoWidget3DFrame extends GLFrameLayout implements IGoWidget3D {

  public GoWidget3DFrame(Context context) {
    super(context);
  }

  /**
   * The two-argument form passes style 0, so inflation from XML uses no default style.
   */
  public GoWidget3DFrame(Context context, AttributeSet attrs) {
    this(context, attrs, 0);

  }

  public GoWidget3DFrame(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

}
