/*
 * Resets several stored values at launch, then either plays an animated splash with a timed
 * progress bar or, on a first launch without a connection, shows a dialog offering cancel or
 * retry. The splash fades in the themed logo background, reveals the network logo and progress bar
 * two seconds later, and a background thread raises progress by one every 60 ms; at 100 the main
 * thread records the first launch as done and opens MainActivity. Progress is shared between that
 * thread and main-thread posts, and a flag keeps one thread running while configuration changes
 * rebuild the layout and repeat the connection check.
 */
package com.lanmetia.apr_202004241628;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

import com.lanmetia.utilities.CheckConnection;
import com.lanmetia.utilities.GetThis;

public class SplashActivity extends Activity {
    /**
     * Log tag, also passed as the label argument to one saveThisBoolean call.
     */
    private static String TAG = "SplashActivity";
    /**
     * Holds the stored firsttime flag, defaulting to true; it decides whether an offline launch
     * shows the dialog, both in onCreate and after a configuration change.
     */
    boolean firstTime;
    public LinearLayout logoBgHolder;
    public ImageView networkLogo;

    private GetThis gt;
    Integer resultCode;

    static boolean isInitialized = false;
    /**
     * Written by the progress thread and read on the main thread inside posted runnables; it runs
     * from 0 to 100.
     */
    private int mProgressStatus = 0;
    /**
     * Set on the first initializeView call so that later calls do not start a second progress
     * thread.
     */
    private boolean progressStarted = false;
    private ProgressBar progressBar;
    public AppCompatDialog dialog;
    /**
     * Created with the activity on the main thread, so its posts update the progress bar on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is read before super.onCreate and saved below under the orientation key.
        final int orientation = getResources().getConfiguration().orientation;
        super.onCreate(savedInstanceState);
        firstTime = true;
        gt = new GetThis(getApplicationContext());
        setTheme(gt.getTheme());
        setContentView(R.layout.splash_layout);
        progressBar = findViewById(R.id.progressBar);
        // These values are reset on every launch, before the connection is checked.
        gt.saveThisInt("selectedposition", 1000);
        gt.saveThisBoolean("previouslystop", false, "Splash");
        gt.saveThisBoolean("coloroverride", false, TAG);
        gt.saveThisInt("orientation", orientation);
        resultCode = 1;
        if (resultCode == 1) {
            Log.d(TAG, "Result Success");
            firstTime = gt.getThisBoolean("firsttime", true);
            // Connected launches and offline launches that are not the first both go straight to
            // the splash; only an offline first launch stops at the dialog.
            if (connection()) {
                initializeView();
            } else {
                if (firstTime) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    showFirstDialog();
                } else {
                    initializeView();
                }
            }
        } else {
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                dialog.show();
            }
            Log.d(TAG, "Result Failed");
        }
    }

    /**
     * Maps a stored theme color name to its splash background drawable, e.g. teal gives
     * R.drawable.sp_teal; the match is case-sensitive, so any other name, including Teal, returns
     * 0, and setBackgroundResource(0) leaves the holder with no background.
     */
    private int getBackground(String color) {
        switch (color) {
            case "red":
                return R.drawable.sp_red;
            case "pink":
                return R.drawable.sp_pink;
            case "purple":
                return R.drawable.sp_purple;
            case "deeppurple":
                return R.drawable.sp_deeppurple;
            case "indigo":
                return R.drawable.sp_indigo;
            case "blue":
                return R.drawable.sp_blue;
            case "lightblue":
                return R.drawable.sp_lightblue;
            case "cyan":
                return R.drawable.sp_cyan;
            case "teal":
                return R.drawable.sp_teal;
            case "green":
                return R.drawable.sp_green;
            case "lightgreen":
                return R.drawable.sp_lightgreen;
            case "lime":
                return R.drawable.sp_lime;
            case "yellow":
                return R.drawable.sp_yellow;
            case "amber":
                return R.drawable.sp_amber;
            case "orange":
                return R.drawable.sp_orange;
            case "deeporange":
                return R.drawable.sp_deeporange;
            case "brown":
                return R.drawable.sp_brown;
            case "grey":
                return R.drawable.sp_grey;
            case "bluegrey":
                return R.drawable.sp_bluegrey;
            case "darkgrey":
                return R.drawable.sp_darkgrey;
            case "blackwhite":
                return R.drawable.sp_blackwhite;
            default:
                return 0;
        }
    }

    private void initializeView() {
        Log.d(TAG, "Initialize View");
        _Config cfg = new _Config();
        networkLogo = findViewById(R.id.networkLogo);
        logoBgHolder = findViewById(R.id.logoHolder);
        // The color comes from the themecolor preference, falling back to the _Config default
        // color when none is stored.
        logoBgHolder.setBackgroundResource(getBackground(gt.getThisString("themecolor", cfg.getDefaultColor())));
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.splash);
        // Setting the duration in code overrides whatever the animation resource declares, so the
        // background fade takes one second.
        alpha.setDuration(1000);
        logoBgHolder.setAnimation(alpha);
        logoBgHolder.animate();
        alpha.start();

        // After a 2000 ms delay the network logo fades in over 1000 ms and the progress bar
        // appears, so both follow the one-second background fade.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fade_in = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_networklogo);
                fade_in.setDuration(1000);
                networkLogo.setVisibility(View.VISIBLE);
                networkLogo.setAnimation(fade_in);
                networkLogo.animate();
                progressBar.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // The oldid preference is cleared on every call, including repeats after a configuration
        // change, because this runs before the guard below.
        gt.saveThisString("oldid", "");
        // A configuration change calls this again; the one progress thread keeps running.
        if (progressStarted) {
            return;
        }
        progressStarted = true;
        new Thread(new Runnable() {
            public void run() {
                // Each pass sleeps 60 ms in doWork and adds one, so going from 0 to 100 takes
                // roughly 100 × 60 ms = 6 s; the log below fires only at 99.
                while (mProgressStatus < 100) {
                    if (mProgressStatus > 98) {
                        Log.d(TAG, "Progress Status " + mProgressStatus);
                    }
                    mProgressStatus = doWork();
                    // The posted runnable reads mProgressStatus and progressBar when it runs, not
                    // when it was posted, so after a rotation it updates the new bar, and several
                    // queued posts can all see 100; the first one calls finish(), and
                    // isFinishing() then stops the rest.
                    mHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(mProgressStatus);
                            // At 100 the first launch is marked done, ignoreconnection is cleared
                            // and MainActivity is opened, once, unless the splash is already
                            // finishing.
                            if (mProgressStatus >= 100 && !isFinishing()) {
                                gt.saveThisBoolean("firsttime", false, "first time");
                                gt.saveThisBoolean("ignoreconnection", false, "first time");
                                Intent intent = new Intent();
                                intent.setClass(SplashActivity.this, MainActivity.class);
                                // SINGLE_TOP reuses a MainActivity already at the top of the task
                                // instead of stacking a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the layout and finds the new progress bar; the running thread's posts read the
        // field, so they now drive this bar.
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.splash_layout);
        progressBar = findViewById(R.id.progressBar);
        // Any dialog that is showing is cancelled first; if the launch is still offline and first,
        // showFirstDialog builds a fresh one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
        if (connection()) {
            initializeView();
            // initializeView will not restart the thread, so the current value is copied onto the
            // new bar at once instead of waiting for the next post.
            progressBar.setProgress(mProgressStatus);
        } else {
            if (firstTime) {
                showFirstDialog();
            } else {
                initializeView();
                progressBar.setProgress(mProgressStatus);
            }
        }
    }

    /**
     * Increments the field itself and returns the new value, so the loop advances exactly one step
     * per pass, e.g. 99 becomes 100 and the loop ends; an interrupted sleep is printed and the
     * step still counts.
     */
    protected int doWork() {
        try {
            Thread.sleep(60);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ++mProgressStatus;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates a new CheckConnection on each call and returns its checkNow result for the
     * application context.
     */
    public boolean connection() {
        CheckConnection cc = new CheckConnection();
        return cc.checkNow(getApplicationContext());
    }

    /**
     * Builds the offline first-launch dialog, themes both buttons through GetThis and hides the
     * progress bar while the dialog is up.
     */
    private void showFirstDialog() {
        dialog = new AppCompatDialog(this);
        dialog.setContentView(R.layout.dialog_first_time);
        final Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final Button btn_retry = dialog.findViewById(R.id.btn_retry);
        btn_cancel.setBackgroundResource(gt.getButtonTheme());
        btn_retry.setBackgroundResource(gt.getButtonTheme());
        progressBar.setVisibility(View.INVISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry relaunches the splash with its own intent, so onCreate runs again and
                // repeats the connection check.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        try {
            // The dialog cannot be cancelled, so a back press or a tap outside does not close it
            // and only the two buttons leave it; if show throws, the error is printed and the
            // dialog is dismissed.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
