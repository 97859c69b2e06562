/*
 * Makes the given view follow a finger. Touch down stores the offset from finger to view in screen
 * coordinates, and each move places the view at the finger plus that offset.
 */
package com.daldavia.signaturecreator.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is made with so that it follows the finger while it is dragged.
 */
public class OnDragTouchListener implements View.OnTouchListener {

    private final View view;
    private float offsetX;
    private float offsetY;

    public OnDragTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the view itself moves. For example, a
                // view at x 100 touched at raw x 130 keeps an offset of -30.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                return true;
            default:
                return false;
        }
    }
}
