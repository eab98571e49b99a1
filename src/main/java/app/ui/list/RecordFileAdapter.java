/*
 * Lists recorded audio files in a RecyclerView, one row per RecordResult, each with a type icon,
 * name, size, duration and buttons for playing, sharing and converting to text. Most clicks are
 * passed on as positions to a RecordActionListener. Renaming is the exception: the adapter handles
 * it itself, stopping the hosting player, renaming the file on disk and updating the record inside
 * a Realm transaction. selectedPosition marks the row that shows the pause icon and is read on
 * every bind, so callers change it with setSelectedPosition and then refresh. The context must be
 * a BaseActivity, since binding casts it.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.RecordFileActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.RecordResult;

import app.helper.CommonUtil;
import app.helper.DialogUtil;
import app.helper.PermissionUtil;

import java.io.File;
import java.util.List;

public class RecordFileAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<RecordResult> records;
    /**
     * Chooses the icon for every row through getIconResource; the values 0 to 3 select distinct
     * icons.
     */
    public int fileType;
    /**
     * Position of the row currently playing, or -1 for none; only that row shows the pause icon.
     */
    public int selectedPosition = -1;
    public RecordActionListener listener;
    /**
     * Checked once in the constructor, so a storage permission granted later has no effect until a
     * new adapter is built.
     */
    public boolean storageGranted;

    public RecordFileAdapter(Context context, int fileType, List<RecordResult> data, RecordActionListener listener) {
        this.fileType = fileType;
        this.context = context;
        this.records = data;
        this.listener = listener;
        //判断是否有存储权限
        if (PermissionUtil.hasStoragePermission(context)) {
            storageGranted = true;
        }

    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    /**
     * Returning the position as both id and view type gives every row its own view type, so
     * RecyclerView reuses a holder only for the same position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_file, parent, false);
        return new RecordViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final RecordViewHolder viewHolder = (RecordViewHolder) holder;

        viewHolder.modeIcon.setImageResource(getIconResource());
        ((BaseActivity) context).addScaleTouch2(viewHolder.shareQqView);
        ((BaseActivity) context).addScaleTouch2(viewHolder.shareWechatView);
        ((BaseActivity) context).addScaleTouch2(viewHolder.transformTextView);

        // Each click handler captures the position from this bind, so it stays correct only until
        // the list changes and the rows are rebound.
        viewHolder.shareQqView.setOnClickListener(view -> listener.onShareQqClick(position));//分享到qq


        viewHolder.shareWechatView.setOnClickListener(view -> listener.onShareWechatClick(position));//分享到微信


        viewHolder.transformTextView.setOnClickListener(view -> listener.onTransformClick(position));//转文字

        // replace strips every ".mp3" occurrence, not only the suffix, so "a.mp3.mp3" is shown as
        // "a".
        final String fileName = records.get(position).getFileName().replace(".mp3", "");//去掉后缀后文件名
        viewHolder.fileSizeView.setText(FileUtils.getSize(records.get(position).getFilePath()));//文件大小
        viewHolder.fileNameView.setText(fileName);//文件名
        viewHolder.fileNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗，重新命名文件
                DialogUtil.showRecordRenameDialog(context, records.get(position).getFilePath(), fileName, new DialogUtil.RenameCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onRenamed(String name) {//重命名文件
                        // The permission and file-existence checks come first; if either fails,
                        // the user sees a short toast and nothing is renamed.
                        if (!storageGranted) {
                            ToastUtils.showShort("\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                            return;
                        }
                        File file = new File(records.get(position).getFilePath());
                        if (!file.exists()) {
                            ToastUtils.showShort("\u6587\u4ef6\u5df2\u88ab\u5220\u9664\uff01");
                            return;
                        }
                        //停止当前播放
                        if (context instanceof RecordFileActivity) {
                            ((RecordFileActivity) context).stopPlayer();
                        }
                        // Clearing the selection and refreshing resets every play icon, because
                        // playback may just have been stopped.
                        setSelectedPosition(-1);
                        notifyDataSetChanged();

                        String newName = name + ".mp3";
                        // The new path replaces every occurrence of the old file name in the path;
                        // for example, "/rec/a.mp3" renamed to "b" becomes "/rec/b.mp3".
                        String filePath = records.get(position).getFilePath().replace(records.get(position).getFileName(), newName);

                        //界面刷新
                        viewHolder.fileNameView.setText(name);

                        //修改文件名称
                        FileUtils.rename(records.get(position).getFilePath(), newName);
                        // Managed Realm objects may only be changed inside a write transaction, so
                        // both setters run between begin and commit on the activity's realm.
                        BaseActivity baseActivity = (BaseActivity) context;
                        baseActivity.realm.beginTransaction();
                        records.get(position).setFileName(newName);
                        records.get(position).setFilePath(filePath);
                        baseActivity.realm.commitTransaction();
                    }
                });
            }
        });


        // The selected row shows the pause icon and every other row shows play.
        viewHolder.playIcon.setImageResource(selectedPosition == position ? R.mipmap.ic_pause : R.mipmap.ic_play);
        viewHolder.durationView.setText(CommonUtil.formatHms(records.get(position).getFileDuration()));
        viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored permission flag also guards playback; the listener receives the
                // record, its position and this holder.
                if (!storageGranted) {
                    ToastUtils.showShort("\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                    return;
                }
                listener.onPlayClick(records.get(position), position, viewHolder);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(List<RecordResult> data) {
        this.records = data;
        notifyDataSetChanged();
    }

    /**
     * Maps fileType to a row icon; any value outside 0 to 3 falls back to the same icon as 0.
     */
    public final int getIconResource() {
        switch (fileType) {
            case 0:
                return R.mipmap.icon_file_major;
            case 1:
                return R.mipmap.icon_file_meet;
            case 2:
                return R.mipmap.icon_file_music;
            case 3:
                return R.mipmap.icon_file_collect;
        }
        return R.mipmap.icon_file_major;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; the caller must notify the adapter before the icons change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView shareQqView;
        public TextView shareWechatView;
        public TextView transformTextView;

        public ImageView modeIcon;//录音文件类型图标

        public TextView fileNameView;//录音文件名称

        public TextView fileSizeView;//录音文件大小

        public ImageView playIcon;//播放图标

        public TextView durationView;//音频时长

        public SeekBar seekBar;//拖动条

        public RecordViewHolder(View itemView) {
            super(itemView);

            shareQqView = itemView.findViewById(R.id.tv_share_qq);
            shareWechatView = itemView.findViewById(R.id.tv_share_wechat);
            transformTextView = itemView.findViewById(R.id.tv_transform_text);
            modeIcon = itemView.findViewById(R.id.iv_mode);//录音文件类型
            fileNameView = itemView.findViewById(R.id.tv_file_name);//录音文件名称
            fileSizeView = itemView.findViewById(R.id.tv_file_size);//录音文件大小
            playIcon = itemView.findViewById(R.id.ivPlay);//播放图标
            durationView = itemView.findViewById(R.id.tvCurrentDuration);//播放当前时长
            seekBar = itemView.findViewById(R.id.seekBar);//滑动条
        }

    }

    /**
     * Callbacks for row actions handled outside the adapter; each one receives the row position
     * captured at bind time.
     */
    public interface RecordActionListener {
        void onPlayClick(RecordResult record, int position, RecordViewHolder holder);

        void onShareWechatClick(int position);

        void onShareQqClick(int position);

        void onTransformClick(int position);
    }

}
