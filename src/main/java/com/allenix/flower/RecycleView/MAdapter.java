/*
 * Binds a list of Message objects to list rows, choosing one of two row layouts by each message's
 * status. getView inflates a row only when no recycled view is passed in, and keeps its TextView
 * in a ViewHolder stored as the view's tag. It then sets the message text on that TextView.
 */
package com.allenix.flower.RecycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenix.flower.Model.Message;
import com.allenix.flower.R;

import java.util.ArrayList;

public class MAdapter extends ArrayAdapter<Message> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<Message> messageItems ;
    customButtonListener customListner;



    public interface customButtonListener {
        public void onButtonClickListner(int position, String code);
    }

    public MAdapter(Context context, int resource, ArrayList<Message> objects ) {
        super(context, resource,objects);
        vi = LayoutInflater.from(context);
        Resource = resource;
        messageItems = objects;


    }
    /**
     * The row type is the message's status, so getStatus must return 0 or 1. The framework expects
     * types from 0 up to getViewTypeCount minus one, and only passes back recycled views of the
     * same type.
     */
    @Override
    public int getItemViewType(int position) {
        return messageItems.get(position).getStatus();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // For example, a message with status 1 gets a message2 row, and any recycled convertView
        // for it is already a message2 row.
        int theType = getItemViewType(position);
        if (v == null) {
            holder = new ViewHolder();
            if (theType==0)
            {
                v = vi.inflate(R.layout.message, null);
                holder.message = (TextView) v.findViewById(R.id.message);
            }
            else if (theType==1)
            {
                v = vi.inflate(R.layout.message2, null);
                holder.message = (TextView) v.findViewById(R.id.message);
            }

            // The tag lets later calls reuse the TextView without looking it up again.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Message it= messageItems.get(position);
        if (it != null) {
            if (theType==0)
            {

                holder.message.setText(messageItems.get(position).getMessage());
            }
            else if(theType==1)
            {
                holder.message.setText(messageItems.get(position).getMessage());

            }

        }

        return v;

    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    static class ViewHolder {
        public TextView message;

    }



}
