/*
 * Robolectric tests for the service, run through the stub LiveCard, whose static TIMELINE is the
 * state shared across tests. start() finds the service the voice trigger resolves to, starts it
 * and drains the main looper. setWiFi fakes the Wi-Fi network info, and shown() renders the card's
 * RemoteViews into one comparable string: the status text colour followed by the four text fields.
 * The tests cover publishing, refresh, the menu's stop item and teardown.
 */
package ctu.glass.examples.ipaddressgetter;

import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.DetailedState.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.glass.timeline.LiveCard;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class IpAddressGetterServiceTest {

    /**
     * The expected rendering when Wi-Fi is off: red gives "ffff0000", followed by the status and
     * "unknown" for each of the three addresses.
     */
    private static final String OFF_CARD = Integer.toHexString(Color.RED) + " disconnected unknown unknown unknown";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<IpAddressGetterService> controller;

    /** Starts the service that the voice trigger resolves to, as the device does. */
    @SuppressWarnings("unchecked")
    private LiveCard start() throws Exception {
        // TIMELINE is static and outlives each test; without clearing it, get(0) could return a
        // card left by an earlier test.
        LiveCard.TIMELINE.clear();
        Intent trigger = new Intent("com.google.android.glass.action.VOICE_TRIGGER").setPackage(app.getPackageName());
        // Uses the first service declared for the trigger; if the manifest declares none, get(0)
        // throws.
        String name = app.getPackageManager().queryIntentServices(trigger, 0).get(0).serviceInfo.name;
        controller = Robolectric.buildService((Class<IpAddressGetterService>) Class.forName(name), trigger).create().startCommand(0, 1);
        // Runs the work posted during start so the card is published before it is read.
        shadowOf(getMainLooper()).idle();
        return LiveCard.TIMELINE.get(0);
    }

    private void setWiFi(DetailedState state) {
        // A null state removes the Wi-Fi entry, so the service's connectivity check throws; only
        // CONNECTED is marked as connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(TYPE_WIFI,
                state == null ? null : ShadowNetworkInfo.newInstance(state, TYPE_WIFI, 0, true, state == CONNECTED));
    }

    private String shown(LiveCard card) {
        View view = card.views.apply(app, new FrameLayout(app));
        // The status field's colour leads the string, so a colour change shows up even when the
        // text is the same.
        StringBuilder out = new StringBuilder(Integer.toHexString(((TextView) view.findViewById(R.id.connectionStatus)).getCurrentTextColor()));
        for (int id : new int[] {R.id.connectionStatus, R.id.macAddress, R.id.ipv4Address, R.id.ipv6Address}) {
            out.append(' ').append(((TextView) view.findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void startPublishesOneCardThatShowsAFailedCheckAsOff() throws Exception {
        setWiFi(null);
        LiveCard card = start();
        // A second start command, with startId 2, must not publish a second card.
        controller.startCommand(0, 2);
        assertEquals(1, LiveCard.TIMELINE.size());
        assertEquals(OFF_CARD, shown(card));
    }

    @Test
    public void connectedCardShowsAddresses() throws Exception {
        setWiFi(CONNECTED);
        // The expected addresses come from Utils on the machine running the test, so the assertion
        // does not depend on its network.
        assertEquals(Integer.toHexString(Color.GREEN) + " connected " + Utils.getMACAddress("wlan0") + " "
                + Utils.getIPAddress(true) + " " + Utils.getIPAddress(false), shown(start()));
        assertEquals("", Utils.getMACAddress("nosuchif0"));
    }

    @Test
    public void cardTurnsDisconnectedWithinThreeSeconds() throws Exception {
        setWiFi(CONNECTED);
        LiveCard card = start();
        setWiFi(DISCONNECTED);
        // Advances the looper by three seconds of virtual time; the refresh has to fire within
        // that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(OFF_CARD, shown(card));
    }

    @Test
    public void tapOpensMenuWhoseStopStopsService() throws Exception {
        start().action.send();
        // The card's action launched the menu activity, whose intent is taken from the shadow
        // application.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(menu).clickMenuItem(R.id.action_stop);
        assertEquals(IpAddressGetterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        menu.onOptionsMenuClosed(null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void destroyUnpublishesCardAndStopsRefresh() throws Exception {
        LiveCard card = start();
        controller.destroy();
        assertFalse(card.isPublished());
        setWiFi(CONNECTED);
        // After destroy, a later Wi-Fi change must not reach the card, so it keeps its off
        // rendering.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(OFF_CARD, shown(card));
    }
}
