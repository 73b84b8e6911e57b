package app.callback;

import static org.junit.Assert.*;

import app.page.model.PageData.PageNode;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadGroupTest {
    @Test
    public void parsesNodesAndMarksAnEmptyGroupFinished() throws Exception {
        SessionTracker tracker = new SessionTracker();
        SessionTracker.trackers.put("g", tracker);
        DownloadGroup group = new DownloadGroup();
        group.handleResult("g", new JSONArray(), 1);
        assertTrue(tracker.finished);
        // every field key is hidden (empty): the one "" value fills them all
        List<PageNode> nodes = group.parseItems(new JSONArray("[{\"\":1}]"));
        assertEquals(1, nodes.get(0).imageType);
        assertSame(nodes.get(0), nodes.get(0).childGroupItems.get("1"));
        assertTrue(nodes.get(0).rawItems.contains(nodes.get(0)));
        // a final page list that cannot be read leaves the group open for the next one
        group.handleResult("g", new JSONArray("[{\"\":1}]"), 2);
        assertFalse(group.loaded);
        assertFalse(group.done);
    }
}
