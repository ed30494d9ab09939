/*
 * Drives StickerActivity under Robolectric through its grid, its set buttons, the back key and its
 * ads, and reads the ad behaviour from the logging ad classes. The field initializers build a
 * fresh activity for each test. press sends a touch of a chosen length to the centre of a cell,
 * shows compares a cell's bitmap with the decoded asset, and logged searches the "Ads" log tag for
 * a message.
 */
package cyrorix.ariyanagrande.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cyrorix.ariyanagrande.R;
import cyrorix.ariyanagrande.ads.manager.Constant;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the grid and the ads are
     * ready before any test runs.
     */
    private final ActivityController<StickerActivity> controller = Robolectric.buildActivity(StickerActivity.class).setup();
    private final StickerActivity activity = controller.get();
    private final RecyclerView grid = activity.findViewById(R.id.recyclerView);

    private void press(int index, long holdMillis) {
        View cell = grid.getChildAt(index);
        // The cell's position is in the grid's coordinates, which is the frame that
        // dispatchTouchEvent on the grid expects.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by the hold time lets the detector's long-press timer fire. A
        // hold of 1000 ms is longer than the platform's long-press timeout, and a hold of 0 ms
        // gives a plain tap.
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
    }

    private boolean shows(int index, String assetPath) throws Exception {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) grid.getChildAt(index)).getDrawable();
            // sameAs compares dimensions, config and pixels, so a cell with the wrong asset fails
            // even though both are bitmaps.
            return shown.getBitmap().sameAs(BitmapFactory.decodeStream(in));
        }
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void opensWithSetOneInThreeColumns() throws Exception {
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(50, grid.getAdapter().getItemCount());
        assertTrue(shows(0, "sticker_1/clipart_1.png"));
    }

    @Test
    public void setButtonsSwitchTheGridAndTheReportedType() {
        // Each row holds a button id, the expected cell count and the StickerType reported after a
        // tap. For example, llyTwo gives 65 cells and type 2. The last row returns to set 1.
        int[][] sets = {{R.id.llyTwo, 65, 2}, {R.id.llmans, 16, 5}, {R.id.llysunglass, 13, 6}, {R.id.llyOne, 50, 1}};
        for (int[] set : sets) {
            activity.findViewById(set[0]).performClick();
            // Idling lets the grid lay out the new cells before they are counted and pressed.
            ShadowLooper.idleMainLooper();
            assertEquals(set[1], grid.getAdapter().getItemCount());
            press(0, 0);
            assertEquals(set[2], shadowOf(activity).getResultIntent().getIntExtra("StickerType", 0));
        }
    }

    @Test
    public void tapPicksTheCellAndLongPressPicksNothing() throws Exception {
        // The long press must leave the activity open. The later tap on the same cell must finish
        // it with id 4 and type 1.
        press(4, 1000);
        assertFalse(activity.isFinishing());
        press(4, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(4, result.getIntExtra("id", -1));
        assertEquals(1, result.getIntExtra("StickerType", 0));
        assertTrue(shows(4, StickerActivity.arrayListSticker1.get(4)));
    }

    @Test
    public void backEndsWithNoPick() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void bannerIsRequestedOnOpenAndDestroyedWithTheActivity() {
        assertTrue(logged("banner requested"));
        controller.pause().stop().destroy();
        assertTrue(logged("banner destroyed"));
    }

    @Test
    public void interstitialIsShownOnceLoadedAndLetGo() {
        // The interstitial fills on the main looper after loadAd returns, so the looper idling
        // during setup has already let the activity show it.
        assertTrue(logged("interstitial shown: " + Constant.admobAdunit));
        assertNull(ReflectionHelpers.getField(activity, "interstitialAd"));
    }
}
