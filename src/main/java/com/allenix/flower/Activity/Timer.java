/*
 * Collects a day value and screening details, stores them in the "zahra" preferences, then returns
 * to MainActivity. On first use the whole form is shown, and age, history and risk answers are
 * stored together with the day. Once a "day" value exists, that section is hidden and replaced by
 * a text giving a yearly or two-yearly mammogram interval, based on the saved answers. save() uses
 * the section's visibility to decide which fields are required and where age comes from.
 */
package com.allenix.flower.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.allenix.flower.InputFilterMinMax;
import com.allenix.flower.R;
import com.allenix.flower.View.CustomButtonView;
import com.allenix.flower.View.CustomTextView;

public class Timer extends AppCompatActivity {
    private EditText day;
    private EditText d;
    private EditText m;
    private EditText y;
    private RadioGroup area;
    private RadioGroup area1;
    private CustomButtonView send;
    private EditText name;
    private LinearLayout mamo;
    private CustomTextView txtmamo;
    String n;
    String da;
    String mm;
    String yy;
    String dd;
    String hist;
    String risk;
    String age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        try {
            initView();
            // "s" is the sentinel for "never saved". Any stored day means the form was completed
            // before, so only the day is asked for again.
            if (!getSharedPreferences("zahra", MODE_PRIVATE).getString("day", "s").contentEquals("s")) {
                mamo.setVisibility(View.GONE);
                txtmamo.setVisibility(View.VISIBLE);
                age = getSharedPreferences("zahra", MODE_PRIVATE).getString("age", "s");
                hist = getSharedPreferences("zahra", MODE_PRIVATE).getString("hist", "s");
                risk = getSharedPreferences("zahra", MODE_PRIVATE).getString("risk", "s");
                // matches("\\d+") guards parseInt, so a sentinel or non-numeric age skips the age
                // test instead of throwing. For example, age "50" gives the yearly text. Age "30"
                // with neither answer equal to the fixed yes string gives the two-yearly text.
                if ((age.matches("\\d+") && Integer.parseInt(age) >= 45) || hist.contentEquals("نعم") || risk.contentEquals("نعم")) {
                    txtmamo.setText("يجب عمل فحص لماموغرام كل سنة");
                } else {
                    txtmamo.setText("يجب عمل فحص الماموغرام كل سنتين");
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }
        initView();
    }

    private void initView() {
        day = (EditText) findViewById(R.id.day);
        send = (CustomButtonView) findViewById(R.id.send);
        y = (EditText) findViewById(R.id.y);
        m = (EditText) findViewById(R.id.m);
        d = (EditText) findViewById(R.id.d);
        // Each field gets an InputFilterMinMax with bounds given as strings: day 1 to 28, d 1 to
        // 31, m 1 to 70. m is the field later saved as age.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax("1", "28");
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilterMinMax("1", "31");
        InputFilter[] FilterArray2 = new InputFilter[1];
        FilterArray2[0] = new InputFilterMinMax("1", "70");
        day.setFilters(FilterArray);
        d.setFilters(FilterArray1);
        m.setFilters(FilterArray2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        mamo = (LinearLayout) findViewById(R.id.mamo);
        area = (RadioGroup) findViewById(R.id.area);
        area1 = (RadioGroup) findViewById(R.id.area1);
        txtmamo = (CustomTextView) findViewById(R.id.txtmamo);
        area.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's visible text is stored as is. onCreate later compares it
                // against the fixed yes string, so the button labels must match that string
                // exactly.
                RadioButton r = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                hist = r.getText().toString();
            }
        });
        area1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton r = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                risk = r.getText().toString();
                Toast.makeText(Timer.this, risk, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reads the entered values, saves them, and finishes this screen in favour of MainActivity. If
     * a required field is empty, a toast asks the user to fill all fields.
     */
    public void save() {
        try {
            da = day.getText().toString();
            mm = m.getText().toString();
            // A visible form means first use, so both the day and the age in m are required.
            if (mamo.getVisibility() == View.VISIBLE) {
                if (!mm.isEmpty() && !da.isEmpty()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("zahra", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("day", da);
                    // Age is taken from the m field.
                    editor.putString("age", mm);
                    editor.putString("hist", hist);
                    editor.putString("risk", risk);
                    editor.apply();
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    Toast.makeText(this, "الرجاء تعبئة كافة الحقول", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Only the day is required here. Age, hist and risk are written back with the
                // values loaded in onCreate, because the radio groups are hidden and cannot change
                // them.
                if (!da.isEmpty()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("zahra", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("day", da);
                    editor.putString("age", age);
                    editor.putString("hist", hist);
                    editor.putString("risk", risk);
                    editor.apply();
                    // finish runs before MainActivity starts, so Back from MainActivity does not
                    // return to this form.
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    Toast.makeText(this, "الرجاء تعبئة كافة الحقول", Toast.LENGTH_SHORT).show();
                }
            }


        } catch (Exception e) {
        }

    }
}
