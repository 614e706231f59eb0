/*
 * Shows one of two lists in a RecyclerView, chosen by the static id set before this activity
 * starts. R.id.B3 loads FAQ entries and R.id.B5 loads news items, both read from DatabaseHandler
 * and wrapped in their own adapter.
 */
package com.allenix.flower.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.allenix.flower.DatabaseHandler;
import com.allenix.flower.Model.NewsModel;
import com.allenix.flower.Model.QuestionModel;
import com.allenix.flower.R;
import com.allenix.flower.RecycleView.NewsRecycleView;
import com.allenix.flower.RecycleView.QuestionRecycleView;

import java.util.List;

public class PublicActivity extends AppCompatActivity {
    /**
     * Static, so a caller assigns it before launching this screen. It holds a button id, and any
     * value other than B3 or B5 leaves the RecyclerView with no adapter.
     */
    public static int id;
    RecyclerView recyclerView;
    public DatabaseHandler db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHandler(this);
        db.AccessPost();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The layout manager is set first, so either adapter can render as soon as it is attached.
        switch (id) {
            case R.id.B3:
                recyclerView.setAdapter(getQuestion());
                break;
            case R.id.B5:
                recyclerView.setAdapter(getNews());
                break;
        }
    }

    /**
     * Reads every FAQ row from the database at once and wraps the rows in QuestionRecycleView.
     */
    private RecyclerView.Adapter<QuestionRecycleView.ViewHolder> getQuestion() {
        List<QuestionModel> list = db.getFaqs();
        return new QuestionRecycleView(list);
    }

    /**
     * NewsRecycleView also receives this activity as its context.
     */
    private RecyclerView.Adapter<NewsRecycleView.ViewHolder> getNews() {
        List<NewsModel> list = db.getNews();
        return new NewsRecycleView(list, this);
    }

}
