// Stand-in for the ad service's AdRequest: no ad network is reached. Only the members the screens call.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
