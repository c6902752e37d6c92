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

/**
 * Exit screen with a primary, a secondary and a close button. Counters in the "chitrarath" prefs
 * decide what each press does and which extras appear.
 */
public class invasion extends Activity {
    String browseUriPrefix;
    Button primaryButton;
    SharedPreferences.Editor editor;
    int flags;
    String leverageValue;
    String examineValue;
    String primaryPath;
    String watchesValue;
    String emptyString;
    String bootValue;
    String museumValue;
    String defaultValue;
    String gaugeValue;
    String plazaValue;
    String shareText;
    String factionValue;
    String politicsValue;
    String homeValue;
    String irrelevantValue;
    SharedPreferences prefs;
    String quorumValue;
    String roxyValue;
    String tertiaryPath;
    String smartValue;
    String secondaryPath;
    String viewUriPrefix;
    Button secondaryButton;
    String manipulateValue;
    String targetPackage;
    AdSettings settings;
    private InterstitialAd interstitialAd;
    long clickCount = 0;
    long jayinCount;
    long kalimohanCount;
    long innocenceCount;
    long manishankarCount;
    long whiskeyCount;
    long resumeCount = 0;
    long renewCount;

    class PurchaseClickListener implements View.OnClickListener {
        /**
         * Parsed once, when the listener is built in onCreate, not at click time.
         */
        AdSettings sight = new Gson().fromJson(prefs.getString("casserole", ""), AdSettings.class);
        final invasion host;

        PurchaseClickListener(invasion host2) {
            this.host = host2;
            if (sight == null) {
                sight = new AdSettings();
            }
        }

        public void onClick(View v) {
            // After one press, after five renewals, or once AdController.getChampsCount for tertiaryPath is
            // non-zero, the button stops opening this app's listing.
            if (AdController.getChampsCount(this.host, tertiaryPath) != 0 || this.host.clickCount >= 1 || this.host.renewCount >= 5) {
                // Goes to baxter unless title equals bootValue, or equals smartValue while
                // jayin+kalimohan is even. With counts 2 and 3 the sum is 5, which is odd, so only
                // bootValue leads to the browser. Only title is lower-cased.
                if (((this.host.jayinCount + this.host.kalimohanCount) % 2 != 0 || !sight.title.toLowerCase().equals(smartValue))
                        && !sight.title.toLowerCase().equals(bootValue)) {
                    this.host.startActivity(new Intent(this.host, baxter.class));
                    return;
                }
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browseUriPrefix + this.host.prefs.getString("trumpet", "")));
                // These flags were parsed from "lankesh" in onCreate.
                browseIntent.addFlags(flags);
                try {
                    // Sets the marker before leaving so onResume can recognise the return.
                    invasion.this.getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", leverageValue).apply();
                    this.host.startActivity(browseIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    this.host.finish();
                    return;
                }
            } else {
                try {
                    // If startActivity throws, the lines below are skipped, so "jabbar" counts
                    // only presses that launched something.
                    invasion.this.stripes(this.host, this.host.getPackageName());
                    this.host.editor = this.host.prefs.edit();
                    // Increments the stored value rather than clickCount. The two match only while
                    // nothing else writes "jabbar".
                    this.host.editor.putLong("jabbar", this.host.prefs.getLong("jabbar", 0) + 1);
                    this.host.editor.apply();
                    invasion.this.prefs = invasion.this.getSharedPreferences("chitrarath", MODE_PRIVATE);
                    // Updating the in-memory copy sends a second press down the other branch
                    // without rereading prefs.
                    this.host.clickCount++;
                } catch (ActivityNotFoundException e2) {
                    this.host.finish();
                }
            }
        }
    }

    class ConditionalClickListener implements View.OnClickListener {
        final invasion host;

        ConditionalClickListener(invasion host2) {
            this.host = host2;
        }

        public void onClick(View v) {
            // Reads the config at click time, so it reflects the latest "casserole".
            AdSettings config = new Gson().fromJson(prefs.getString("casserole", ""), AdSettings.class);
            if (config == null) {
                config = new AdSettings();
            }
            if (config.switchSubtitle3 == null) {
                config.switchSubtitle3 = "";
            }
            AdConfig ahdConfig = new AdConfig(config.switchSubtitle3);
            // This is the same gate as onCreate's, applied to secondaryPath. If any term fails, or
            // AdController.isAdReady is false, the screen closes.
            if (AdController.getChampsCount(this.host, secondaryPath) < ahdConfig.showCap && AdController.getMakeCount(this.host, secondaryPath) < ahdConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false) && AdController.checkFrequency(this.host, secondaryPath, ahdConfig.limit, ahdConfig.frequency, ahdConfig.capacity)) {
                if (AdController.isAdReady(this.host)) {
                    AdController.startAd(this.host, ahdConfig.dwell, secondaryPath);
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

        FinishClickListener(invasion host2) {
            this.host = host2;
        }

        public void onClick(View v) {
            this.host.finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AdSettings();
        this.prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
        homeValue = this.prefs.getString("documents", "");
        primaryPath = this.prefs.getString("madam", "");
        secondaryPath = this.prefs.getString("acta", "");
        irrelevantValue = this.prefs.getString("elemental", "");
        quorumValue = this.prefs.getString("avenues", "");
        leverageValue = this.prefs.getString("addison", "");
        tertiaryPath = this.prefs.getString("trambak", "");
        smartValue = this.prefs.getString("marine", "");
        bootValue = this.prefs.getString("quan", "");
        targetPackage = this.prefs.getString("riddhiman", "");
        this.emptyString = "";
        museumValue = this.prefs.getString("cloning", "");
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
        plazaValue = this.prefs.getString("duplicate", "");
        // Parses "lankesh" as an int, with "samudragupta" as the fallback string when it is
        // absent.
        this.flags = Integer.parseInt(this.prefs.getString("lankesh", defaultValue));
        // homeValue is the marker onResume treats as staying on this screen.
        getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeValue).apply();
        AdSettings config = new Gson().fromJson(this.prefs.getString("casserole", ""), AdSettings.class);
        // Gson gives null for an empty "casserole", as before the settings were first filled.
        if (config == null) {
            config = new AdSettings();
        }
        this.jayinCount = this.prefs.getLong("goodwin", 0);
        this.kalimohanCount = this.prefs.getLong("refuge", 0);
        this.innocenceCount = this.prefs.getLong("hereafter", 0);
        this.manishankarCount = this.prefs.getLong("srivas", 0);
        this.whiskeyCount = this.prefs.getLong("maiden", 0);
        // Loaded from "jabbar", so the primary button's branch survives restarts.
        this.clickCount = this.prefs.getLong("jabbar", 0);
        this.renewCount = this.prefs.getLong("renew", 0);
        setContentView(R.layout.pledged);
        this.primaryButton = findViewById(R.id.stephens);
        this.primaryButton.setText(this.prefs.getString("sartaj", ""));
        this.secondaryButton = findViewById(R.id.yogurt);
        this.secondaryButton.setText(this.prefs.getString("favour", ""));
        // Attached only after every field above is loaded, because the listeners read them.
        this.primaryButton.setOnClickListener(new PurchaseClickListener(this));
        this.secondaryButton.setOnClickListener(new ConditionalClickListener(this));
        Button finishButton = findViewById(R.id.hygiene);
        RatingBar ratingBar = findViewById(R.id.taxis);
        // Hidden by default and shown only in the rating branch below.
        ratingBar.setVisibility(View.GONE);
        finishButton.setOnClickListener(new FinishClickListener(this));
        if (config.switchTitle3 == null) {
            config.switchTitle3 = "";
        }
        AdController.initPrefs(this);
        AdConfig ahdConfig = new AdConfig(config.switchTitle3);
        boolean shouldPurchase = AdController.getChampsCount(this, primaryPath) < ahdConfig.showCap && AdController.getMakeCount(this, primaryPath) < ahdConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false) && AdController.checkFrequency(this, primaryPath, ahdConfig.limit, ahdConfig.frequency, ahdConfig.capacity);
        // The rating branch runs only for a user with a zero tertiary count, no purchase path, no
        // press, and fewer than five renewals.
        if (AdController.getChampsCount(this, tertiaryPath) == 0 && !shouldPurchase && clickCount < 1 && renewCount < 5) {
            ((TextView) findViewById(R.id.morris)).setText(this.prefs.getString("reggae", ""));
            ratingBar.setVisibility(View.VISIBLE);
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
            if (((!prefs.getBoolean("viola", false) || AdController.getChampsCount(this, tertiaryPath) == 0) && this.jayinCount + this.kalimohanCount > config.showCount && config.subtitle.equals(plazaValue)) || (this.innocenceCount + this.manishankarCount > 15 && this.jayinCount + this.kalimohanCount > 1)) {
                this.secondaryButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.primaryButton.getLayoutParams();
                // Removes ALIGN_PARENT_RIGHT, then centres the only remaining button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.primaryButton.setLayoutParams(layoutParams);
                this.editor = this.prefs.edit();
                this.editor.putLong("renew", this.prefs.getLong("renew", 0) + 1);
                this.editor.apply();
                this.prefs = getSharedPreferences("chitrarath", MODE_PRIVATE);
                // Keeps the listener's renewCount >= 5 check in step with the stored count.
                this.renewCount++;
            }
        } else {
            ((TextView) findViewById(R.id.morris)).setText(this.prefs.getString("advocacy", ""));
        }
        ((TextView) findViewById(R.id.vinesh)).setText(this.prefs.getString("bergen", ""));
        ((TextView) findViewById(R.id.udayan)).setText(this.prefs.getString("trainee", ""));
        if (shouldPurchase) {
            AdController.setAdType(ahdConfig.type);
            AdController.loadAd(ahdConfig.adKey, this, ahdConfig.dwell, primaryPath);
        }
        if (config.switchSubtitle3 == null) {
            config.switchSubtitle3 = "";
        }
        AdConfig homeAhdConfig = new AdConfig(config.switchSubtitle3);
        // Unlike the primary gate, this one has no AdController.checkFrequency term.
        if (AdController.getChampsCount(this, secondaryPath) < homeAhdConfig.showCap && AdController.getMakeCount(this, secondaryPath) < homeAhdConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false)) {
            AdController.setAdType(homeAhdConfig.type);
            AdController.loadAdForPlacement(homeAhdConfig.adKey, this, secondaryPath);
        }
    }

    protected void onDestroy() {
        // Resets the marker so screens opened later do not see a value left by this one.
        getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeValue).apply();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate. Only later resumes, after returning from another
        // screen, run the check.
        this.resumeCount++;
        if (this.resumeCount > 1) {
            boolean showHome;
            // "discrete" holds the last marker written. irrelevantValue or homeValue keep the
            // screen. quorumValue keeps it only when AdController.adName equals primaryPath. Any other
            // value, such as leverageValue from the browse action, closes it.
            if (getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(irrelevantValue)) {
                showHome = true;
            } else if (!getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(quorumValue)) {
                showHome = getSharedPreferences("chitrarath", MODE_PRIVATE).getString("discrete", "").equals(homeValue);
            } else if (AdController.adName.equals(primaryPath)) {
                showHome = true;
            } else {
                AdController.adName.equals(secondaryPath);
                showHome = false;
            }
            if (showHome) {
                AdSettings config = new Gson().fromJson(this.prefs.getString("casserole", ""), AdSettings.class);
                if (config == null) {
                    config = new AdSettings();
                }
                if (config.switchSubtitle3 == null) {
                    config.switchSubtitle3 = "";
                }
                AdConfig ahdConfig = new AdConfig(config.switchSubtitle3);
                if (AdController.getChampsCount(this, secondaryPath) < ahdConfig.showCap && AdController.getMakeCount(this, secondaryPath) < ahdConfig.clickCap && prefs.getLong("jabbar", 0) < 1 && prefs.getBoolean("viola", false)) {
                    if (AdController.isAdReady(this)) {
                        // When AdController.isAdReady is true, nothing runs if AdController.placement already
                        // equals secondaryPath.
                        if (!AdController.placement.equals(secondaryPath)) {
                            AdController.destroyAds(this);
                            AdController.setAdType(ahdConfig.type);
                            AdController.loadAdForPlacement(ahdConfig.adKey, this, secondaryPath);
                        }
                    } else {
                        AdController.setAdType(ahdConfig.type);
                        AdController.loadAdForPlacement(ahdConfig.adKey, this, secondaryPath);
                    }
                }
            }
            if (!showHome) {
                // Resets before finishing so the next screen does not read a stale marker.
                getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeValue).apply();
                finish();
                return;
            }
            // Resets so the next resume starts from homeValue.
            getSharedPreferences("chitrarath", MODE_PRIVATE).edit().putString("discrete", homeValue).apply();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AdController.onActivityResultAd(requestCode, resultCode, intent);
    }

    /**
     * Same as baxter.stripes. Any ActivityNotFoundException goes to the caller, and
     * PurchaseClickListener catches it and closes the screen.
     */
    public void stripes(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + appName));
        PackageManager packageManager = context.getPackageManager();
        boolean foundMarket = false;
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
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
        if (!foundMarket) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + appName)));
        }
    }
}
