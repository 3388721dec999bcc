/*
 * Lets the reader pick one of four sizes or flip night mode, writing the choice straight into the
 * shared application object before returning; the caller learns from the result extra which of the
 * two changed. A view's index in SIZE_VIEWS is the size value itself, so the array order must
 * follow the 0..3 scale of fontSize.
 */
package com.wellatro.health.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.ui.HipuBaseActivity;

/**
 * Font size (0 small .. 3 extra large) and night mode of the reader. Returns RESULT_OK with
 * "fontSizeChanged" or "nightModeChanged" set to 1; a new size is also broadcast to the other
 * reader screens.
 */
public class FontOptionDialog extends HipuBaseActivity {
    private static final int[] SIZE_VIEWS = {R.id.font_size_small, R.id.font_size_normal,
            R.id.font_size_large, R.id.font_size_xlarge};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_option_dialog);

        for (int i = 0; i < SIZE_VIEWS.length; i++) {
            final int size = i;
            View sizeView = findViewById(SIZE_VIEWS[i]);
            // Marks the view of the current size as selected, e.g. fontSize 1 selects the second
            // view, the normal one.
            sizeView.setSelected(size == app.fontSize);
            sizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.fontSize = size;
                    sendBroadcast(new Intent("com.wellatro.health.news_activity.font_size_changed"));
                    finishWith("fontSizeChanged");
                }
            });
        }

        TextView nightView = (TextView) findViewById(R.id.font_option_night_mode);
        // The label names the mode a tap would switch to, not the mode in use.
        nightView.setText(app.nightMode ? R.string.font_option_day_mode : R.string.font_option_night_mode);
        nightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.nightMode = !app.nightMode;
                finishWith("nightModeChanged");
            }
        });
    }

    /**
     * Each result carries just one key, always with the value 1.
     */
    private void finishWith(String change) {
        Intent data = new Intent();
        data.putExtra(change, 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
