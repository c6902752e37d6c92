/*
 * Fills a fixed layout of eight entries from the "chitrarath" prefs, gives each image its own
 * pref-held name for openListing, and offers a share item in the options menu. openListing asks
 * the PackageManager which activities view viewUriPrefix plus that name. It starts the one that
 * belongs to targetPackage, and otherwise views shareText plus the name. onCreate stores
 * moreAppsMarker in "discrete", where invasion.onResume reads it later. It may also load an ad for
 * adPlacement after a gate built from the "casserole" JSON and AdController counters.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;

/**
 * Shows up to eight entries, each a text pair plus an image that opens its own listing through
 * openListing. All texts and targets come from the "chitrarath" prefs.
 */
public class baxter extends Activity {
    SharedPreferences.Editor editor;
    /**
     * Used in two ways: as the start of the shared text, and as the fallback URI prefix in
     * openListing when no activity of targetPackage handles the view intent.
     */
    String shareText;
    /**
     * Written to "discrete" on every creation. When invasion resumes after this screen, it closes
     * itself unless this value matches one of its keeping markers.
     */
    String moreAppsMarker;
    String shareType;
    /**
     * openListing appends a name to this prefix to build the ACTION_VIEW URI it resolves.
     */
    String viewUriPrefix;
    String browseUriPrefix;
    String manipulateValue;
    String emptyString;
    /**
     * openListing compares a resolver's package with this using equals, so the match must be
     * exact, case included.
     */
    String targetPackage;
    String ontologyValue;
    /**
     * This placement key is passed to every AdController call in onCreate.
     */
    String adPlacement;
    SharedPreferences prefs;

    /**
     * Has the public void name(View) shape that Android needs for an onClick handler named in a
     * layout. Like the arjun listener, it only finishes the screen.
     */
    public void exits(View v) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancer);
        findViewById(R.id.arjun).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Every key read below falls back to the empty string when absent.
        prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
        emptyString = "";
        moreAppsMarker = prefs.getString("robbie", emptyString);
        adPlacement = prefs.getString("population", emptyString);
        viewUriPrefix = prefs.getString("irony", emptyString);
        shareText = prefs.getString("stands", emptyString);
        browseUriPrefix = prefs.getString("pitcairn", emptyString);
        manipulateValue = prefs.getString("kirtikumar", emptyString);
        targetPackage = prefs.getString("riddhiman", emptyString);
        shareType = prefs.getString("vancouver", emptyString);
        ontologyValue = prefs.getString("ontology", emptyString);
        // Runs on every creation, so any screen that resumes after this one, such as invasion,
        // finds moreAppsMarker in "discrete".
        getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", moreAppsMarker).apply();
        ((TextView) findViewById(R.id.gathering)).setText(prefs.getString("bhargyaraj", emptyString));
        ((TextView) findViewById(R.id.aquarium)).setText(prefs.getString("enforce", emptyString));
        // Each of the eight entries follows the same pattern: a title from its own key, the shared
        // "furniture" text as its second line, and an image whose listener reads its own name key
        // at click time. A name changed in prefs after the screen opens is therefore still picked
        // up.
        ImageView imageView = findViewById(R.id.crews);
        ((TextView) findViewById(R.id.each)).setText(prefs.getString("furniture", emptyString));
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("overseas", emptyString));
            }
        });
        ((TextView) findViewById(R.id.jayendra)).setText(prefs.getString("siena", emptyString));
        ImageView imageView2 = findViewById(R.id.concert);
        ((TextView) findViewById(R.id.barber)).setText(prefs.getString("furniture", emptyString));
        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("containing", emptyString));
            }
        });
        ((TextView) findViewById(R.id.fractions)).setText(prefs.getString("holy", emptyString));
        ImageView imageView3 = findViewById(R.id.blade);
        ((TextView) findViewById(R.id.extras)).setText(prefs.getString("furniture", emptyString));
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("lights", emptyString));
            }
        });
        ((TextView) findViewById(R.id.watchdog)).setText(prefs.getString("duck", emptyString));
        ImageView imageView4 = findViewById(R.id.affiliated);
        ((TextView) findViewById(R.id.edit)).setText(prefs.getString("furniture", emptyString));
        imageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("backs", emptyString));
            }
        });
        ((TextView) findViewById(R.id.sucks)).setText(prefs.getString("sushrut", emptyString));
        ImageView imageView5 = findViewById(R.id.univ);
        ((TextView) findViewById(R.id.loader)).setText(prefs.getString("furniture", emptyString));
        imageView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("phantom", emptyString));
            }
        });
        ((TextView) findViewById(R.id.kristen)).setText(prefs.getString("kalicharan", emptyString));
        ImageView imageView6 = findViewById(R.id.stolen);
        ((TextView) findViewById(R.id.reunion)).setText(prefs.getString("furniture", emptyString));
        imageView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("damon", emptyString));
            }
        });
        ((TextView) findViewById(R.id.goodness)).setText(prefs.getString("atoms", emptyString));
        ImageView imageView7 = findViewById(R.id.sahay);
        ((TextView) findViewById(R.id.rainy)).setText(prefs.getString("furniture", emptyString));
        imageView7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("shake", emptyString));
            }
        });
        ((TextView) findViewById(R.id.divided)).setText(prefs.getString("polite", emptyString));
        ImageView imageView8 = findViewById(R.id.premature);
        ((TextView) findViewById(R.id.upwards)).setText(prefs.getString("furniture", emptyString));
        imageView8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openListing(baxter.this, prefs.getString("pharmacist", emptyString));
            }
        });
        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // The "casserole" pref holds JSON for AdSettings. On this screen only switchTitle4 is used
        // from it.
        AdSettings config = new Gson().fromJson(prefs.getString("casserole", emptyString), AdSettings.class);
        // Gson gives null for an empty "casserole", as before the settings were first filled.
        if (config == null) {
            config = new AdSettings();
        }
        // Fills a missing switchTitle4 with the empty string so the AdConfig constructor never
        // receives null.
        if (config.switchTitle4 == null) {
            config.switchTitle4 = emptyString;
        }
        AdController.initPrefs(this);
        // The AdConfig built from switchTitle4 supplies every cap, frequency argument, type, key
        // and dwell used by the gate and the load below.
        AdConfig adConfig = new AdConfig(config.switchTitle4);
        // All five terms must hold: both AdController counters below the AdConfig limits, "jabbar" still
        // zero, "viola" set, and AdController.checkFrequency true. Evaluation short-circuits, so checkFrequency runs only
        // when the first four pass.
        if (AdController.getChampsCount(this, adPlacement) < adConfig.showCap && AdController.getMakeCount(this, adPlacement) < adConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false) && AdController.checkFrequency(this, adPlacement, adConfig.limit, adConfig.frequency, adConfig.capacity)) {
            // The ad type is set before the load, in the same order invasion uses for its
            // placements.
            AdController.setAdType(adConfig.type);
            AdController.loadAd(adConfig.adKey, this, adConfig.dwell, adPlacement);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.occupation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item id goes to the default handling.
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text is shareText followed directly by this app's package name, with no separator;
        // for example "abc" and "p.q" give "abcp.q". shareType sets the MIME type.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
        shareIntent.setType(shareType);
        startActivity(shareIntent);
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Goes through the activities the PackageManager lists for viewUriPrefix + appName and starts
     * the first one whose package is targetPackage, naming it by ComponentName so that exact
     * activity opens. If the list is empty or nothing matches, it views shareText + appName
     * instead.
     */
    public void openListing(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + appName));
        PackageManager packageManager = context.getPackageManager();
        boolean foundMarket = false;
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // NEW_TASK is what lets a non-Activity context start this.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP removes any activities above the target if it is already running in
                // that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                foundMarket = true;
                // break keeps the first match, so later entries from the same package are ignored.
                break;
            }
        }
        // Reached when the query returns nothing, or when no entry belongs to targetPackage.
        if (!foundMarket) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + appName)));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go straight to AdController.onActivityResultAd; super is not called.
        AdController.onActivityResultAd(requestCode, resultCode, intent);
    }
}
