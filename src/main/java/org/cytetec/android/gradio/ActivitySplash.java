/*
 * Shows a splash screen, then offers the Facebook interstitial, or failing that the AdMob one,
 * before moving on to the policy screen. adCount counts two events: the 3-second timer firing and
 * the Facebook load finishing, whether it loaded or failed. showFaceAd does nothing until both
 * have happened. Dismissing the Facebook ad chains to the AdMob ad if that one is loaded, and
 * closing the AdMob ad opens ActivitySplashPolicy.
 */
package org.cytetec.android.gradio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class ActivitySplash extends AppCompatActivity {

    private com.facebook.ads.InterstitialAd faceInterstitialAd;
    private InterstitialAd admobInterstitialAd;
    /**
     * Counts finished events. One comes from the timer and one from the Facebook load or error, so
     * it reaches 2 only after both.
     */
    int adCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

        // The delay is one of the two events showFaceAd waits for, so the screen stays up at least
        // 3 seconds even if an ad loads sooner.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                adCount++;
                showFaceAd();
            }
        }, 3000);
        // Both ad loads start right after the timer is posted, so they run while the 3 seconds
        // count down.
        loadads();

    }

    private void loadads() {
        faceInterstitialAd = new com.facebook.ads.InterstitialAd(ActivitySplash.this, getResources().getString(R.string.face_splash));
        faceInterstitialAd.loadAd();
        faceInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Runs after the Facebook ad is dismissed, so up to two ads can play in a row
                // before the policy screen.
                if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                   goToSplash2();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load still counts as an event, so the flow moves on without
                // it.
                adCount++;
                showFaceAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adCount++;
                showFaceAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        admobInterstitialAd = new InterstitialAd(ActivitySplash.this);
        admobInterstitialAd.setAdUnitId(getString(R.string.admob_splash));
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd.loadAd(adRequest);
        admobInterstitialAd.setAdListener(new AdListener() {
            // After the AdMob ad is shown, closing it is the only way forward.
            public void onAdClosed() {
                super.onAdClosed();
                goToSplash2();
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    // Runs only once both the splash delay and the Facebook load attempt have finished.
    private void showFaceAd() {
        if (adCount >= 2) {
            if (faceInterstitialAd != null && faceInterstitialAd.isAdLoaded()) {
                faceInterstitialAd.show();
            } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                admobInterstitialAd.show();
            } else {
                goToSplash2();
            }
        }
    }

    /**
     * finish() takes the splash off the back stack, so Back from the policy screen does not return
     * here.
     */
    private void goToSplash2() {
        startActivity(new Intent(ActivitySplash.this, ActivitySplashPolicy.class));
        finish();
    }
}
