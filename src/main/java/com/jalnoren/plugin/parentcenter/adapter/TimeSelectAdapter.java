/*
 * RecyclerView adapter that lists time strings and highlights, in blue with top and bottom lines,
 * each one equal to selectedItem. The selection is fixed at construction; a click only reports the
 * item's string to the TimeSelectListener, and the adapter never changes selectedItem itself.
 * Views are looked up once per TimeViewHolder, and size, text, color and line visibility are reset
 * on every bind.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.listener.TimeSelectListener;
import com.jalnoren.utils.LayoutUtil;

import java.util.List;

/**
 * @description 时间列表
 */
public class TimeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context             context;
    private List<String>        items;
    /**
     * Must be non-null, because equals is called on it; if the list has duplicates, every match is
     * highlighted.
     */
    private String              selectedItem;
    private TimeSelectListener  listener;
    private LayoutInflater      inflater;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param items 时间列表
     * @param selectedItem 选中项
     */
    public TimeSelectAdapter(@NonNull Context context, List<String> items, @NonNull String selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every row uses this layout.
        View itemView = inflater.inflate(R.layout.item_selecttime,parent,false);
        return new TimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeHolder = (TimeViewHolder) holder;
            // Size and text size are set on every bind, not once per holder.
            LayoutUtil.initRelWH(timeHolder.timeText,0,60);
            LayoutUtil.initTs(timeHolder.timeText,40);
            timeHolder.timeText.setText(items.get(position));
            // Both branches set color and visibility, so a recycled row never keeps the previous
            // row's highlight.
            if (selectedItem.equals(items.get(position))) {
                timeHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
                timeHolder.topLine.setVisibility(View.VISIBLE);
                timeHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                // Opaque light grey, given as a literal ARGB value.
                timeHolder.timeText.setTextColor(0xffcbcbcb);
                timeHolder.topLine.setVisibility(View.GONE);
                timeHolder.bottomLine.setVisibility(View.GONE);
            }
            // The captured position indexes items at click time, so the list must not shrink
            // without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.selectTime(items.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        View topLine;
        View bottomLine;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            topLine = itemView.findViewById(R.id.pop_top_lin);
            bottomLine = itemView.findViewById(R.id.pop_bottom_lin);
        }
    }
}
