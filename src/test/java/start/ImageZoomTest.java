/*
 * Drives the program from the home feed into an article, taps its image and follows the started
 * intent into the full-screen screen, where a synthetic two-finger spread should enlarge the
 * image; a hand-built gallery and a zoom intent without a URL cover the failing cases. Started
 * activities are drained before each tap, so the next one read belongs to that tap. The pinch
 * helper sends a whole gesture through event, which places two fingers mirrored around the view's
 * centre.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import app.detail.DetailImageGalleryView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping an article's image opens it full screen (ImageZoomActivity) with the backend's image, and spreading
 * two fingers zooms it (the image's height grows with the zoom); without an image address the screen closes at once.
 */
public class ImageZoomTest extends ProgramTest {

    @Test
    public void imageTapShowsTheImageFullScreen() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        // Drains every activity started so far, including the article screen the click opened, so
        // the next one read is the image tap's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        for (SemanticsNode node : ComposeTaps.clickables(activity.findViewById(com.prirador.live.R.id.recyclerView))) {
            if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getRole())) {
                ComposeTaps.tap(node); // the image element (the other clickable is the read-aloud button)
            }
        }
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui._common.ImageZoomActivity", zoom.getComponent().getClassName());
        assertEquals("http://localhost:" + backend.port() + "/files/wirtschaft.png", zoom.getStringExtra("extra_detail_image_url"));
        Activity full = open(zoom);
        run(2);
        ImageView image = full.findViewById(com.prirador.live.R.id.detailImage);
        assertNotNull(image.getDrawable());
        // The intent's height is the baseline; a missing extra reads as 0 and fails the check
        // below, which needs a positive start.
        int height = zoom.getIntExtra("extra_detail_image_height", 0);
        pinchOpen(image);
        assertTrue(height + " -> " + image.getLayoutParams().height, height > 0 && image.getLayoutParams().height > height);
    }

    @Test
    public void withoutAnImageAddressTheFullScreenViewCloses() throws Exception {
        // A height but no image URL extra, so the screen has nothing to load.
        Intent noImage = new Intent().setClassName(activity, "com.prirador.live.ui._common.ImageZoomActivity")
                .putExtra("extra_detail_image_height", 300);
        assertTrue(open(noImage).isFinishing());
    }

    /** Mistake case: an image gallery without images hides its arrows, and a tap on its image opens nothing. */
    @Test
    public void emptyGalleryTapOpensNothing() throws Exception {
        DetailImageGalleryView gallery = new DetailImageGalleryView(activity, null, 0);
        // An empty elements list gives the gallery no image to page to or open.
        gallery.setData(Map.of("title", "Bilder", "elements", new ArrayList<>()));
        assertEquals(View.GONE, gallery.getBinding().nextButton.getVisibility());
        // Drains earlier starts so a null afterwards means the tap itself started nothing.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        gallery.getBinding().detailImage.performClick();
        run(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Two fingers on the image move apart, as a pinch to zoom does. */
    private static void pinchOpen(View view) throws InterruptedException {
        // Every event reuses this down time so the view reads them as one gesture.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, x, y, 0));
        // The pointer index 1 shifted into the action bits marks the second finger going down;
        // with half 100 the fingers start 200 px apart.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 100));
        for (int i = 1; i <= 10; i++) {
            // Each step widens half by 30, from 130 to 400, so the gap grows from 260 to 800 px.
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 2, x, y, 100 + 30 * i));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 400));
        run(1);
    }

    private static MotionEvent event(long down, int action, int pointers, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            // Finger 0 sits half above the centre and finger 1 half below, so the distance between
            // them is twice half.
            coords[i].y = y + (i == 0 ? -half : half);
        }
        // Down time stays that of the first event while the event time is read anew at each call.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
