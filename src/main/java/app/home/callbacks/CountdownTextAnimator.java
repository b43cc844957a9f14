/*
 * Sets the activity's notification count text to count and pulses it. A fade-out starts at once, a
 * fade-in is posted to the main thread after 1000 ms, and a second fade-out after 1500 ms, both
 * timed from this call.
 */
package app.home.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.R;

public class CountdownTextAnimator implements FinishCallback {
    public final int count;
    public final HomeActivity activity;
    public CountdownTextAnimator(HomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onFinished() {
        activity.notificationCountText.setText(String.valueOf(this.count));
        final Animation fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        activity.notificationCountText.startAnimation(fadeOut);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.notificationCountText.startAnimation(fadeIn);
            }
        }, 1000); // Delay in milliseconds


        // Reuses the same fadeOut instance as the first step. The two delays run independently, so
        // the fade-in has about 500 ms before this restarts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.notificationCountText.startAnimation(fadeOut);
            }
        }, 1500); // Delay in milliseconds
    }
}
