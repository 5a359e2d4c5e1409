package com.elvaro.mywhatsappgallery.util;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the app's ad helper. Ads are not rebuilt here: the banner area stays empty and the
 * full-screen ad shows nothing.
 */
public class Util {

    public static void BannerAdLoad(int type, LinearLayout banner, Activity activity) {
    }

    public static void Fullscreen(int type, Activity activity) {
    }
}
