package com.lanvavio.car8891.view.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J34: the older listing forms against the stand-in: the publish form starts with the member's contact, the editor saves. */
@RunWith(RobolectricTestRunner.class)
public class OldListingFormsTest extends Stand.PerClass {
    private static Intent with(Class<?> screen, String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", b);
    }

    /** demo has no contact yet: the form offers demo's own name and phone. */
    @Test
    public void thePublishFormStartsWithTheMembersContact() throws Exception {
        OldLinkManTest.logIn();
        PublishedGoodsActivity form = Robolectric.buildActivity(PublishedGoodsActivity.class, with(PublishedGoodsActivity.class, "key", -1)).setup().get();
        TextView contact = form.findViewById(R.id.linkManTV);
        assertTrue(Stand.until(() -> "王小明  0912345678".contentEquals(contact.getText())));
    }

    /** The album's edit toggle reads its own label: one tap on 編輯 opens the cover and delete bar. */
    @Test
    public void oneTapOnEditOpensTheAlbumsEditBar() {
        ChoosePicterActivity album = Robolectric.buildActivity(ChoosePicterActivity.class, with(ChoosePicterActivity.class, "key", 0)).setup().get();
        album.findViewById(R.id.editTV).performClick();
        assertTrue(album.findViewById(R.id.coverBtn).isShown());
        assertEquals("完成", ((TextView) album.findViewById(R.id.editTV)).getText().toString());
    }

    @Test
    public void theEditorSavesAListingAndCloses() throws Exception {
        OldLinkManTest.logIn();
        UpdateGoodsActivity edit = Robolectric.buildActivity(UpdateGoodsActivity.class, with(UpdateGoodsActivity.class, "goodsId", 3011)).setup().get();
        Stand.settle();
        edit.findViewById(R.id.accomplish_upload).performClick();
        assertTrue(Stand.until(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
