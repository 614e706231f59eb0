/*
 * Home screen: a grid of buttons that open the app's other screens, a share button, and a text
 * showing days until the next self-exam day. onResume acts as a gate, sending unregistered users
 * to Login. On create it also downloads a video into an app folder on external storage, asking for
 * write permission first on API 23 and above. Each button click plays a shake animation, and the
 * screen switch happens only when that animation ends.
 */
package com.allenix.flower.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allenix.flower.R;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    Button B1, B2, B3, B4, B5, B6, B7, B8, B9;

    /**
     * Fetched by download and saved as a .mp4 file under the folder checked in onCreate.
     */
    private final static String URL_PATH3 = "http://server.example/zahra/video.mp4";
    Runnable runnable;
    Handler handler;

    TextView TC;
    /**
     * Static, so the last value read from preferences stays reachable from other classes. It holds
     * "s" when no day is stored.
     */
    public static String day;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = this.getSharedPreferences("zahra", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        TC = (TextView) findViewById(R.id.TCount);
        B1 = BID(R.id.B1);
        B2 = BID(R.id.B2);
        B3 = BID(R.id.B3);

        B5 = BID(R.id.B5);
        B4 = BID(R.id.B4);

        B6 = BID(R.id.B6);
        B7 = BID(R.id.B7);
        B8 = BID(R.id.B8);


        // Shares a plain-text message with a store listing link built from this package's name,
        // through a system chooser.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String appPackageName = getPackageName();
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "زهرة");
                String sAux = "\nتطبيق التوعية بسرطان الثدي \n";

                sAux = sAux + url + "\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
        });


        countDownStart();


        // The folder's existence is the only check. Once download has created it, later launches
        // skip both the permission check and the download.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "زهرة" + "/");

        if (!file.exists()) {
            checkRunTimePermission();
        }

    }


    private void checkRunTimePermission() {

        // Runtime permission checks exist only from API 23. Older versions grant the permission at
        // install, so they download directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                download(URL_PATH3, "الكشف الذاتي");
            } else {
                // Request code 1 is not checked in onRequestPermissionsResult, which reacts to any
                // result.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            download(URL_PATH3, "الكشف الذاتي");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since exactly one permission is requested. A denial does
        // nothing, and the check runs again on the next launch because the folder still does not
        // exist.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download(URL_PATH3, "الكشف الذاتي");
        }
    }


    /**
     * Builds a DownloadManager request for URL, saves it to the app folder as name plus ".mp4"
     * with a visible notification, and enqueues it. Any exception, such as a malformed URI, is
     * reduced to a toast.
     */
    public void download(String URL, String name) {
        try {

            DownloadManager.Request request;
            DownloadManager mdDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
//prepare the download request
            request = new DownloadManager.Request(Uri.parse(URL));
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "زهرة" + "/");

            if (!file.exists()) {
                // mkdirs also creates missing parents, and the folder must exist before
                // DownloadManager writes into it.
                file.mkdirs();
            }


            File destinationFile = new File(file.getPath(), "/" + name + ".mp4");

            request.setDescription(" جار تحميل " + name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationUri(Uri.fromFile(destinationFile));
            mdDownloadManager.enqueue(request);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "تاكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Finds a Button by id and routes its clicks to BClick. It returns the button so callers can
     * keep it in a field.
     */
    public Button BID(final int ID) {
        Button ii = (Button) findViewById(ID);
        ii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BClick(v);
            }
        });
        return ii;
    }


    public void BClick(final View view) {

        // Starting the animation first makes getAnimation on the next line return this shake
        // animation, so the listener attaches to it.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The screen switch waits for the shake to end, so the animation is visible before
                // navigation. B3 and B5 open the same PublicActivity and differ only in the static
                // PublicActivity.id they set.
                switch (view.getId()) {

                    case R.id.B1:
                        startActivity(new Intent(MainActivity.this, About.class));

                        break;
                    case R.id.B2:
                        startActivity(new Intent(MainActivity.this, Method_of_self_discoveryActivity.class));

                        break;

                    case R.id.B3:

                        startActivity(new Intent(MainActivity.this, PublicActivity.class));
                        PublicActivity.id = R.id.B3;
                        break;


                    case R.id.B4:
                        startActivity(new Intent(MainActivity.this, Slider.class));


                        break;


                    case R.id.B5:
                        startActivity(new Intent(MainActivity.this, PublicActivity.class));
                        PublicActivity.id = R.id.B5;

                        break;


                    // Only B6 finishes this activity before it opens the next one, so back from
                    // Timer does not return here.
                    case R.id.B6:
                        finish();
                        startActivity(new Intent(MainActivity.this, Timer.class));



                        break;

                    case R.id.B7:
                        startActivity(new Intent(MainActivity.this, DoctorList.class));

                        break;

                    case R.id.B8:
                        startActivity(new Intent(MainActivity.this, JoinUs.class));

                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }



    /**
     * Reads the stored day of the month and writes how many days remain until that day into TC. It
     * hides TC when none is stored.
     */
    public void countDownStart() {


        SharedPreferences shared = MainActivity.this.getSharedPreferences("zahra", Context.MODE_PRIVATE);

        day = shared.getString("day", "s");
if (!day.contentEquals("s")) {

    Calendar cal = Calendar.getInstance();
    int t = cal.get(Calendar.DATE);
    // Parsed as a day of the month and compared with today's day of the month.
    int f = Integer.parseInt(day);

    // A day earlier than today rolls over into the next month, using this month's length. With 31
    // days, today the 20th and a stored 5: (31 - 20) + 5 = 16.
    if (f < t) {
        int d = (cal.getActualMaximum(Calendar.DAY_OF_MONTH) - t) + f;

        String sh = "تبقى" + String.format("%02d", d) + "يوم على الكشف الذاتي";
        TC.setText(sh);
    } else if (f > t) {
        int d = f - t;
        String sh = "تبقى" + String.format("%02d", d) + "يوم على الكشف الذاتي ";
        TC.setText(sh);
    } else if (f == t) {

        TC.setText("اليوم هو يوم الكشف الذاتي");

    }
}else {
    TC.setVisibility(View.GONE);
}


    }

    /**
     * Runs on every return to this screen, not only on creation, so the registration gate also
     * applies after Back from another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        boolean b = prefs.getBoolean("reg", false);

// Without the "reg" flag this screen closes and Login opens. Login sets the flag on a successful
// server response.
if (!b){

    finish();
    startActivity(new Intent(this,Login.class));

}

    }
}
