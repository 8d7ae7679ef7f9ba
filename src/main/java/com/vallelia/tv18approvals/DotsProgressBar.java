/*
 * Draws a horizontal row of dots with one dot in solid black and the rest in translucent black,
 * and moves that highlight back and forth on a 300 ms timer. The constructor starts the animator
 * Runnable through the view's Handler. Each run advances activeIndex, calls invalidate so onDraw
 * repaints, and reposts itself. The running flag lets a view that is detached and later reattached
 * resume the loop.
 */
package com.vallelia.tv18approvals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
	    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	    public int width;
	    public int height;

	    public float radius;
	    /**
	     * Gap between neighbouring dots, in pixels like radius, which getDimension also returns in
	     * pixels.
	     */
	    public final int spacing = 4;

	    public final Handler handler = new Handler();

	    public int activeIndex = 0;

	    public int dotsCount = 3;

	    public int direction = 1; // 1: left to right, -1: right to left

	    private boolean running;

	    public DotsProgressBar(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	    }

	    public final void init(Context context) {
	        Resources res = context.getResources();
	        radius = res.getDimension(R.dimen.circle_indicator_radius);

	        activePaint.setStyle(Style.FILL);
	        activePaint.setColor(Color.BLACK);

	        inactivePaint.setStyle(Style.FILL);
	        inactivePaint.setColor(0x33000000);

	        start();
	    }

	    public void start() {
	        // With direction 1 the first run lands on dot 0; if direction was left at -1, the run
	        // reaches -2 and the bounce rule moves it to dot 1.
	        activeIndex = -1; // Start with no active indicator
	        running = true;
	        // Removing first keeps a single loop alive when start runs while the animator is
	        // already posted, as when onAttachedToWindow follows the constructor's call.
	        handler.removeCallbacks(animator);
	        handler.post(animator);
	    }

	    public void stop() {
	        running = false;
	        handler.removeCallbacks(animator);
	    }

	    @Override
	    protected void onAttachedToWindow() {
	        super.onAttachedToWindow();
	        if (running) {
	            start();
	        }
	    }

	    @Override
	    protected void onDetachedFromWindow() {
	        // Only the posted callback is removed and running stays true, so onAttachedToWindow
	        // restarts the loop on reattach.
	        handler.removeCallbacks(animator);
	        super.onDetachedFromWindow();
	    }

	    @Override
	    public void onDraw(Canvas canvas) {
	        super.onDraw(canvas);

	        // Example: radius 6 with three dots gives 2*6*3 + 2*4 = 44 pixels, and the row starts
	        // at (width - 44) / 2.
	        float totalDiameter = 2 * radius * dotsCount + (dotsCount - 1)
	                * spacing; 
	        float startXPos = (width - totalDiameter) / 2;

	        float yPos = height / 2;

	        for (int i = 0; i < dotsCount; i++) {
	            if (i == activeIndex) {
	                canvas.drawCircle(startXPos, yPos, radius, activePaint);
	            } else {
	                canvas.drawCircle(startXPos, yPos, radius, inactivePaint);
	            }
	            startXPos += (2 * radius + spacing); 
	        }
	    }

	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        width = MeasureSpec.getSize(widthMeasureSpec);
	        // The height ignores heightMeasureSpec and depends only on the radius and the vertical
	        // padding.
	        height = 2 * (int) radius + getPaddingBottom() + getPaddingTop();
	        setMeasuredDimension(width, height);
	    }

	    // Runnable animator to update active indicator
	    public final Runnable animator = new Runnable() {
	        @Override
	        public void run() {
	            activeIndex += direction;

	            // Leaving either end reflects to the neighbouring dot and flips direction, so
	            // three dots light up as 0,1,2,1,0,1,2 and so on.
	            if (activeIndex < 0) {
	                activeIndex = 1;
	                direction = 1;
	            } else if (activeIndex > dotsCount - 1) {
	                // With a single dot, dotsCount - 2 is -1, so the index stays at 0.
	                if ((dotsCount - 2) >= 0) {
	                    activeIndex = dotsCount - 2;
	                    direction = -1;
	                } else {
	                    activeIndex = 0;
	                    direction = 1;
	                }
	            }

	            invalidate();

	            // Re-posts itself, so the loop runs until stop() or detaching removes the callback.
	            handler.postDelayed(animator, 300);
	        }
	    };

	    /**
	     * No redraw is requested here; the new count appears when the animator next calls
	     * invalidate.
	     */
	    public void setDotsCount(int dotsCount) {
	        this.dotsCount = dotsCount;
	    }

	}
