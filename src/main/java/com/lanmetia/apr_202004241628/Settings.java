/*
 * Shows a settings screen with four switches, each bound to a boolean preference that is read and
 * written through GetThis. Stored values set the switches first, and every toggle then writes its
 * new value at once. The ignore-internet row is shown only while auto-reconnect is on, and turning
 * auto-reconnect off also clears and unchecks that option. A configuration change re-inflates the
 * layout and repeats the whole setup, so views, stored state and listeners are bound again to the
 * new widgets.
 */
package com.lanmetia.apr_202004241628;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmetia.utilities.GetThis;

public class Settings extends AppCompatActivity {
    /**
     * Preference helper used both by the initial setup and by every switch listener; it is created
     * in onCreate before any view work.
     */
    private GetThis gt;
    private Switch autoplay, autoconnect, ignoreconnection, albumCover;
    private LinearLayout ignoreHolder;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gt = new GetThis(getApplicationContext());
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(gt.getTheme());
        setContentView(R.layout.activity_settings);
        initializeView();
    }
    private void initializeView() {
        // This runs from initializeView, so the slide transition is requested again after every
        // configuration change as well.
        this.overridePendingTransition(R.anim.slide_finish_in,R.anim.slide_finish_out);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the action bar title leaves the custom toolbarTitle view as the only visible
        // title.
        getSupportActionBar().setTitle(null);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.title_activity_settings);
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/arial.otf");
        toolbarTitle.setTypeface(iconFont, Typeface.NORMAL);


        autoplay = findViewById(R.id.settingsAutoPlay);
        autoconnect = findViewById(R.id.settingAutoReconnect);
        ignoreconnection = findViewById(R.id.settingsIgnoreInternet);
        albumCover = findViewById(R.id.settingsAlbumCover);
        ignoreHolder = findViewById(R.id.ignoreHolder);

        // Missing values fall back to these defaults: autoplay on, autoconnect on,
        // ignoreconnection off, enablealbum off, so a fresh install shows the ignore row.
        if (gt.getThisBoolean("autoplay", true)) {
            autoplay.setChecked(true);
        } else {
            autoplay.setChecked(false);
        }
        if (gt.getThisBoolean("autoconnect", true)) {
            autoconnect.setChecked(true);
            ignoreHolder.setVisibility(View.VISIBLE);
        } else {
            autoconnect.setChecked(false);
            ignoreHolder.setVisibility(View.GONE);
        }
        if (gt.getThisBoolean("ignoreconnection", false)) {
            ignoreconnection.setChecked(true);
        } else {
            ignoreconnection.setChecked(false);
        }
        if (gt.getThisBoolean("enablealbum", false)) {
            albumCover.setChecked(true);
        } else {
            albumCover.setChecked(false);
        }

        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // values does not fire them and write the same values back.
        autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gt.saveThisBoolean("autoplay", true,"Settings");
                } else {
                    gt.saveThisBoolean("autoplay", false,"Settings");
                }
            }
        });
        autoconnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gt.saveThisBoolean("autoconnect", true,"Settings");
                    ignoreHolder.setVisibility(View.VISIBLE);
                } else {
                    gt.saveThisBoolean("autoconnect", false,"Settings");
                    // Turning auto-reconnect off forces ignoreconnection to false in storage;
                    // unchecking that switch afterwards also fires its own listener, which writes
                    // false again if it was checked.
                    gt.saveThisBoolean("ignoreconnection", false,"Settings");
                    ignoreconnection.setChecked(false);
                    ignoreHolder.setVisibility(View.GONE);
                }
            }
        });
        ignoreconnection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gt.saveThisBoolean("ignoreconnection", true,"Settings");
                } else {
                    gt.saveThisBoolean("ignoreconnection", false,"Settings");
                }
            }
        });
        albumCover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gt.saveThisBoolean("enablealbum", true,"Settings");
                } else {
                    gt.saveThisBoolean("enablealbum", false,"Settings");
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating replaces every view, so initializeView must find the widgets, restore their
        // state from preferences and attach listeners again; the old listeners go away with the
        // old views.
        setContentView(R.layout.activity_settings);
        initializeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the screen, and the event is still passed on to the
        // superclass.
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
