/*
 * Renders favorite-address strings, each a '|'-separated record, into rowfavorite rows: a numbered
 * label, the address from field 2 and the notes from field 5 when present. The row at the selected
 * index gets a red background and every other row gray. Views are cached in a FavoriteViewHolder
 * stored in the row's tag.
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

public final class FavoriteAdapter extends ArrayAdapter {

    // 汉字数字
    private static final String[] CHINESE_NUMBERS = {
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一", "十二", "十三", "十四", "十五"
    };

    /**
     * getView indexes CHINESE_NUMBERS by position, so the list may hold at most 15 items, which
     * matches the 15-row limit kept by DatabaseHelper.insertFavorite.
     */
    private Context context;
    private String[] items;// 所有的输入列表构成的数组

    /**
     * Starts at 0, so the first row is highlighted until setSelected is called.
     */
    int selected = 0;

    public FavoriteAdapter(Context context, String[] items) {
        super(context, R.layout.rowfavorite, items);
        this.context = context;
        this.items = items;
    }

    /**
     * 用来区分选中的地址
     */
    public final void setSelected(int index) {
        this.selected = index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final FavoriteViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.rowfavorite, parent, false);
            holder = new FavoriteViewHolder(row);
            row.setTag(new FavoriteViewHolder(row));
        }
        else {
            holder = (FavoriteViewHolder) row.getTag();
        }

        if (items.length > 0) {
            String strOrder = items[position];
            if (strOrder != null && strOrder.length() > 0) {
                String[] split = strOrder.split("\\|");
                if (holder.addressMark == null) {
                    holder.addressMark = (TextView) holder.view.findViewById(R.id.addressMark);
                }
                // 显示的地址前面加上序号
                String add_mark = new StringBuilder().append("地址")
                        .append(CHINESE_NUMBERS[position]).append(":").toString();
                holder.addressMark.setText(add_mark);
                if (holder.address == null) {
                    holder.address = (TextView) holder.view.findViewById(R.id.address);
                }
                // Each non-empty item needs at least three fields; notes are optional and cleared
                // when the sixth field is missing, so a recycled row shows no stale notes.
                holder.address.setText(split[2]);

                if (split.length > 5) {
                    holder.getNotes().setText(split[5]);
                }
                else {
                    holder.getNotes().setText("");
                }
            }
        }
        // The background is reset on every call, because recycled rows would otherwise keep the
        // red highlight of an earlier position.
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
