/*
 * Turns a tap on one of the three option views into a result for the caller: the view's place in
 * OPTION_VIEWS plus one goes back as the "option" extra and the screen closes. The cancel view
 * closes it without calling setResult, so the caller gets Android's default canceled result.
 */
package com.wellatro.health.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.health.R;
import com.wellatro.health.ui.HipuBaseActivity;

/**
 * Asks why the user does not want the item. Returns RESULT_OK with the int extra "option": 1 is a
 * report, 2 and up are the other reasons.
 */
public class DislikeOptionDialog extends HipuBaseActivity {
    private static final int[] OPTION_VIEWS = {R.id.dislike_option_report,
            R.id.dislike_option_repeated, R.id.dislike_option_uninterested};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dislike_option_dialog);

        for (int i = 0; i < OPTION_VIEWS.length; i++) {
            // Copied into a final local so each listener keeps its own number; the first view in
            // the array gives 1 and the last gives 3.
            final int option = i + 1;
            findViewById(OPTION_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("option", option);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        findViewById(R.id.dislike_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
