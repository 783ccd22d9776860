/*
 * Menu for the live card: the options menu opens as soon as the window is attached, its stop item
 * stops IpAddressGetterService, and any closing of the menu, including after stop, finishes the
 * activity.
 */
package ctu.glass.examples.ipaddressgetter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/** The live card's menu; closing it returns to the timeline. */
public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called here rather than in onCreate, because the menu needs the activity's window to be
        // attached before it can open.
        openOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_stop) {
            stopService(new Intent(this, IpAddressGetterService.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Runs on every close, whether an item was picked or the menu was dismissed, so the
        // activity never stays open without its menu.
        finish();
    }
}
