/*
 * Scale animation that, on each step, also lowers the alpha of the delete zone's animView; it
 * skips that step when animView is null.
 */
package com.evrotia.golauncher.diy.deletezone;

import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.Transformation3D;

class ShrinkScaleAnimation extends ScaleAnimation {
	
	final GLDeleteZone zone;
	   ShrinkScaleAnimation(GLDeleteZone zone, float fromX, float toX, float fromY, 
			   float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue)
	    {
	    	
	      super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
	      this.zone = zone;
	    }
	   
	    /**
	     * Applies the parent scale first, then sets alpha to 255 × (1 − t³), so the fade starts
	     * slowly: t = 0.5 gives 255 × 0.875 = 223, and t = 1 gives 0.
	     */
	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation3D transformation)
	    {
	      super.applyTransformation(interpolatedTime, transformation);
	      // Fade the view out as the scale progresses
	      if (this.zone.animView != null)
	        this.zone.animView.setAlpha((int)(255.0D * (1.0D - Math.pow(interpolatedTime, 3.0D))));
	    }
}
