/*
 * Shows converted records in a RecyclerView with each record's name, change time and duration, and
 * opens OrderDetailActivity for a tapped row. The list can be swapped with setRecords, which
 * rebinds every row.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vr9.cv62.tvl.OrderDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.RecordResult;

import app.helper.CommonUtil;

import java.util.List;

public class TransformRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RecordResult> records;

    /**
     * Keeps the passed list reference; a null list is allowed and shows no rows.
     */
    public TransformRecordAdapter( Context context,  List<RecordResult> data) {
        this.context = context;
        this.records = data;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items instead of failing.
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row gets its own view type, so RecyclerView reuses a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transform_text, parent, false);
        return new TransformViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull final RecyclerView.ViewHolder holder, final int position) {
        TransformViewHolder viewHolder = (TransformViewHolder) holder;
        viewHolder.nameView.setText(records.get(position).getFileName());
        // The change time is treated as epoch milliseconds and shown as a dot-separated date
        // followed by a 24-hour time.
        viewHolder.timeView.setText(TimeUtils.millis2String(records.get(position).getChangeTime(), "yyyy.MM.dd HH:mm"));
        viewHolder.durationView.setText(CommonUtil.formatMinutesSeconds(records.get(position).getFileDuration()));
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the detail page is already on top
                if (ActivityUtils.getTopActivity() instanceof OrderDetailActivity) {
                    return;
                }
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The key "recordResult" has to match the one OrderDetailActivity reads.
                intent.putExtra("recordResult", records.get(position));
                context.startActivity(intent);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RecordResult> data) {
        this.records = data;
        notifyDataSetChanged();
    }

    public class TransformViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView durationView;
        public ConstraintLayout itemLayout;

        public TransformViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            durationView = itemView.findViewById(R.id.tv_duration);
            itemLayout = itemView.findViewById(R.id.cl_remake_event);
        }
    }
}
