/*
 * Lists recordings so the user can pick one. Each row shows a name and a formatted duration. A tap
 * stores that row as selectedPosition, redraws the list so only that row shows its check, and
 * passes the record to MediaClickListener, which stores it on TabTwoFragment.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.RecordResult;

import java.util.List;

import app.helper.CommonUtil;
import app.order.core.base.listener.MediaClickListener;

/**
 * 选择音频弹窗的列表：单选，选中的一行显示 iv_select。
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public List<RecordResult> records;
    public MediaClickListener listener;
    /**
     * -1 means nothing is selected yet, so no row shows the check.
     */
    public int selectedPosition = -1;

    public MediaAdapter(List<RecordResult> records, MediaClickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        RecordResult record = records.get(position);
        holder.tv_name.setText(record.getFileName());
        holder.tv_duration.setText(CommonUtil.formatMinutesSeconds(record.getFileDuration()));
        // INVISIBLE keeps the icon's space, so row text does not shift when the selection moves.
        holder.iv_select.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.cl_item.setOnClickListener(v -> {
            // Reads the holder's position at click time, because the position passed to this bind
            // may be out of date by then.
            selectedPosition = holder.getAdapterPosition();
            // Rebinds every row, which hides the check on the previously selected one.
            notifyDataSetChanged();
            listener.onClick(records.get(selectedPosition));
        });
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public View cl_item;
        public TextView tv_name;
        public TextView tv_duration;
        public ImageView iv_select;

        public MediaViewHolder(View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
