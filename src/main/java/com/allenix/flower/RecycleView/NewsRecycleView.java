/*
 * RecyclerView adapter that shows NewsModel items as rows with a title, content, date and image.
 * Rows are inflated from news_item, and ViewHolder looks up their views once. Each bind sets the
 * texts at once and queues a Volley image request on the shared MySingleton queue; its listener
 * writes into the same holder.
 */
package com.allenix.flower.RecycleView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.allenix.flower.Model.NewsModel;
import com.allenix.flower.MySingleton;
import com.allenix.flower.R;

import java.util.List;

public class NewsRecycleView extends RecyclerView.Adapter<NewsRecycleView.ViewHolder> {
    private List<NewsModel> list;
    /**
     * Used for inflating rows and for reaching the request queue. The list is read by position and
     * never changed here.
     */
    private Context context;

    public NewsRecycleView(List<NewsModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NewsModel news = list.get(position);
        holder.title.setText(news.getTitle());
        holder.content.setText(news.getContent());
        holder.date.setText(news.getDate());
        // A recycled row still shows the previous item's picture, so it is cleared before the new
        // request runs.
        holder.image.setImageDrawable(null);
        // The listener captures the holder, not the position, so the bitmap goes into whatever row
        // view that holder owns when the answer arrives. Width and height 0 keep the decoded size.
        // There is no error listener, so a failed load leaves the image empty.
        MySingleton.getInstance(context).addToRequestQueue(new ImageRequest(news.getImage(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        holder.image.setImageBitmap(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per inflated row, so binding never searches the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, date;
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            content = (TextView) v.findViewById(R.id.content);
            date = (TextView) v.findViewById(R.id.date);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }
}
