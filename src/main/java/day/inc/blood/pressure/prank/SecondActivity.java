/*
 * Gender-selection screen that shows a banner ad and an interstitial ad. Tapping a gender button
 * highlights it, resets the other one and sets a flag. GoNext moves on to FingarChack only once
 * that flag is set, and clears the flag when it leaves.
 */
package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecondActivity extends Activity {
	/**
	 * Set to true by either gender button and cleared when GoNext leaves. This flag only records
	 * that a choice was made, not which one.
	 */
	boolean sex = false;
	Button btn_male, btn_female, btn_next;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity);

		// Ad setup mirrors MainActivity. An exception skips the remaining ad calls and can leave
		// interstitial null, which the gender handlers check for.
		try {
			AdView adView = new AdView(SecondActivity.this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Constant.BANNER_AD_PUB_ID);

			RelativeLayout layout = findViewById(R.id.adView);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitial = new InterstitialAd(SecondActivity.this);
			interstitial
					.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}
		btn_male = findViewById(R.id.btn_male);
		btn_female = findViewById(R.id.btn_female);
		btn_next = findViewById(R.id.btn_next);

		// Both buttons start in their unselected images, so no gender looks chosen until one is
		// tapped.
		btn_male.setBackgroundResource(R.drawable.male_m);
		btn_female.setBackgroundResource(R.drawable.female_m);
	}

	/**
	 * Reloading the interstitial here makes the listener set in onCreate show a new ad after each
	 * gender tap. If onCreate failed before the interstitial was assigned, interstitial is null
	 * and no ad is reloaded.
	 */
	public void GoMale(View v) {
		AdRequest adRequest = new AdRequest.Builder().build();
		if (interstitial != null) {
			interstitial.loadAd(adRequest);
		}
		Toast.makeText(SecondActivity.this, "Your Gender is Male",
				Toast.LENGTH_SHORT).show();
		btn_male.setBackgroundResource(R.drawable.male_h);
		btn_female.setBackgroundResource(R.drawable.female_m);
		sex = true;
	}

	public void GoFemale(View v) {
		AdRequest adRequest = new AdRequest.Builder().build();
		if (interstitial != null) {
			interstitial.loadAd(adRequest);
		}
		Toast.makeText(SecondActivity.this, "Your Gender is Female",
				Toast.LENGTH_SHORT).show();
		btn_female.setBackgroundResource(R.drawable.female_h);
		btn_male.setBackgroundResource(R.drawable.male_m);
		sex = true;
	}

	public void GoNext(View v) {
		if (sex) {
			// The flag is cleared before leaving, so returning to this screen requires a new
			// gender tap before Next works again.
			sex = false;
			Intent i = new Intent(SecondActivity.this, FingarChack.class);
			startActivity(i);
		} else {
			Toast.makeText(getApplicationContext(), "Please Select Gender",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing first and then calling the default handler ends this screen and returns to the
		// previous activity.
		finish();		
		super.onBackPressed();
	}
}
