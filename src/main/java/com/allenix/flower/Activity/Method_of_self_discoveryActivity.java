/*
 * Shows a self-examination guide screen with a titled toolbar, sections that expand one after
 * another, and a button that plays a locally stored video. ToggleContent dispatches on the clicked
 * view's id: the first two ids hand the next section's container to AnimationHideContent, and the
 * third opens the video file in an external player. Up navigation returns to MainActivity.
 */
package com.allenix.flower.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.allenix.flower.R;
import com.allenix.flower.View.AnimationHideContent;

import java.io.File;

public class Method_of_self_discoveryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_method_of_self_discovery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("الكشف الذاتي");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes
        // screens above it, instead of stacking a new copy.
        startActivity(new Intent(this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
    }



    /**
     * C1 reveals or hides container C2L, and C2 does the same for C3L, so each header controls the
     * section after it.
     */
    public void ToggleContent(View view) {
        switch (view.getId()) {
            case R.id.C1:
                new AnimationHideContent(this).ToggleContent(view, findViewById(R.id.C2L));
                break;
            case R.id.C2:
                new AnimationHideContent(this).ToggleContent(view, findViewById(R.id.C3L));
                break;
            case R.id.C3:
                // The video is expected in a fixed folder under the external storage root, with a
                // fixed file name inside it.
                File direct = new File(Environment.getExternalStorageDirectory()
                        .getPath(), "زهرة/");
                File destinationFile = new File(direct.getPath(), "/الكشف الذاتي.mp4");
                Intent tostart = new Intent(Intent.ACTION_VIEW);
                // FileProvider with the authority packageName + ".provider" turns the file into a
                // content URI. The read-permission flag lets the player app open that URI.
                tostart.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", destinationFile), "video/*");
                tostart.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(tostart);
                break;

        }
    }
}
