package com.lanmetia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that BaseActivity starts when a screen starts and stops when that screen finishes.
 */
public class MainRadioService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
