/*
 * Tracks the geometry of a two-pointer touch between successive motion events. update compares the
 * incoming event with the stored prevEvent, which must already be set and hold two pointers. It
 * records the span vector between the pointers in both events, their midpoint, the elapsed time
 * and the summed pressure. getSpan and getPrevSpan compute Euclidean lengths lazily and cache them
 * until the next update. reset recycles the held event copies and clears the pending and
 * in-progress flags.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector
{
    private float cachedPrevSpan;
    private float cachedSpan;
    private MotionEvent prevEventCopy;
    private float prevSpanX;
    private float prevSpanY;
    Context context;
    GestureListener listener;
    boolean inProgress;
    float edgeSlop;
    private float spanX;
    private float spanY;
    float focusX;
    float focusY;
    long timeDelta;
    float pressureSum;
    float prevPressureSum;
    MotionEvent prevEvent;
    float prevSpanChange;
    float pivotX;
    float pivotY;
    boolean pending;

    public TwoFingerGestureDetector(Context context, GestureListener listener)
    {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        this.edgeSlop = configuration.getScaledEdgeSlop();
    }

    static float getMidX(MotionEvent event)
    {
        // Moves the second pointer's view coordinate into screen space using the first pointer's
        // raw-minus-view offset; for example, rawX 500, getX 100 and getX(1) 300 give 700.
        return event.getRawX() - event.getX() + event.getX(1);
    }

    static float getMidY(MotionEvent event)
    {
        return event.getRawY() - event.getY() + event.getY(1);
    }

    final void reset()
    {
        if (this.prevEvent != null)
        {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if (this.prevEventCopy != null)
        {
            this.prevEventCopy.recycle();
            this.prevEventCopy = null;
        }
        this.pending = false;
        this.inProgress = false;
    }

    public final float getSpan()
    {
        // -1 marks the cached value as stale after update, and a computed length is never
        // negative.
        if (this.cachedSpan == -1.0F)
        {
            this.cachedSpan = ((float)Math.sqrt(this.spanX * this.spanX + this.spanY * this.spanY));
        }
        return this.cachedSpan;
    }

    public final float getPrevSpan()
    {
        if (this.cachedPrevSpan == -1.0F)
        {
            this.cachedPrevSpan = ((float)Math.sqrt(this.prevSpanX * this.prevSpanX + this.prevSpanY * this.prevSpanY));
        }
        return this.cachedPrevSpan;
    }

    final void update(MotionEvent event)
    {
        if (this.prevEventCopy != null)
            this.prevEventCopy.recycle();
        // The old copy is recycled before a new copy of the event is obtained, so only one copy is
        // held at a time.
        this.prevEventCopy = MotionEvent.obtain(event);
        this.cachedSpan = -1.0F;
        this.cachedPrevSpan = -1.0F;
        this.prevSpanChange = -1.0F;
        MotionEvent prev = this.prevEvent;
        float prevX0 = prev.getX(0);
        float prevY0 = prev.getY(0);
        float prevX1 = prev.getX(1);
        float prevY1 = prev.getY(1);
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        float newSpanX = x1 - x0;
        float newSpanY = y1 - y0;
        this.prevSpanX = (prevX1 - prevX0);
        this.prevSpanY = (prevY1 - prevY0);
        this.spanX = newSpanX;
        this.spanY = newSpanY;
        // The focus is the midpoint of the two pointers; for example, x values 100 and 300 give
        // spanX 200 and focusX 200.
        this.focusX = (x0 + 0.5F * newSpanX);
        this.focusY = (y0 + 0.5F * newSpanY);
        // Event times are in milliseconds, so timeDelta is the time in milliseconds since
        // prevEvent.
        this.timeDelta = (event.getEventTime() - prev.getEventTime());
        this.pressureSum = (event.getPressure(0) + event.getPressure(1));
        this.prevPressureSum = (prev.getPressure(0) + prev.getPressure(1));
    }

    public interface GestureListener
    {
        boolean onGesture(TwoFingerGestureDetector detector);
    }

    /**
     * Listener that accepts every gesture by returning true.
     */
    public static class AcceptingListener
        implements TwoFingerGestureDetector.GestureListener
    {
        @Override
        public boolean onGesture(TwoFingerGestureDetector detector)
        {
            return true;
        }
    }
}
