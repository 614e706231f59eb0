/*
 * Shows a static information screen whose toolbar offers an up arrow back to MainActivity, and
 * lets the user expand or collapse seven content sections. Each header view C1 to C7 is paired
 * with a body view C1L to C7L. A click on a header passes both views to a fresh
 * AnimationHideContent, so the activity itself keeps no open or closed state.
 */
package com.allenix.flower.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.allenix.flower.R;
import com.allenix.flower.View.AnimationHideContent;

public class About extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.About_breast_cancer);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * The flags reuse an existing MainActivity: activities above it are cleared and it gets the
     * intent instead of a second copy being created. Returning true marks the up press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        startActivity(new Intent(this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        return true;

    }

    /**
     * Public with a single View parameter so it can be bound as a click handler. The clicked
     * header's id picks the matching body view, and ids outside C1 to C7 fall through and do
     * nothing.
     */
    public void ToggleContent(View view) {

        switch (view.getId()) {
            case R.id.C1:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C1L));
                break;
            case R.id.C2:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C2L));
                break;
            case R.id.C3:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C3L));
                break;
            case R.id.C4:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C4L));
                break;
            case R.id.C5:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C5L));
                break;
            case R.id.C6:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C6L));
                break;
            case R.id.C7:
                new AnimationHideContent(this).ToggleContent(view,findViewById(R.id.C7L));
                break;


        }


    }
}
