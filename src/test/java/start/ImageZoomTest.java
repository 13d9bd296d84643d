package start;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: tapping an article's image opens it full screen (ImageZoomActivity) with the backend's image. */
public class ImageZoomTest extends ProgramTest {

    @Test
    public void imageTapShowsTheImageFullScreen() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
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
        assertNotNull(((ImageView) full.findViewById(com.prirador.live.R.id.detailImage)).getDrawable());
    }
}
