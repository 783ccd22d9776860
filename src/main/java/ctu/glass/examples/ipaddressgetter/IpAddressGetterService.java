/*
 * Publishes one Glass timeline live card and keeps it refreshed with the device's Wi-Fi state and
 * its MAC, IPv4 and IPv6 addresses. onStartCommand builds the card and its RemoteViews, then posts
 * an inner runnable to the main-thread handler. The runnable reads the connection state through
 * Utils, rewrites the views, pushes them to the card and reposts itself every three seconds.
 * onDestroy sets the runnable's stop flag before unpublishing, so the next queued run does nothing
 * and the loop ends.
 */
package ctu.glass.examples.ipaddressgetter;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.glass.timeline.LiveCard;

/**
 * Service owning the LiveCard living in the timeline.
 */
public class IpAddressGetterService extends Service {

    private static final String LIVE_CARD_TAG = "pes_demo_card";
    private static final String TAG = "pesdemoservice";
    /**
     * Interval between refreshes; 3000 ms gives about twenty updates a minute.
     */
    private static final long DELAY_MILLIS = 3000;

    private LiveCard mLiveCard;
    private RemoteViews mLiveCardView;

    /**
     * A single shared instance is posted again and again, so its stop flag controls the whole
     * refresh loop.
     */
    private final UpdateLiveCardRunnable mUpdateLiveCardRunnable = new UpdateLiveCardRunnable();
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the service,
     * which is the main thread, and run executes there.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps repeated start commands from creating a second card or a second refresh loop.
        if (mLiveCard == null) {

            mLiveCard = new LiveCard(this, LIVE_CARD_TAG);

            mLiveCardView = new RemoteViews(getPackageName(), R.layout.activity_main);
            mLiveCardView.setTextViewText(R.id.macAddress, "unknown");
            mLiveCardView.setTextViewText(R.id.ipv4Address, "unknown");
            mLiveCardView.setTextViewText(R.id.ipv6Address, "unknown");

            // Set up the live card's action with a pending intent to show a menu when tapped
            Intent menuIntent = new Intent(this, MenuActivity.class);
            // NEW_TASK is needed because the activity is launched from a PendingIntent rather than
            // from an existing activity task.
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mLiveCard.setAction(PendingIntent.getActivity(this, 0, menuIntent, 0));

            // Publish the live card
            mLiveCard.publish(LiveCard.PublishMode.REVEAL);

            // Queue the update text runnable
            mHandler.post(mUpdateLiveCardRunnable);
        }

        // START_STICKY asks the system to recreate the service if it is killed, and a recreated
        // instance starts with a null card and builds a fresh one.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLiveCard != null && mLiveCard.isPublished()) {
            // Stop the handler from queuing more Runnable jobs
            mUpdateLiveCardRunnable.setStop(true);

            Log.d(TAG, "Unpublishing LiveCard");
            mLiveCard.unpublish();
            mLiveCard = null;
        }

        super.onDestroy();
    }

    /**
     * Runnable that updates the Live Card with the current Wi-Fi connection
     * state and addresses, and reposts itself to the handler.
     */
    private class UpdateLiveCardRunnable implements Runnable {

        private boolean mIsStopped = false;

        /*
         * Updates the card with the current connection state and addresses.
         */
        @Override
        public void run() {
            if(!isStopped()){

                boolean res = false;
                try{
                    // Any exception from the connectivity check is logged and treated as
                    // disconnected, because res stays false.
                    res = Utils.isConnectedToWiFi(getApplicationContext());
                }catch(Exception ex){
                    Log.e(TAG, "Connection state read failed: "+ex.getMessage());
                }
                if(res){

                    // Addresses are read only while connected, and "wlan0" is the interface name
                    // handed to Utils.
                    String macAdrr = Utils.getMACAddress("wlan0");
                    String ipv4 = Utils.getIPAddress(true);
                    String ipv6 = Utils.getIPAddress(false);

                    mLiveCardView.setTextViewText(R.id.macAddress, macAdrr); //UPDATE GUI
                    mLiveCardView.setTextViewText(R.id.ipv4Address, ipv4);
                    mLiveCardView.setTextViewText(R.id.ipv6Address, ipv6);
                    mLiveCardView.setTextViewText(R.id.connectionStatus, getText(R.string.connected));
                    mLiveCardView.setTextColor(R.id.connectionStatus, Color.GREEN);
                }else{
                    mLiveCardView.setTextViewText(R.id.macAddress, getText(R.string.unknown)); //UPDATE GUI "unknown"
                    mLiveCardView.setTextViewText(R.id.ipv4Address, getText(R.string.unknown));
                    mLiveCardView.setTextViewText(R.id.ipv6Address, getText(R.string.unknown));
                    mLiveCardView.setTextViewText(R.id.connectionStatus, getText(R.string.disconnected)); //UPDATE GUI "disconnected"
                    mLiveCardView.setTextColor(R.id.connectionStatus, Color.RED);
                }
                // Changes made to the RemoteViews appear only after they are pushed to the card
                // again.
                mLiveCard.setViews(mLiveCardView);
                // The repost happens only inside the not-stopped branch, so after setStop(true)
                // the chain ends at the next run.
                mHandler.postDelayed(mUpdateLiveCardRunnable, DELAY_MILLIS); // schedule the next update
            }
        }

        public boolean isStopped() {
            return mIsStopped;
        }

        public void setStop(boolean isStopped) {
            this.mIsStopped = isStopped;
        }
    }
}
