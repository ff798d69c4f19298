/*
 * Shows a small screen whose tip text and two button labels come from intent extras. Each button
 * reads its own action code from the extras, and go() turns that code into one of four outcomes:
 * opening identification, opening publishing, returning RESULT_OK, or just closing.
 */
package com.lanvavio.car8891.optimization.identify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;
import com.facebook.R;

public class IdentifyDialogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view's background is set to transparent, so the window itself paints no fill
        // behind the layout.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        setContentView(2131558634);

        TextView text_Tip = findViewById(R.id.text_tip);
        TextView action_0 = findViewById(R.id.action0);
        TextView action_1 = findViewById(R.id.action1);

        text_Tip.setText(getIntent().getStringExtra("KEY_TIP"));

        action_0.setText(getIntent().getStringExtra("ACTION_0_TEXT"));
        action_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string is read from the launching intent at click time, so the caller
                // decides what each button does.
                go(getIntent().getStringExtra("ACTION_0"));
            }
        });

        action_1.setText(getIntent().getStringExtra("ACTION_1_TEXT"));
        action_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(getIntent().getStringExtra("ACTION_1"));
            }
        });
    }

    /**
     * Any other non-null code matches no case and leaves the screen open.
     */
    private void go(String action) {
        switch (action) {
            case "GO_IDENTIFY":
                startActivity(new Intent(this, IdentifyActivity.class));
                finish();
                break;
            case "GO_PUBLISH":
                Intent intent = new Intent(this, PublishActivity.class);
                // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's pending result request on to
                // PublishActivity, so the caller gets PublishActivity's result.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                break;
            case "GO_OPEN":
                // Reports success to the caller without starting another screen.
                setResult(RESULT_OK);
                finish();
                break;
            case "FINISH":
                finish();
                break;
        }
    }
}
