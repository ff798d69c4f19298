package com.lanvavio.car8891.optimization.detail;

import android.content.Intent;
import android.net.Uri;

class SummaryHelpClick implements ClickSummary {

    final DetailActivity activity;

    SummaryHelpClick(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickSummary() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("tc://8891/go/" + "web" +
                "?url=" + "https://www.autotrade.example/help-article-374.html" + " ");
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
