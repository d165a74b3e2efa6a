/*
 * Shows the shared GiftData list in a grid through GiftAdapter and sends the tapped app's package
 * name to its store page. A click looks the app up by position in whatever list GiftData holds at
 * that moment, so it matches the cell only while that list is not replaced after onCreate.
 */
package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of the gift apps that DownloadGift fetched; tapping a cell opens that app's Play Store page.
 */
public class GiftActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        GridView gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(new GiftAdapter(this, GiftData.getArrGiftData()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packagename = GiftData.getArrGiftData().get(position).getPackage_name();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no installed app handles the market: link; the same package
                    // then goes to the Play Store web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });
    }
}
