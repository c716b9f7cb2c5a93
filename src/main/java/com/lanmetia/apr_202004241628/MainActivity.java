/*
 * Applies the stored theme, shows the main layout and opens Settings when the settings button is
 * tapped.
 */
package com.lanmetia.apr_202004241628;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanmetia.utilities.GetThis;

/**
 * The screen the splash hands on to; as a BaseActivity it keeps MainRadioService running.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views take the stored colour; set
        // afterwards, views already built would not change.
        setTheme(new GetThis(getApplicationContext()).getTheme());
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Settings.class));
            }
        });
    }
}
