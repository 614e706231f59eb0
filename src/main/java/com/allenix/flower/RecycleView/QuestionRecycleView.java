/*
 * RecyclerView adapter for QuestionModel items. Each row is inflated from question_item,
 * ViewHolder finds its title and content views once, and onBindViewHolder copies the item's two
 * strings in. The list is only read by position, so changes to it show only after the owner calls
 * a notify method.
 */
package com.allenix.flower.RecycleView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenix.flower.Model.QuestionModel;
import com.allenix.flower.R;

import java.util.List;

public class QuestionRecycleView extends RecyclerView.Adapter<QuestionRecycleView.ViewHolder> {
    private List<QuestionModel> list;

    public QuestionRecycleView(List<QuestionModel> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter keeps no context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.content.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // Read live from the list, so an empty list shows no rows.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            content = (TextView) v.findViewById(R.id.content);
        }
    }
}
