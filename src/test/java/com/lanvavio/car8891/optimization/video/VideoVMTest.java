/*
 * Calls VideoVM.getRec with the application context and waits for the list it publishes in
 * videoAllBean. It then checks the row order, and checks that the second row's attachment holds as
 * many entries as videoOptBean's list.
 */
package com.lanvavio.car8891.optimization.video;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvavio.car8891.optimization.data.entity.VideoAllBean;
import com.lanvavio.car8891.optimization.detail.Stand;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel's hot list: most viewed first, the featured videos slotted in second, a "more" row last. */
@RunWith(RobolectricTestRunner.class)
public class VideoVMTest extends Stand.PerClass {
    @Test
    public void firstHotPageCarriesTheFeaturedRowAndEndsWithMore() throws Exception {
        VideoVM vm = new VideoVM(RuntimeEnvironment.getApplication());
        vm.getRec();
        // Stand.until polls until the LiveData holds a value. assertTrue fails the test there if
        // it never does, before getValue() is dereferenced on the next line.
        assertTrue(Stand.until(() -> vm.videoAllBean.getValue() != null));
        List<VideoAllBean.ListBean> list = vm.videoAllBean.getValue().getList();
        assertEquals("3005", list.get(0).getItemId());
        // The featured row is known by its null item id. Its attachment count must equal the size
        // of videoOptBean's list, so both values are set by the time videoAllBean is.
        assertNull(list.get(1).getItemId());
        assertEquals(vm.videoOptBean.getValue().getList().size(), list.get(1).getAttachment().size());
        assertEquals("3001", list.get(2).getItemId());
        // The last row also has a null id, but unlike the featured row it has no attachment, which
        // is what tells the two apart.
        assertNull(list.get(list.size() - 1).getItemId());
        assertNull(list.get(list.size() - 1).getAttachment());
    }
}
