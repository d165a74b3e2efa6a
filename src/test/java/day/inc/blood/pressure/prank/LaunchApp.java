package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the manifest's launcher activity in Robolectric against the stand-ins, and prints
 * what its main screen shows. Run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        System.out.println(main.getTitle() + ": " + main.getLocalClassName());
        for (int id : new int[] {R.id.li_add_1, R.id.lin_add_2, R.id.li_add_3}) {
            System.out.println("ad row " + main.getResources().getResourceEntryName(id) + ": "
                    + (main.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        // The cast assumes the launcher is MainActivity, whose ad_txt_id lists the ad slot text
        // views.
        for (int id : ((MainActivity) main).ad_txt_id) {
            System.out.println("ad slot: " + ((TextView) main.findViewById(id)).getText());
        }
        for (int id : new int[] {R.id.gift_app, R.id.rate_app, R.id.start}) {
            System.out.println("button: " + ((TextView) main.findViewById(id)).getText());
        }
        Host.server.stop();
    }
}
