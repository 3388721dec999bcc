/*
 * Stand-in for the sign-in service, which is not rebuilt here: a plain screen with one button that
 * signs the user in to one account and returns RESULT_OK with accountChanged=true.
 */
package com.wellatro.health.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.wellatro.health.R;

import unnamed.GlobalData;
import unnamed.UserProfile;

public class LoginActivity extends Activity {
    // Above the guests' ids (1 .. 1000000)
    private static final int ACCOUNT_USER_ID = 2000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.login_sign_in);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.getInstance().setLocalProfile(new UserProfile(ACCOUNT_USER_ID, false));
                Intent data = new Intent();
                data.putExtra("accountChanged", true);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(button);
    }
}
