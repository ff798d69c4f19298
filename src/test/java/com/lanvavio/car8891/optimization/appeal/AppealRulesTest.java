/*
 * One Robolectric test checks that a too-short appeal is refused: after the first type is picked,
 * confirm stays disabled until text is entered, and after a send of 太短 it becomes enabled again.
 * The activity must not finish, and the server, inherited from Stand.PerClass as server, must
 * record no appeal.
 */
package com.lanvavio.car8891.optimization.appeal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppealRulesTest extends Stand.PerClass {
    @Test
    public void aTooShortAppealIsRefusedAndCanBeSentAgain() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class).setup().get();
        // Confirm starts disabled, before a type or any text is given.
        assertFalse(appeal.findViewById(R.id.confirm).isEnabled());
        assertTrue(Stand.until(() -> {
            appeal.findViewById(R.id.problem).performClick();
            return ShadowDialog.getLatestDialog() != null;
        }));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the item at position 1 of the type list.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertFalse(appeal.findViewById(R.id.confirm).isEnabled());
        ((EditText) appeal.findViewById(R.id.edit)).setText("太短");
        appeal.findViewById(R.id.confirm).performClick();
        assertFalse(appeal.findViewById(R.id.confirm).isEnabled());
        // Confirm is disabled while the send is in flight and enabled again once it is refused.
        assertTrue(Stand.until(() -> appeal.findViewById(R.id.confirm).isEnabled()));
        assertFalse(appeal.isFinishing());
        assertTrue(server.records("appeal").isEmpty());
    }
}
