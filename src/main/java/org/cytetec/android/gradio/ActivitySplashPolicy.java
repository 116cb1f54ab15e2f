/*
 * Shows a policy screen with an OK button and loads one AdMob and one Facebook interstitial when
 * it is created. Tapping the button shows AdMob. Closing that ad, or a timed recheck that still
 * finds AdMob unloaded, calls goToNext. goToNext shows the Facebook ad if it is loaded and
 * otherwise goes straight to the main screen. Dismissing the Facebook ad also goes to the main
 * screen. goToMain picks one of two main activities by Android API level and finishes this screen,
 * so it is not kept behind the main screen.
 */
package org.cytetec.android.gradio;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ActivitySplashPolicy extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Delay in milliseconds before the single AdMob recheck. It is static, so it is shared by
     * every instance of this screen.
     */
    private static int mSplashTimeout = 3000;
    /**
     * Set on the first tap that finds AdMob unloaded and never cleared. Later taps while AdMob is
     * still unloaded do nothing. Once AdMob has loaded, a tap shows it.
     */
    private boolean mAdmobCheckPending;

    private InterstitialAd mAdmobInterstitialAd;
    private com.facebook.ads.InterstitialAd mFacebookInterstitialAd;
    private Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_policy);

        mOkButton = findViewById(R.id.policy_image_button);
        // The button is visible from the start, so the AdMob load callbacks that set it visible
        // change nothing here.
        mOkButton.setVisibility(View.VISIBLE);

        // The listener is attached inside newAdmobInterstitialAd before loadAdmobInterstitial
        // calls loadAd.
        mAdmobInterstitialAd = newAdmobInterstitialAd();
        loadAdmobInterstitial();
        // The Facebook ad reports to this activity's InterstitialAdListener methods. Of these,
        // only onInterstitialDismissed leads anywhere.
        mFacebookInterstitialAd = newFacebookInterstitialAd();
        loadFacebookInterstitialAd();

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows AdMob first. If it is not loaded yet, AdMob gets one more check
                // after mSplashTimeout, only once however often the button is tapped. Either way,
                // goToNext() then offers the Facebook ad, so up to two ads play before the main screen.
                if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
                    mAdmobInterstitialAd.show();
                } else if (!mAdmobCheckPending) {
                    mAdmobCheckPending = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs once, mSplashTimeout after the tap. If AdMob is still not
                            // loaded, it is skipped and the Facebook step follows.
                            if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
                                mAdmobInterstitialAd.show();
                            } else {
                                goToNext();
                            }
                        }
                    }, mSplashTimeout);
                }
            }
        });
    }

    private InterstitialAd newAdmobInterstitialAd() {
        System.out.println("newAdmobInterstitialAd");
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_splash2));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                System.out.println("interstitialAd.onAdLoaded");
                super.onAdLoaded();
                // A successful load and a failed load both leave the button visible, so the user
                // can always continue.
                mOkButton.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("interstitialAd.onAdFailedToLoad");
                super.onAdFailedToLoad(errorCode);
                mOkButton.setVisibility(View.VISIBLE);
            }
            public void onAdClosed() {
                System.out.println("interstitialAd.onAdClosed");
                super.onAdClosed();
                // Closing the AdMob ad hands over to the Facebook step.
                goToNext();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobInterstitial() {
        System.out.println("loadAdmobInterstitial");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdmobInterstitialAd.loadAd(adRequest);
    }


    private com.facebook.ads.InterstitialAd newFacebookInterstitialAd() {
        System.out.println("newFacebookInterstitialAd");
        com.facebook.ads.InterstitialAd facebookInterstitialAd = new com.facebook.ads.InterstitialAd(ActivitySplashPolicy.this, getResources().getString(R.string.face_splash2));
        facebookInterstitialAd.setAdListener(this);
        return facebookInterstitialAd;
    }

    private void loadFacebookInterstitialAd() {
        System.out.println("loadFacebookInterstitialAd");
        mFacebookInterstitialAd.loadAd();
    }

    /**
     * Reached from the AdMob close or the timed recheck. An unloaded Facebook ad means going
     * directly to the main screen.
     */
    private void goToNext() {
        System.out.println("Facebook.onAdLoaded");
        if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
            mFacebookInterstitialAd.show();
        } else {
            goToMain();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        System.out.println("Facebook.onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        System.out.println("Facebook.onInterstitialDismissed");
        // Dismissal is the only Facebook callback that moves to the main screen.
        goToMain();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors are only logged. If Facebook never loads, goToNext later finds it unloaded and
        // goes to the main screen.
        System.out.println("Facebook.onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        System.out.println("Facebook.onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        System.out.println("Facebook.onAdClicked");
    }

    private void goToMain() {
        System.out.println("goToMain");
        Intent goTomainActivity;
        // For example, API 19 (KitKat) opens MainActivity and API 21 opens Main2Activity.
        if (Build.VERSION.SDK_INT <= 19) {
            Log.d("else", "if");
            goTomainActivity = new Intent(ActivitySplashPolicy.this, MainActivity.class);
        }else{
            Log.d("else", "else");
            goTomainActivity  = new Intent(ActivitySplashPolicy.this, Main2Activity.class);
        }
        startActivity(goTomainActivity);
        // finish() removes the policy screen from the back stack, so Back from the main screen
        // leaves the app.
        finish();
    }
}
