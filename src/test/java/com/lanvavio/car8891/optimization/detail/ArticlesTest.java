/*
 * Opens car 3001's detail page on the test's ApiServer and checks that the article block's cards
 * sit side by side. It then follows the block's link into ArticleActivity and checks the title,
 * the item count and the first article's texts. The server is stopped in finally.
 */
package com.lanvavio.car8891.optimization.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.article.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ApiServer;

/** The detail's article block opens the articles of the car's kind. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Test
    public void theArticleBlockOpensTheKindsArticles() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            // In this data, adapter position 19 holds the article block.
            android.view.ViewGroup cards = Stand.row(rows, 19).findViewById(R.id.cell);
            // the article cards share the row's width (weight 1, 0 wide): side by side, not 0 px in a column
            assertTrue(cards.getChildCount() > 1 && cards.getChildAt(0).getWidth() > 0 && cards.getChildAt(1).getLeft() >= cards.getChildAt(0).getRight());
            Stand.row(rows, 19).findViewById(R.id.num).performClick();
            // The intent recorded from the detail page is replayed into a new ArticleActivity,
            // since Robolectric records started activities without launching them.
            ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            assertEquals("Toyota Corolla Altis資訊", ((TextView) articles.findViewById(R.id.title)).getText().toString());
            RecyclerView list = articles.findViewById(R.id.article_list);
            // One header item plus the two articles.
            assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == 1 + 2));
            // A manual measure and a layout at 1080 by 1920 create the child views, so
            // getChildAt(1), the first item after the header, exists.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("Toyota Corolla Altis 試駕心得|編輯部|1200瀏覽|35|", DetailTexts.of(list.getChildAt(1)));
        } finally {
            server.stop();
        }
    }
}
