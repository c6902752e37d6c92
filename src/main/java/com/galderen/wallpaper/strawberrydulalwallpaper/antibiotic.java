/*
 * Shows the "solitaire" extra as 20sp white text, centred in a full-screen window with no title
 * bar. When the "dwell" extra is positive, the screen closes itself after that many milliseconds.
 * It returns RESULT_OK with an empty extra whose key is the "priya" pref. On creation it also
 * copies the "elemental" pref into "discrete", which is the value invasion.onResume compares with
 * its dwellMarker to decide whether to keep its own screen.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class antibiotic extends Activity {
  long delayMillis;
  Bundle extras;
  String message;
  String resultKey;
  SharedPreferences prefs;
  CountDownTimer timer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    extras = getIntent().getExtras();
    if (extras != null) {
        delayMillis = extras.getLong("dwell");
        message = extras.getString("solitaire");
    } else {
        delayMillis = 0;
        message = "";
    }
    prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
    resultKey = prefs.getString("priya", "");
    prefs.edit().putString("discrete", prefs.getString("elemental", "")).apply();
    // requestWindowFeature has to run before setContentView further down, or Android throws when
    // the feature is requested.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    RelativeLayout relativeLayout = new RelativeLayout(this);
    TextView textView = new TextView(this);
    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    textView.setText(message);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    textView.setTextColor(Color.WHITE);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    relativeLayout.addView(textView, params);
    setContentView(relativeLayout);
    // A missing "dwell" extra reads as 0, and so does a zero one. In either case no timer starts,
    // and the screen stays until the user leaves it, without setting any result.
    if (delayMillis > 0) {
      // Using delayMillis as both the total and the interval gives a single countdown, and onTick
      // does nothing. For example, dwell 3000 finishes about three seconds after onCreate.
      timer = new CountDownTimer(delayMillis, delayMillis) {
        public void onTick(long i) {
        }

        public void onFinish() {
          Intent intent = new Intent();
          // resultKey was read from "priya" when the screen was created, so that value is the key
          // the caller receives.
          intent.putExtra(resultKey, "");
          setResult(RESULT_OK, intent);
          finish();
        }
      }.start();
    }
  }

  protected void onDestroy() {
    // A screen left before the delay must not be finished later.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }
  
  protected void onResume() {
    super.onResume();
  }
  
}
