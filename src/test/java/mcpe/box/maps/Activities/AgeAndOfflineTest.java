/*
 * Tests the age dialog shown at first launch and the no-internet banner. The age is stored only
 * after the agree box is checked, and the dialog does not come back on the next launch. Losing the
 * network and regaining window focus shows the banner, whose button restarts through
 * HomeBufferActivity.
 */
package mcpe.box.maps.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.R;

public class AgeAndOfflineTest extends AppTestBase {

    @Test
    public void ageDialogStoresTheAgeOnlyWhenAgreedAndIsNotShownAgain() {
        MainActivity main = launchApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(25);
        // Moving the seek bar updates the age label right away.
        assertEquals("25", ((TextView) dialog.findViewById(R.id.tv_age)).getText().toString());
        dialog.findViewById(R.id.cv_confirm).performClick();
        // Confirming without the agree box keeps the dialog open, and -1 (the default) shows that
        // no age was saved.
        assertTrue(dialog.isShowing());
        assertEquals(-1, main.getPrefs().getInt("age", -1));
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.cv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(25, main.getPrefs().getInt("age", -1));

        start(new Intent(main, MainActivity.class));
        // The latest dialog is still the old instance, so the new MainActivity did not show
        // another one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineFocusShowsTheBannerWhoseButtonRestartsThroughHomeBuffer() {
        MainActivity main = launchApp();
        View banner = main.findViewById(R.id.ll_no_internet);
        assertEquals(View.GONE, banner.getVisibility());
        // Reports the active Wi-Fi network as disconnected.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The connectivity check is driven by a focus gain, so the test calls it directly after
        // changing the network state.
        main.onWindowFocusChanged(true);
        runUntil(() -> banner.getVisibility() == View.VISIBLE);

        main.update_btn.performClick();
        assertEquals(HomeBufferActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The activity finishes itself after starting HomeBufferActivity.
        assertTrue(main.isFinishing());
    }
}
