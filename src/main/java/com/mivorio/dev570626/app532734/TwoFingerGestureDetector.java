package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector
{
    private float cachedPrevSpan;
    private float cachedSpan;
    private MotionEvent prevEventCopy;
    private float deltaX;
    private float deltaY;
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

    public TwoFingerGestureDetector(Context paramContext, GestureListener paramGestureListener)
    {
        ViewConfiguration localViewConfiguration = ViewConfiguration.get(paramContext);
        this.context = paramContext;
        this.listener = paramGestureListener;
        this.edgeSlop = localViewConfiguration.getScaledEdgeSlop();
    }

    static float getMidX(MotionEvent paramMotionEvent)
    {
        return paramMotionEvent.getRawX() - paramMotionEvent.getX() + paramMotionEvent.getX(1);
    }

    static float getMidY(MotionEvent paramMotionEvent)
    {
        return paramMotionEvent.getRawY() - paramMotionEvent.getY() + paramMotionEvent.getY(1);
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
        if (this.cachedSpan == -1.0F)
        {
            float f = this.spanX;
            float f3 = this.spanY;
            this.cachedSpan = ((float)Math.sqrt(f * f + f3 * f3));
        }
        return this.cachedSpan;
    }

    public final float getPrevSpan()
    {
        if (this.cachedPrevSpan == -1.0F)
        {
            float f = this.deltaX;
            float f2 = this.deltaY;
            this.cachedPrevSpan = ((float)Math.sqrt(f * f + f2 * f2));
        }
        return this.cachedPrevSpan;
    }

    final void update(MotionEvent paramMotionEvent)
    {
        if (this.prevEventCopy != null)
            this.prevEventCopy.recycle();
        this.prevEventCopy = MotionEvent.obtain(paramMotionEvent);
        this.cachedSpan = -1.0F;
        this.cachedPrevSpan = -1.0F;
        this.prevSpanChange = -1.0F;
        MotionEvent localMotionEvent = this.prevEvent;
        float f1 = localMotionEvent.getX(0);
        float f2 = localMotionEvent.getY(0);
        float f3 = localMotionEvent.getX(1);
        float f4 = localMotionEvent.getY(1);
        float f5 = paramMotionEvent.getX(0);
        float f6 = paramMotionEvent.getY(0);
        float f7 = paramMotionEvent.getX(1);
        float f8 = paramMotionEvent.getY(1);
        float f9 = f7 - f5;
        float f10 = f8 - f6;
        this.deltaX = (f3 - f1);
        this.deltaY = (f4 - f2);
        this.spanX = f9;
        this.spanY = f10;
        this.focusX = (f5 + 0.5F * f9);
        this.focusY = (f6 + 0.5F * f10);
        this.timeDelta = (paramMotionEvent.getEventTime() - localMotionEvent.getEventTime());
        this.pressureSum = (paramMotionEvent.getPressure(0) + paramMotionEvent.getPressure(1));
        this.prevPressureSum = (localMotionEvent.getPressure(0) + localMotionEvent.getPressure(1));
    }

    public static abstract interface GestureListener
    {
        public abstract boolean onGesture(TwoFingerGestureDetector paramTwoFingerGestureDetector);
    }

    public static class AcceptingListener
        implements TwoFingerGestureDetector.GestureListener
    {
        @Override
        public boolean onGesture(TwoFingerGestureDetector paramTwoFingerGestureDetector)
        {
            return true;
        }
    }
}
