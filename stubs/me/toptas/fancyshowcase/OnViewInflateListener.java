// Stand-in for the showcase library's listener, which no registry here serves.
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
