package start;

import com.prirador.live.util.controller.audio.AudioController;

import org.junit.Test;
import org.koin.core.context.GlobalContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: an article with produced audio shows its length at "Vorlesen", and the tap hands that audio to the player. */
public class ListenTest extends ProgramTest {

    @Test
    public void readAloudPlaysTheArticlesAudio() throws Exception {
        Links.open(activity, "https://www.news.example/cmsId/1001.html");
        run(5);
        assertTrue(texts().toString(), texts().contains("0:01")); // tts-1001.wav lasts one second
        click("Vorlesen");
        run(2);
        AudioController audio = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(AudioController.class), null, null);
        assertEquals("http://localhost:" + backend.port() + "/files/tts-1001.wav", audio.getMediaData().getUrl());
        assertEquals("1001", audio.getMediaData().getCmsId());
    }
}
