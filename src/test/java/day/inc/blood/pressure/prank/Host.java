package day.inc.blood.pressure.prank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.net.URI;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import adlist.AdListServer;

/**
 * What the Robolectric host gives the app: the stand-in ad-list server on loopback with Constant's
 * three links pointed at it, AsyncTasks run where they are started, and the scanning sound known to
 * the media player; and how it starts an activity that another one asked for.
 */
class Host {
    /**
     * These keep the links Constant held when this class loaded, so every start() builds on them
     * and not on an earlier server's address.
     */
    static final String main_icon_link = Constant.main_icon_link, list_link = Constant.list_link,
            gift_link = Constant.gift_link;
    static AdListServer server;

    static void start() throws Exception {
        server = new AdListServer();
        Constant.main_icon_link = server.url + URI.create(main_icon_link).getPath();
        Constant.list_link = server.url + URI.create(list_link).getPath();
        Constant.gift_link = server.url + URI.create(gift_link).getPath();
        // AsyncTasks run on the calling thread, so their background work is done before execute()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every data source gets a 1000 ms duration, so the scanning sound can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that from last asked for, which has to be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
