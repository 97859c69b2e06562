// Stand-in for the showcase library's overlay, which no registry here serves: show() lays the
// inflated custom view over the activity's content and hands it to the listener; hide() takes it
// away. With closeOnTouch(true) a touch that no button takes closes it; otherwise it only
// swallows the touch.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private final int layout;
    private final OnViewInflateListener listener;
    private final boolean closeOnTouch;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        layout = builder.layout;
        listener = builder.listener;
        closeOnTouch = builder.closeOnTouch;
    }

    /**
     * Draws no dimmed background, focus shape or animation, which the library's show() adds; only
     * the inflated custom view appears over the content.
     */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onViewInflated(LayoutInflater.from(activity).inflate(layout, this, true));
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getAction() == MotionEvent.ACTION_UP)
            hide();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private int layout;
        private OnViewInflateListener listener;
        private boolean closeOnTouch = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder customView(int layout, OnViewInflateListener listener) {
            this.layout = layout;
            this.listener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
