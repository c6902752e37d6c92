/*
 * Runs a screen with two labelled buttons, a finish button and an optional rating bar, driven by
 * counters and strings in the "chitrarath" prefs and by the AdSettings JSON under "casserole". The
 * primary button opens this app's listing and counts the press in "jabbar". Once counters pass
 * their limits, it leads to baxter or a browser instead. The secondary button shows a loaded ad
 * for secondaryPlacement or closes the screen. Each screen reached from here writes a marker into
 * "discrete", and onResume reads it to decide whether to stay, reload the secondary ad, or finish.
 */
package com.galderen.wallpaper.strawberrydulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;

public class invasion extends Activity {
    String browseUriPrefix;
    Button primaryButton;
    SharedPreferences.Editor editor;
    /**
     * Intent flags added to the browser intent, parsed from the "lankesh" pref in onCreate.
     */
    int flags;
    String browseMarker;
    String examineValue;
    String primaryPlacement;
    String watchesValue;
    String emptyString;
    String browseMode;
    String logSuffix;
    String defaultValue;
    String gaugeValue;
    String ratingSubtitle;
    String shareText;
    String factionValue;
    String politicsValue;
    /**
     * The reset value for "discrete". It is written in onCreate, in onDestroy, and at the end of
     * every resume after the first.
     */
    String homeMarker;
    /**
     * This is the same "elemental" value that antibiotic copies into "discrete", so coming back
     * from that screen keeps this one open.
     */
    String dwellMarker;
    SharedPreferences prefs;
    String adMarker;
    String roxyValue;
    /**
     * For this placement, AdController.getChampsCount must be zero for the primary button to open
     * the listing and for the rating bar to appear.
     */
    String overallPlacement;
    String evenBrowseMode;
    String secondaryPlacement;
    String viewUriPrefix;
    Button secondaryButton;
    String manipulateValue;
    String targetPackage;
    AdSettings settings;
    private InterstitialAd interstitialAd;
    /**
     * Mirrors the "jabbar" pref. It is loaded in onCreate and raised together with the pref on
     * each listing press.
     */
    long clickCount = 0;
    long jayinCount;
    long kalimohanCount;
    long innocenceCount;
    long manishankarCount;
    long whiskeyCount;
    /**
     * Counts onResume calls for this instance only and is not stored in prefs.
     */
    long resumeCount = 0;
    /**
     * Mirrors the "renew" pref, which is raised each time onCreate switches to the single-button
     * layout. At 5 or more, the primary button no longer opens the listing.
     */
    long renewCount;

    /**
     * The field initializer reads the outer prefs while the listener is being built. It therefore
     * has to be created after onCreate assigns prefs, as onCreate does.
     */
    class PrimaryClickListener implements View.OnClickListener {
        /**
         * Parsed once, when the listener is built, so later changes to "casserole" do not reach
         * this listener.
         */
        AdSettings config = new Gson().fromJson(prefs.getString("casserole", ""), AdSettings.class);
        final invasion host;

        PrimaryClickListener(invasion host) {
            this.host = host;
            if (config == null) {
                config = new AdSettings();
            }
        }

        public void onClick(View v) {
            // After one press, after five renewals, or once AdController.getChampsCount for
            // overallPlacement is non-zero, the button stops opening this app's listing.
            if (AdController.getChampsCount(this.host, overallPlacement) != 0 || this.host.clickCount >= 1 || this.host.renewCount >= 5) {
                // Goes to baxter unless title equals browseMode, or equals evenBrowseMode while
                // jayin+kalimohan is even. With counts 2 and 3 the sum is 5, which is odd, so only
                // browseMode leads to the browser. Only title is lower-cased.
                if (((this.host.jayinCount + this.host.kalimohanCount) % 2 != 0 || !config.title.toLowerCase().equals(evenBrowseMode))
                        && !config.title.toLowerCase().equals(browseMode)) {
                    this.host.startActivity(new Intent(this.host, baxter.class));
                    return;
                }
                // The browser URI is browseUriPrefix followed by the "trumpet" pref, read at click
                // time.
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browseUriPrefix + this.host.prefs.getString("trumpet", "")));
                browseIntent.addFlags(flags);
                try {
                    // The marker is stored before startActivity, so it is already in place when
                    // this screen next resumes.
                    invasion.this.getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", browseMarker).apply();
                    this.host.startActivity(browseIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // If no activity can show the URI, the screen closes instead.
                    this.host.finish();
                    return;
                }
            } else {
                try {
                    // openListing runs first. If it throws, the "jabbar" pref and clickCount below
                    // stay unchanged.
                    invasion.this.openListing(this.host, this.host.getPackageName());
                    this.host.editor = this.host.prefs.edit();
                    // Once "jabbar" reaches 1, every ad gate in this class and in baxter fails,
                    // because each one requires it to be below 1.
                    this.host.editor.putLong("jabbar", this.host.prefs.getLong("jabbar", 0) + 1);
                    this.host.editor.apply();
                    invasion.this.prefs = invasion.this.getSharedPreferences("chitrarath", MODE_PRIVATE);
                    // The field is raised as well, so a second press on the same screen takes the
                    // other branch. For example, 0 becomes 1, and clickCount >= 1 then holds.
                    this.host.clickCount++;
                } catch (ActivityNotFoundException e2) {
                    this.host.finish();
                }
            }
        }
    }

    /**
     * Unlike PrimaryClickListener, this listener parses "casserole" again on every click.
     */
    class ConditionalClickListener implements View.OnClickListener {
        final invasion host;

        ConditionalClickListener(invasion host) {
            this.host = host;
        }

        public void onClick(View v) {
            AdSettings config = new Gson().fromJson(prefs.getString("casserole", ""), AdSettings.class);
            if (config == null) {
                config = new AdSettings();
            }
            if (config.switchSubtitle3 == null) {
                config.switchSubtitle3 = "";
            }
            AdConfig adConfig = new AdConfig(config.switchSubtitle3);
            // This is the same gate as onCreate's, applied to secondaryPlacement. If any term fails,
            // or AdController.isAdReady is false, the screen closes.
            if (AdController.getChampsCount(this.host, secondaryPlacement) < adConfig.showCap && AdController.getMakeCount(this.host, secondaryPlacement) < adConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false) && AdController.checkFrequency(this.host, secondaryPlacement, adConfig.limit, adConfig.frequency, adConfig.capacity)) {
                if (AdController.isAdReady(this.host)) {
                    AdController.startAd(this.host, adConfig.dwell, secondaryPlacement);
                } else {
                    this.host.finish();
                }
            } else {
                this.host.finish();
            }
        }
    }

    class FinishClickListener implements View.OnClickListener {
        final invasion host;

        FinishClickListener(invasion host) {
            this.host = host;
        }

        public void onClick(View v) {
            this.host.finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AdSettings();
        // Assigned before any listener is built, since PrimaryClickListener reads prefs during
        // construction.
        this.prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
        homeMarker = this.prefs.getString("documents", "");
        primaryPlacement = this.prefs.getString("madam", "");
        secondaryPlacement = this.prefs.getString("acta", "");
        dwellMarker = this.prefs.getString("elemental", "");
        adMarker = this.prefs.getString("avenues", "");
        browseMarker = this.prefs.getString("addison", "");
        overallPlacement = this.prefs.getString("trambak", "");
        evenBrowseMode = this.prefs.getString("marine", "");
        browseMode = this.prefs.getString("quan", "");
        targetPackage = this.prefs.getString("riddhiman", "");
        this.emptyString = "";
        logSuffix = this.prefs.getString("cloning", "");
        watchesValue = this.prefs.getString("vaibhav", "");
        politicsValue = this.prefs.getString("kruger", "");
        factionValue = this.prefs.getString("sugababes", "");
        gaugeValue = this.prefs.getString("johan", "");
        roxyValue = this.prefs.getString("turismo", "");
        examineValue = this.prefs.getString("dresser", "");
        viewUriPrefix = this.prefs.getString("irony", "");
        shareText = this.prefs.getString("stands", "");
        browseUriPrefix = this.prefs.getString("pitcairn", "");
        manipulateValue = this.prefs.getString("kirtikumar", "");
        defaultValue = this.prefs.getString("samudragupta", "");
        ratingSubtitle = this.prefs.getString("duplicate", "");
        // The stored string, or the "samudragupta" value used in its place, must be a decimal int.
        // Otherwise Integer.parseInt throws NumberFormatException and onCreate fails.
        this.flags = Integer.parseInt(this.prefs.getString("lankesh", defaultValue));
        // homeMarker is the marker onResume treats as staying on this screen.
        getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeMarker).apply();
        AdSettings config = new Gson().fromJson(this.prefs.getString("casserole", ""), AdSettings.class);
        // Gson gives null for an empty "casserole", as before the settings were first filled.
        if (config == null) {
            config = new AdSettings();
        }
        // These counters are loaded once per creation. The listeners and the rating-bar test below
        // use these copies, not fresh pref reads.
        this.jayinCount = this.prefs.getLong("goodwin", 0);
        this.kalimohanCount = this.prefs.getLong("refuge", 0);
        this.innocenceCount = this.prefs.getLong("hereafter", 0);
        this.manishankarCount = this.prefs.getLong("srivas", 0);
        this.whiskeyCount = this.prefs.getLong("maiden", 0);
        this.clickCount = this.prefs.getLong("jabbar", 0);
        this.renewCount = this.prefs.getLong("renew", 0);
        setContentView(R.layout.pledged);
        this.primaryButton = findViewById(R.id.stephens);
        this.primaryButton.setText(this.prefs.getString("sartaj", ""));
        this.secondaryButton = findViewById(R.id.yogurt);
        this.secondaryButton.setText(this.prefs.getString("favour", ""));
        this.primaryButton.setOnClickListener(new PrimaryClickListener(this));
        this.secondaryButton.setOnClickListener(new ConditionalClickListener(this));
        Button finishButton = findViewById(R.id.hygiene);
        RatingBar ratingBar = findViewById(R.id.taxis);
        // The rating bar is hidden by default and is shown only on the path that also sets the
        // "reggae" text.
        ratingBar.setVisibility(View.GONE);
        finishButton.setOnClickListener(new FinishClickListener(this));
        if (config.switchTitle3 == null) {
            config.switchTitle3 = "";
        }
        AdController.initPrefs(this);
        AdConfig adConfig = new AdConfig(config.switchTitle3);
        // The same five-term gate as in baxter, for primaryPlacement. It is kept in a boolean
        // because it also decides whether the rating path runs.
        boolean showPrimaryAd = AdController.getChampsCount(this, primaryPlacement) < adConfig.showCap && AdController.getMakeCount(this, primaryPlacement) < adConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false) && AdController.checkFrequency(this, primaryPlacement, adConfig.limit, adConfig.frequency, adConfig.capacity);
        // These three counter terms are the exact opposite of the test that sends a primary press
        // elsewhere. So this path runs only while a press would still open the listing, and only
        // when no primary ad is due.
        if (AdController.getChampsCount(this, overallPlacement) == 0 && !showPrimaryAd && clickCount < 1 && renewCount < 5) {
            ((TextView) findViewById(R.id.morris)).setText(this.prefs.getString("reggae", ""));
            ratingBar.setVisibility(View.VISIBLE);
            // Parsed again from "casserole", replacing the config read earlier. The secondary gate
            // further down uses this copy on this path.
            config = new Gson().fromJson(this.prefs.getString("casserole", ""), AdSettings.class);
            if (config == null) {
                config = new AdSettings();
            }
            if (config.switchSubtitle3 == null) {
                config.switchSubtitle3 = "";
            }
            new AdConfig(config.switchSubtitle3);
            // One alternative needs (viola off or tertiary zero), jayin+kalimohan above
            // config.showCount, and subtitle equal to "duplicate". The other needs
            // innocence+manishankar above 15 and jayin+kalimohan above 1. For example, 10+6=16
            // with 1+1=2 meets the second.
            if (((!prefs.getBoolean("viola", false) || AdController.getChampsCount(this, overallPlacement) == 0) && this.jayinCount + this.kalimohanCount > config.showCount && config.subtitle.equals(ratingSubtitle)) || (this.innocenceCount + this.manishankarCount > 15 && this.jayinCount + this.kalimohanCount > 1)) {
                this.secondaryButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.primaryButton.getLayoutParams();
                // Removes ALIGN_PARENT_RIGHT, then centres the only remaining button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.primaryButton.setLayoutParams(layoutParams);
                // Counts this single-button showing. For example, "renew" at 4 becomes 5, and
                // because the field is raised too, a primary press on this same screen already
                // skips the listing.
                this.editor = this.prefs.edit();
                this.editor.putLong("renew", this.prefs.getLong("renew", 0) + 1);
                this.editor.apply();
                this.prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
                this.renewCount++;
            }
        } else {
            ((TextView) findViewById(R.id.morris)).setText(this.prefs.getString("advocacy", ""));
        }
        ((TextView) findViewById(R.id.vinesh)).setText(this.prefs.getString("bergen", ""));
        ((TextView) findViewById(R.id.udayan)).setText(this.prefs.getString("trainee", ""));
        // Reuses the gate result computed above, so AdController.checkFrequency is called only
        // once per creation for primaryPlacement.
        if (showPrimaryAd) {
            AdController.setAdType(adConfig.type);
            AdController.loadAd(adConfig.adKey, this, adConfig.dwell, primaryPlacement);
        }
        // config here is either the first parse or the one from the rating path. Either way,
        // switchSubtitle3 is filled before AdConfig receives it.
        if (config.switchSubtitle3 == null) {
            config.switchSubtitle3 = "";
        }
        AdConfig secondaryAdConfig = new AdConfig(config.switchSubtitle3);
        // Unlike the primary gate, this one has no AdController.checkFrequency term.
        if (AdController.getChampsCount(this, secondaryPlacement) < secondaryAdConfig.showCap && AdController.getMakeCount(this, secondaryPlacement) < secondaryAdConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false)) {
            AdController.setAdType(secondaryAdConfig.type);
            // Unlike the primary loadAd call, loadAdForPlacement is given no dwell.
            AdController.loadAdForPlacement(secondaryAdConfig.adKey, this, secondaryPlacement);
        }
    }

    protected void onDestroy() {
        // After this screen ends, the stored value is homeMarker, whatever marker another screen
        // wrote last.
        getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeMarker).apply();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        // The first resume comes right after onCreate and is skipped, so only later resumes run
        // the marker check.
        if (this.resumeCount > 1) {
            boolean showHome;
            // "discrete" holds the last marker written. dwellMarker or homeMarker keep the
            // screen. adMarker keeps it only when AdController.adName equals primaryPlacement. Any
            // other value, such as browseMarker from the browse action, closes it.
            if (getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(dwellMarker)) {
                showHome = true;
            } else if (!getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(adMarker)) {
                // Coming back from baxter, "discrete" holds its "robbie" value, so this screen
                // closes unless that value matches one of the keeping markers.
                showHome = getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(homeMarker);
            } else if (AdController.adName.equals(primaryPlacement)) {
                showHome = true;
            } else {
                AdController.adName.equals(secondaryPlacement);
                showHome = false;
            }
            // When the screen stays, the secondary ad is loaded again if needed. The gate is
            // rechecked first, without checkFrequency.
            if (showHome) {
                AdSettings config = new Gson().fromJson(this.prefs.getString("casserole", ""), AdSettings.class);
                if (config == null) {
                    config = new AdSettings();
                }
                if (config.switchSubtitle3 == null) {
                    config.switchSubtitle3 = "";
                }
                AdConfig adConfig = new AdConfig(config.switchSubtitle3);
                if (AdController.getChampsCount(this, secondaryPlacement) < adConfig.showCap && AdController.getMakeCount(this, secondaryPlacement) < adConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false)) {
                    if (AdController.isAdReady(this)) {
                        // When AdController.isAdReady is true, nothing runs if AdController.placement already
                        // equals secondaryPlacement.
                        if (!AdController.placement.equals(secondaryPlacement)) {
                            // destroyAds runs before the new load, so the ad ready for another
                            // placement is dropped before one is loaded for secondaryPlacement.
                            AdController.destroyAds(this);
                            AdController.setAdType(adConfig.type);
                            AdController.loadAdForPlacement(adConfig.adKey, this, secondaryPlacement);
                        }
                    } else {
                        AdController.setAdType(adConfig.type);
                        AdController.loadAdForPlacement(adConfig.adKey, this, secondaryPlacement);
                    }
                }
            }
            if (!showHome) {
                // The closing path writes homeMarker as well, so both outcomes leave "discrete" at
                // the same value.
                getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeMarker).apply();
                finish();
                return;
            }
            // Resets so the next resume starts from homeMarker.
            getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeMarker).apply();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AdController.onActivityResultAd(requestCode, resultCode, intent);
    }

    /**
     * Same as baxter.openListing. Any ActivityNotFoundException goes to the caller, and
     * PrimaryClickListener catches it and closes the screen.
     */
    public void openListing(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + appName));
        PackageManager packageManager = context.getPackageManager();
        boolean foundMarket = false;
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            // A resolver counts only when its package equals targetPackage exactly. The break
            // below keeps the first one found.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                foundMarket = true;
                break;
            }
        }
        // Reached when the query returns nothing, or when no entry belongs to targetPackage.
        if (!foundMarket) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + appName)));
        }
    }
}
