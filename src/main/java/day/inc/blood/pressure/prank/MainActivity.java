/*
 * Runs the app's start screen: it shows banner and interstitial ads, pulses the gift button, and,
 * when a network is present, fetches a list of promoted apps in the background. AdDataFetch runs
 * getAdData off the UI thread and then calls showAd, which puts the icons and names into nine
 * image and text slots. Tapping a filled slot, or an item in the exit dialog, goes through
 * goToPlaystore to a confirm dialog that opens the store page. The static flags gift_act and
 * list_act decide whether the gift screen and the exit dialog's list are available.
 */
package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Read by topBtn: GiftActivity opens only while this equals 1. With any other value a toast
	 * asks the user to wait.
	 */
	public static int gift_act = 0;
	LinearLayout lin_add1, lin_add2, lin_add3;
	/**
	 * Read by onBackPressed: the exit dialog's list gets its adapter only while this equals 1.
	 */
	public static int list_act = 0;

	ImageView img0, img1, img2, img3, img4, img5, img6, img7, img8;
	/**
	 * Text views that run alongside the nine image slots. The label at index i shows
	 * arrAdData.get(i), so the order must match add_0 to add_8.
	 */
	int[] ad_txt_id = { R.id.t_name0, R.id.t_name1, R.id.t_name2,
			R.id.t_name3, R.id.t_name4, R.id.t_name5, R.id.t_name6,
			R.id.t_name7, R.id.t_name8 };

	/**
	 * Filled by getAdData on the background thread and read by showAd and onClick on the UI
	 * thread. This is only safe to read once onPostExecute has run.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<>();
	/**
	 * Holds the last "success" value parsed from the server. It stays 0 if the request or parse
	 * fails before that field is read.
	 */
	int success = 0;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// All ad setup is inside one try block. An exception skips the rest of the ad setup, but
		// the layout, animation and data fetch below still run.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Constant.BANNER_AD_PUB_ID);

			RelativeLayout layout = findViewById(R.id.adView);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(MainActivity.this);
			interstitial
					.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, so it appears over the
			// screen on launch without any user action.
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
		// permitAll lifts StrictMode's thread checks, so disk or network work on the main thread
		// is neither flagged nor blocked.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		lin_add1 = findViewById(R.id.li_add_1);
		lin_add2 = findViewById(R.id.lin_add_2);
		lin_add3 = findViewById(R.id.li_add_3);

		// The gift button fades between half and full opacity. After a 150 ms delay each pass
		// takes 300 ms and reverses, with no end.
		Animation animation0 = new AlphaAnimation(0.5f, 1.0f);
		animation0.setInterpolator(new AccelerateInterpolator());
		animation0.setStartOffset(150);
		animation0.setDuration(300);
		animation0.setRepeatCount(Animation.INFINITE);
		animation0.setRepeatMode(Animation.REVERSE);
		findViewById(R.id.gift_app).startAnimation(animation0);

		// The fetch tasks start and the three promo rows are shown only when a connection exists.
		// With no network the rows are hidden and no request is made.
		if (isNetworkAvailable()) {
			new AdDataFetch().execute();
			new DownloadGift().execute(getApplicationContext().getPackageName());
			new DownloadListIcon().execute(getApplicationContext()
					.getPackageName());

			lin_add1.setVisibility(View.VISIBLE);
			lin_add2.setVisibility(View.VISIBLE);
			lin_add3.setVisibility(View.VISIBLE);
		} else {
			lin_add1.setVisibility(View.GONE);
			lin_add2.setVisibility(View.GONE);
			lin_add3.setVisibility(View.GONE);
		}

	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.start:
			Intent i = new Intent(MainActivity.this, SecondActivity.class);
			startActivity(i);
			break;
		}

	}

	/**
	 * The dialog cannot be cancelled by tapping outside or pressing back, so only Yes or No closes
	 * it. Yes first tries the market: scheme, and falls back to the web store URL when no
	 * installed app handles it.
	 */
	private void goToPlaystore(final String appname, final String packagename) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(appname);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setMessage("Are you sure, you want to open " + appname
						+ " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + packagename)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ packagename)));

						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Shared click handler for the top buttons. rate_app opens this app's own store page with the
	 * same market-then-web fallback as goToPlaystore.
	 */
	public void topBtn(View v) {
		switch (v.getId()) {
		case R.id.rate_app:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));

			}
			break;
		case R.id.gift_app:
			// Both conditions must hold to open GiftActivity. Without a network the user sees a
			// connection message, and with a network but gift_act not 1 the user is asked to check
			// back later.
			if (isNetworkAvailable()) {
				if (MainActivity.gift_act == 1) {
					Intent g = new Intent(MainActivity.this, GiftActivity.class);
					startActivity(g);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please check after 30 seconds...",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please check internet connection", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// The full-screen dialog is not cancellable, so back cannot dismiss it. No closes it and
		// stays in the activity, while Yes closes it and finishes the activity.
		final Dialog dia = new Dialog(this,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		dia.setCancelable(false);
		dia.setContentView(R.layout.adview_layout_exit);

		ListView listView = dia.findViewById(R.id.listView1);
		Button btnYes = dia.findViewById(R.id.btnyes);
		Button btnNo = dia.findViewById(R.id.btnno);
		// The list stays empty unless AdListData holds entries and list_act is 1. Without an
		// adapter the item listener below never fires.
		if (AdListData.getArrAdListData().size() > 0) {
			AdListAdapter adapter = new AdListAdapter(MainActivity.this,
					AdListData.getArrAdListData());

			if (MainActivity.list_act == 1) {
				listView.setAdapter(adapter);
			}
		}
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
				finish();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes AdListData directly, so the adapter must show that list in
				// the same order.
				goToPlaystore(
						AdListData.getArrAdListData().get(position)
								.getApp_name(), AdListData.getArrAdListData()
								.get(position).getPackage_name());
			}
		});
		dia.show();

	}

	/**
	 * Returns false when there is no active network, for example in airplane mode, and also when a
	 * network exists but is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * doInBackground runs getAdData on a worker thread. onPostExecute then calls showAd on the UI
	 * thread, so views are touched only after the fetch has ended. showAd runs even when the fetch
	 * failed.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			getAdData();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}

	}

	public void showAd() {
		img0 = findViewById(R.id.add_0);
		img1 = findViewById(R.id.add_1);
		img2 = findViewById(R.id.add_2);
		img3 = findViewById(R.id.add_3);
		img4 = findViewById(R.id.add_4);
		img5 = findViewById(R.id.add_5);
		img6 = findViewById(R.id.add_6);
		img7 = findViewById(R.id.add_7);
		img8 = findViewById(R.id.add_8);

		// The nine image and text slots are filled, and their click listeners attached, only when
		// exactly nine entries arrived. With any other count the slots keep their layout images
		// and do nothing when tapped.
		if (arrAdData.size() == 9) {
			img0.setImageBitmap(arrAdData.get(0).getBmp());
			img1.setImageBitmap(arrAdData.get(1).getBmp());
			img2.setImageBitmap(arrAdData.get(2).getBmp());
			img3.setImageBitmap(arrAdData.get(3).getBmp());
			img4.setImageBitmap(arrAdData.get(4).getBmp());
			img5.setImageBitmap(arrAdData.get(5).getBmp());
			img6.setImageBitmap(arrAdData.get(6).getBmp());
			img7.setImageBitmap(arrAdData.get(7).getBmp());
			img8.setImageBitmap(arrAdData.get(8).getBmp());

			for (int i = 0; i < ad_txt_id.length; i++) {
				TextView txt_add_name = findViewById(ad_txt_id[i]);
				txt_add_name.setText(arrAdData.get(i).getApp_name());
			}

			img0.setOnClickListener(this);
			img1.setOnClickListener(this);
			img2.setOnClickListener(this);
			img3.setOnClickListener(this);
			img4.setOnClickListener(this);
			img5.setOnClickListener(this);
			img6.setOnClickListener(this);
			img7.setOnClickListener(this);
			img8.setOnClickListener(this);
		}

		// The nine icon animations alternate start opacities of 0.5 and 0.45, so neighbouring
		// slots pulse slightly out of step. Each runs 450 ms per pass after a 150 ms delay,
		// reversing forever. They start whether or not the slots were filled.
		Animation animation0 = new AlphaAnimation(0.5f, 1.0f);
		animation0.setInterpolator(new AccelerateInterpolator());
		animation0.setStartOffset(150);
		animation0.setDuration(450);
		animation0.setRepeatCount(Animation.INFINITE);
		animation0.setRepeatMode(Animation.REVERSE);

		Animation animation1 = new AlphaAnimation(0.45f, 1.0f);
		animation1.setInterpolator(new AccelerateInterpolator());
		animation1.setStartOffset(150);
		animation1.setDuration(450);
		animation1.setRepeatCount(Animation.INFINITE);
		animation1.setRepeatMode(Animation.REVERSE);

		Animation animation2 = new AlphaAnimation(0.5f, 1.0f);
		animation2.setInterpolator(new AccelerateInterpolator());
		animation2.setStartOffset(150);
		animation2.setDuration(450);
		animation2.setRepeatCount(Animation.INFINITE);
		animation2.setRepeatMode(Animation.REVERSE);

		Animation animation3 = new AlphaAnimation(0.45f, 1.0f);
		animation3.setInterpolator(new AccelerateInterpolator());
		animation3.setStartOffset(150);
		animation3.setDuration(450);
		animation3.setRepeatCount(Animation.INFINITE);
		animation3.setRepeatMode(Animation.REVERSE);

		Animation animation4 = new AlphaAnimation(0.5f, 1.0f);
		animation4.setInterpolator(new AccelerateInterpolator());
		animation4.setStartOffset(150);
		animation4.setDuration(450);
		animation4.setRepeatCount(Animation.INFINITE);
		animation4.setRepeatMode(Animation.REVERSE);

		Animation animation5 = new AlphaAnimation(0.45f, 1.0f);
		animation5.setInterpolator(new AccelerateInterpolator());
		animation5.setStartOffset(150);
		animation5.setDuration(450);
		animation5.setRepeatCount(Animation.INFINITE);
		animation5.setRepeatMode(Animation.REVERSE);

		Animation animation6 = new AlphaAnimation(0.5f, 1.0f);
		animation6.setInterpolator(new AccelerateInterpolator());
		animation6.setStartOffset(150);
		animation6.setDuration(450);
		animation6.setRepeatCount(Animation.INFINITE);
		animation6.setRepeatMode(Animation.REVERSE);

		Animation animation7 = new AlphaAnimation(0.45f, 1.0f);
		animation7.setInterpolator(new AccelerateInterpolator());
		animation7.setStartOffset(150);
		animation7.setDuration(450);
		animation7.setRepeatCount(Animation.INFINITE);
		animation7.setRepeatMode(Animation.REVERSE);

		Animation animation8 = new AlphaAnimation(0.5f, 1.0f);
		animation8.setInterpolator(new AccelerateInterpolator());
		animation8.setStartOffset(150);
		animation8.setDuration(450);
		animation8.setRepeatCount(Animation.INFINITE);
		animation8.setRepeatMode(Animation.REVERSE);

		img0.startAnimation(animation0);
		img1.startAnimation(animation1);
		img2.startAnimation(animation2);
		img3.startAnimation(animation3);
		img4.startAnimation(animation4);
		img5.startAnimation(animation5);
		img6.startAnimation(animation6);
		img7.startAnimation(animation7);
		img8.startAnimation(animation8);
	}

	/**
	 * Posts the app's package name as form field pid to the icon link and parses the JSON reply.
	 * Entries are read only when success is 1. Each icon is downloaded one at a time on this
	 * thread before its entry is added.
	 */
	public void getAdData() {

		String json_url = Constant.main_icon_link;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid",
					getApplicationContext().getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			JSONObject jsonObject = new JSONObject(result);

			success = jsonObject.getInt("success");

			// A failed download or a malformed entry throws out of the loop, and entries added so
			// far are kept. For example, if the third icon fails, arrAdData holds two entries, so
			// showAd's nine-entry check fails and no slot is filled.
			if (success == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("app_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					String app_name = jsonObject2.getString("app_name");
					String package_name = jsonObject2
							.getString("package_name");
					String app_icon = jsonObject2.getString("icon_url");

					// app_icon add to bitmap
					Bitmap bitmap;
					try (InputStream icon = new URL(app_icon).openStream()) {
						// BitmapFactory.decodeStream returns null when the bytes cannot be
						// decoded, so an entry may carry a null bitmap, which leaves its slot
						// blank.
						bitmap = BitmapFactory.decodeStream(icon);
					}

					AdData adData = new AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					adData.setBmp(bitmap);
					arrAdData.add(adData);
					// Points AdData's static list at this same list object, not a copy. Later
					// additions are therefore visible through AdData.getArrAdData. The assignment
					// repeats on every pass but always stores the same reference.
					AdData.setArrAdData(arrAdData);

				}
			}

		} catch (ClientProtocolException e) {
		} catch (IOException | JSONException e) {

		}
	}

	/**
	 * Holds the data for one promoted app. The strings default to empty and bmp stays null until
	 * it is set. The static list gives other code access to the last fetched list.
	 */
	public static class AdData {
		Bitmap bmp;
		String app_name = "", package_name = "", app_icon = "";

		public Bitmap getBmp() {
			return bmp;
		}

		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		/**
		 * Starts as an empty list and is replaced by the activity's list on the first successful
		 * entry in getAdData.
		 */
		public static ArrayList<AdData> arrAdData = new ArrayList<>();

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

	}

	/**
	 * Each image slot opens the Play Store entry at its own index. showAd attaches this listener
	 * only when arrAdData holds nine entries.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_0:
			goToPlaystore(arrAdData.get(0).getApp_name(), arrAdData.get(0)
					.getPackage_name());
			break;
		case R.id.add_1:
			goToPlaystore(arrAdData.get(1).getApp_name(), arrAdData.get(1)
					.getPackage_name());
			break;
		case R.id.add_2:
			goToPlaystore(arrAdData.get(2).getApp_name(), arrAdData.get(2)
					.getPackage_name());
			break;
		case R.id.add_3:
			goToPlaystore(arrAdData.get(3).getApp_name(), arrAdData.get(3)
					.getPackage_name());
			break;
		case R.id.add_4:
			goToPlaystore(arrAdData.get(4).getApp_name(), arrAdData.get(4)
					.getPackage_name());
			break;
		case R.id.add_5:
			goToPlaystore(arrAdData.get(5).getApp_name(), arrAdData.get(5)
					.getPackage_name());
			break;
		case R.id.add_6:
			goToPlaystore(arrAdData.get(6).getApp_name(), arrAdData.get(6)
					.getPackage_name());
			break;
		case R.id.add_7:
			goToPlaystore(arrAdData.get(7).getApp_name(), arrAdData.get(7)
					.getPackage_name());
			break;
		case R.id.add_8:
			goToPlaystore(arrAdData.get(8).getApp_name(), arrAdData.get(8)
					.getPackage_name());
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
