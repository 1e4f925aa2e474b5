import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts ExampleScreen under Robolectric (it starts code only through its JUnit runner) for five seconds. */
@RunWith(RobolectricTestRunner.class)
public class RunExampleScreen {
    @Test
    public void run() {
        Robolectric.buildActivity(ExampleScreen.class).setup();
        // The loads and the video answer on the main looper, so five seconds of it are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
