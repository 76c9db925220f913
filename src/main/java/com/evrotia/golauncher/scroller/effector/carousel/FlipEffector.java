/*
 * Draws a page-flip carousel transition in which each page turns about the vertical axis around
 * one of its edges while its alpha fades between 255 and 10. The boolean overload reads the scroll
 * progress from the scroller. The int overload takes progress as an argument and picks the pivot
 * by comparing the index with the loop scroller's left screen. Both need updateMetrics to have set
 * angleFactor first, so that travelling one page plus the gap maps to a quarter turn of the sine.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;

public class FlipEffector extends PageEffector {
	float angleFactor;  
	public FlipEffector(){
		// With layered false, PageEffector.drawScreen does not draw the page background under the
		// flipped page.
		layered=false;  
	}  
	protected boolean drawEffect(GLCanvas canvas,int index,int pos,boolean isEntering){  
		final float factor=scroller.getScreenOffset(isEntering);   
		clipped = false;
		float step;
		if(isEntering){
			step=(float)Math.abs(Math.sin(factor * angleFactor));
			// A step of 1 gives alpha 255 - 245 = 10, and a step of 0 keeps it at 255.
			pageAlpha=(int) (255 - 245 * step);
		}else{
			step=1-(float)Math.sin(factor * angleFactor);  
			pageAlpha=(int) (10 + 245 * step);
		}
		if(orientation==0){  
			if(isEntering){  
				canvas.translate(offset,pageHeight/2);    
				canvas.rotateAxisAngle(-90 * step, 0, 1, 0);
				canvas.translate(0, -pageHeight/2);  
			}else{
				canvas.translate(offset+pageSize,pageHeight/2);    
				// At step 1 this is 0 + 360 = 360 degrees, so the page lies flat; at step 0.5 it
				// is -6 + 315 = 309 degrees.
				canvas.rotateAxisAngle(12 * (step-1)+(270+90 * step), 0, 1, 0);
				canvas.translate(-pageSize, -pageHeight/2);
			}

		}  
		return true;
	}  

	@Override
	protected boolean drawEffect(GLCanvas canvas, int index, int pos, int step) {
		LoopPageScroller loopScroller= (LoopPageScroller) scroller;
		int mCenter = loopScroller.getLeftScreen();
		int marginH = scroller.gap;
		float offset = loopScroller.getLoopOffset();
		  
		clipped = false;
		float preStep;
		if(index==mCenter){
			preStep=(float)Math.abs(Math.sin(step * angleFactor));
			pageAlpha=(int) (255 - 245 * preStep);
		}else{
			preStep=1-(float)Math.sin(step * angleFactor);  
			pageAlpha=(int) (10 + 245 * preStep);
		}
		if(orientation==0){  
			if(index==mCenter){
				// this.offset is the field set by setOffset, because the local offset hides it and
				// holds the loop offset.
				canvas.translate(this.offset+offset,pageHeight/2);
				canvas.rotateAxisAngle(-90 * preStep, 0, 1, 0);
				canvas.translate(0, -pageHeight/2);
			}else{
				canvas.translate(this.offset+offset+pageSize+marginH,pageHeight/2);
				canvas.rotateAxisAngle(12 * (preStep-1)+(270+90 * preStep), 0, 1, 0);
				canvas.translate(-(pageSize+marginH), -pageHeight/2);
			}

		}
		return true;
	}

	@Override
	public void updateMetrics(){  
		super.updateMetrics();  
		//注意需要计算margin,否则可能有轻微偏差
		angleFactor=(float) (Math.PI/2)/(pageSize + scroller.gap);  
	}  
}
