package mcpe.box.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mcpe.box.maps.Activities.MainActivity;

public class StartUpTest extends AppTestBase {

    @Test
    public void splashReachesMainScreenWithServerMapsCached() {
        MainActivity main = launchApp();
        assertTrue(main.getPrefs().getString("mcpe", "").contains("castle"));
        assertEquals(7, ((MyApp) main.getApplication()).getCategoryList().size());
    }

    @Test
    public void secondLaunchReachesMainScreenToo() {
        launchApp();
        resetSingletonsQuietly();
        launchApp();
    }

    private void resetSingletonsQuietly() {
        try {
            resetSingletons();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
