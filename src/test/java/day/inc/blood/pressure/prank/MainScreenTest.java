package day.inc.blood.pressure.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Offline both stay 0; the last test shows both become 1 once the fetches end, even when
        // the answer reports failure.
        MainActivity.gift_act = 0;
        MainActivity.list_act = 0;
        MainActivity.AdData.setArrAdData(new ArrayList<>());
        AdListData.setArrAdListData(new ArrayList<>());
        GiftData.setArrGiftData(new ArrayList<>());
        Host.start();
    }

    @After
    public void tearDown() {
        Host.server.stop();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int iconWidth(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void offlineTheAdRowsAreHiddenAndNothingIsFetched() {
        // A null active network makes the app behave as offline, so it hides the three ad rows and
        // leaves both flags at 0.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        MainActivity main = Host.launch();

        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        assertNotNull(main.findViewById(R.id.gift_app).getAnimation());
        assertEquals("Rate", text(main.findViewById(R.id.rate_app)));
        assertEquals("Start", text(main.findViewById(R.id.start)));
        for (int id : new int[] {R.id.li_add_1, R.id.lin_add_2, R.id.li_add_3}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(0, MainActivity.gift_act);
        assertEquals(0, MainActivity.list_act);

        // Offline, the gift button only toasts and opens nothing.
        main.findViewById(R.id.gift_app).performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNinePromotedAppsFillTheSlotsAndOpenInPlayStoreOnYes() {
        MainActivity main = Host.launch();
        List<String> names = new ArrayList<>();
        for (int id : main.ad_txt_id) {
            names.add(text(main.findViewById(id)));
        }
        // The names arrive in the server's order, one per slot in ad_txt_id; add_3 is the fourth
        // slot and so holds the fourth app, Sky Racer.
        assertEquals("[Bubble Pop, Tile Match, Word Hunt, Sky Racer, Daily Notes, Color Sort, "
                + "Pixel Draw, Sudoku Lite, Fruit Merge]", names.toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_add_2).getVisibility());
        View slot = main.findViewById(R.id.add_3);
        assertEquals(48, iconWidth(slot));

        slot.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to open Sky Racer in Play Store?", shadowOf(ask).getMessage());
        // idle() runs the work the click posted to the main looper before the checks; No closes
        // the dialog and starts nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        slot.performClick();
        // Yes opens the market: link for the package the server gave that slot.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.skyracer",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensThisAppInPlayStoreOrElseOnTheWeb() {
        MainActivity main = Host.launch();
        // Robolectric records any started intent by default, so the first click keeps the market:
        // link.
        main.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=day.inc.blood.pressure.prank",
                shadowOf(main).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=day.inc.blood.pressure.prank";
        // With checkActivities on, an intent that no activity resolves throws
        // ActivityNotFoundException; only the web link is registered, so the market: link fails
        // and the app falls back to the web link.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        main.findViewById(R.id.rate_app).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void startOpensTheGenderScreen() {
        MainActivity main = Host.launch();
        main.findViewById(R.id.start).performClick();
        Host.next(main, SecondActivity.class);
    }

    @Test
    public void theGiftButtonWaitsForTheGiftListThenOpensTheGiftScreen() {
        List<Runnable> pending = new ArrayList<>();
        // Holding the AsyncTasks in a list, instead of running them at once, keeps the gift fetch
        // unfinished when the button is pressed.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        MainActivity main = Host.launch();
        main.findViewById(R.id.gift_app).performClick();
        assertEquals("Please check after 30 seconds...", ShadowToast.getTextOfLatestToast());

        // Running the held tasks and idling the looper lets their results reach the main thread,
        // after which the same button opens the gift screen.
        pending.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.gift_app).performClick();
        Host.next(main, GiftActivity.class);
    }

    @Test
    public void theGiftScreenShowsEachGiftAppAndOpensItInPlayStore() {
        MainActivity main = Host.launch();
        main.findViewById(R.id.gift_app).performClick();
        GiftActivity gift = Host.next(main, GiftActivity.class);

        GridView grid = gift.findViewById(R.id.gridView1);
        assertEquals(5, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(48, iconWidth(cell.findViewById(R.id.appicon)));
        assertNotNull(cell.findViewById(R.id.appicon).getAnimation());
        assertNotNull(((ImageView) cell.findViewById(R.id.app_rate)).getDrawable());

        // Position 1 makes GiftActivity read package 1 from GiftData.
        grid.performItemClick(cell, 1, 1);
        assertEquals("market://details?id=com.example.photoframe",
                shadowOf(gift).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitListWhoseYesFinishesTheApp() {
        MainActivity main = Host.launch();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        ListView list = exit.findViewById(R.id.listView1);
        // The exit list holds the four apps from list_link; row 2 is Photo Frame, with a fetched
        // icon and a rating image.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Photo Frame", text(row.findViewById(R.id.appname)));
        assertEquals(48, iconWidth(row.findViewById(R.id.appicon)));
        assertNotNull(((ImageView) row.findViewById(R.id.apprating)).getDrawable());

        // Tapping a row asks for confirmation in the same words as an ad slot.
        list.performItemClick(row, 2, 2);
        assertEquals("Are you sure, you want to open Photo Frame in Play Store?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // No only closes the dialog; Yes in a second dialog finishes the activity.
        exit.findViewById(R.id.btnno).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAnswerWhoseSuccessIsNotOneLeavesTheSlotsAndListsEmpty() {
        // All three links point at a path with no list on the server, so every POST gets
        // {"success":0}.
        Constant.main_icon_link = Constant.list_link = Constant.gift_link = Host.server.url + "/www/none.php";
        MainActivity main = Host.launch();

        // The slot keeps empty text and its 64-pixel default icon, and a tap opens no dialog
        // because no app backs it.
        assertEquals("", text(main.findViewById(R.id.t_name0)));
        assertEquals(64, iconWidth(main.findViewById(R.id.add_0)));
        main.findViewById(R.id.add_0).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AdListData.getArrAdListData().isEmpty());
        assertTrue(GiftData.getArrGiftData().isEmpty());
        assertEquals(1, MainActivity.gift_act);
        assertEquals(1, MainActivity.list_act);
    }
}
