/*
 * Caches a record row's views together with the aType and taskId of the record it currently shows.
 * RecordAdapter assigns the view fields directly after one lookup each, and getLayout finds the
 * background layout by the linfavorite id.
 */
package com.dz.coca.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.coca.R;

public final class RecordViewHolder {
    View view;
    LinearLayout layout;
    TextView address;
    TextView notes;
    TextView date;
    TextView time;
    TextView status;
    TextView memno;
    TextView orderId;

    String aType;
    String taskId;
    String spare;

    public RecordViewHolder(View view) {
        this.view = view;
        layout = null;
        address = null;
        notes = null;
        date = null;
        time = null;
        status = null;
        memno = null;
        aType = null;
        taskId = null;
        spare = null;
        orderId = null;
    }

    public final LinearLayout getLayout() {
        if (layout == null) {
            layout = (LinearLayout) view.findViewById(R.id.linfavorite);
        }
        return layout;
    }
}
