/*
 * Feeds every touch on the view to a GestureDetector and turns a qualifying fling into
 * onSwipeRight or onSwipeLeft, both empty until a subclass overrides them.
 */
package com.zalvodor.android.flashcard.core.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a horizontal swipe on a view to the left or to the right. Subclasses override the
 * direction they react to.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Distance is in pixels and velocity in pixels per second, so a swipe must move more than 100
     * px sideways at more than 100 px/s.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event has to be claimed: returning false here would make the view drop
                // the rest of the gesture, and onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null when the detector did not see the down, so the fling
                // cannot be measured.
                if (e1 == null) {
                    return false;
                }
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // For example, dx = -150, dy = 40, vx = -800 is mostly horizontal and beyond both
                // limits, so it is a left swipe, while dx = 90 is ignored whatever the speed.
                if (Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    protected void onSwipeRight() {
    }

    protected void onSwipeLeft() {
    }
}
