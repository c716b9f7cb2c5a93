/*
 * Starts MainRadioService each time a subclass activity becomes visible, and stops it only when
 * that activity stops while finishing, so rotation or going to the background leaves the service
 * running.
 */
package com.lanmetia.apr_202004241628;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetia.services.MainRadioService;

public abstract class BaseActivity extends AppCompatActivity {
    private Intent myServiceIntent;

    @Override
    protected void onStart() {
        myServiceIntent = new Intent(this, MainRadioService.class);
        startService(myServiceIntent);
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(isFinishing()) {
            stopService(myServiceIntent);
        }
    }
}
