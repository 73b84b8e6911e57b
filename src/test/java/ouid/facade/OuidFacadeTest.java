package ouid.facade;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidFacadeTest {
    @Test
    public void theServiceUnderItsHiddenNameNeverAnswersSoTheIdIsEmpty() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        OuidFacade.init(c);
        assertFalse(OuidFacade.isInitialized());
        // on a worker thread: the service under its hidden name cannot be bound, so the id is "" without the 3 s wait
        FutureTask<String> id = new FutureTask<>(() -> OuidFacade.getOuid(c));
        new Thread(id).start();
        assertEquals("", id.get(10, TimeUnit.SECONDS));
        assertThrows(IllegalStateException.class, () -> OuidFacade.getOuid(c));
    }
}
