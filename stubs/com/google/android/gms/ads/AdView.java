// Stand-in for the ad service's banner view: it shows nothing and loads no ad. The request it is
// given stays as the view's tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the request as the view's tag, while the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        setTag(request);
    }
}
