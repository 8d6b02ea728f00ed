/*
 * Renders '|'-separated record strings into rowrecord rows, showing address, notes and date, plus
 * time, member number, task id and status when the item has enough fields. A list whose first item
 * is the fixed no-records message gets no field text. The selected row is red and all others gray,
 * and each row's views are cached in a RecordViewHolder kept in its tag.
 */
package com.dz.coca.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dz.coca.R;

public final class RecordAdapter extends ArrayAdapter {

    private Context context;
    private String[] items;// 所有的输入列表构成的数组

    int selected = 0;
    int layoutId;

    public RecordAdapter(Context context, String[] items) {
        super(context, R.layout.rowrecord, items);
        this.context = context;
        this.items = items;
        layoutId = R.layout.rowrecord;
    }

    /**
     * 用来区分选中的地址
     */
    public final void setSelected(int index) {
        selected = index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final RecordViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new RecordViewHolder(row);
            row.setTag(holder);
        }
        else {
            holder = (RecordViewHolder) row.getTag();
        }

        // When items[0] is the no-records message, no item is parsed, so a row's text views keep
        // whatever they already held.
        if (items.length > 0
                && !"\'订车历史\'没有记录!!!!!!".equals(items[0])) {

            String strOrder = items[position];

            if (strOrder != null && strOrder.length() > 0) {
                // Fields 3 to 6 are read unconditionally, so each item needs at least seven
                // fields. String.split drops trailing empty fields, so "a|b|c|Addr|T|N|D|09:00"
                // has 8 fields and sets time but skips member number, task id and status.
                String[] split = strOrder.split("\\|");
                if (holder.address == null) {
                    holder.address = (TextView) holder.view.findViewById(R.id.address);
                }
                holder.address.setText(split[3]);

                // aType is kept only on the holder and not shown; since holders are reused, it
                // reflects the item the row currently shows.
                holder.aType = split[4];

                if (holder.notes == null) {
                    holder.notes = (TextView) holder.view.findViewById(R.id.notes);
                }
                holder.notes.setText(split[5]);

                if (holder.date == null) {
                    holder.date = (TextView) holder.view.findViewById(R.id.date);
                }
                holder.date.setText(split[6]);

                if (split.length > 7) {
                    if (holder.time == null) {
                        holder.time = (TextView) holder.view.findViewById(R.id.time);
                    }
                    holder.time.setText(split[7]);
                }

                // Field 8 is never shown; member number, order id and status come from fields 9,
                // 10 and 11.
                if (split.length > 9) {
                    if (holder.memno == null) {
                        holder.memno = (TextView) holder.view.findViewById(R.id.memno);
                    }
                    holder.memno.setText(split[9]);
                }

                if (split.length > 10) {
                    holder.taskId = split[10];
                    if (holder.orderId == null) {
                        holder.orderId = (TextView) holder.view.findViewById(R.id.orderid);
                    }
                    holder.orderId.setText(split[10]);
                }

                if (split.length > 11) {
                    if (holder.status == null) {
                        holder.status = (TextView) holder.view.findViewById(R.id.status);
                    }
                    holder.status.setText(split[11]);
                }

            }
        }

        // Reset on every call so a recycled row does not keep the red highlight of another
        // position.
        if (position == selected) {
            holder.getLayout().setBackgroundColor(Color.argb(255, 255, 0, 0));
        }
        else {
            holder.getLayout()
                    .setBackgroundColor(Color.argb(255, 192, 192, 192));
        }

        return row;
    }

}
