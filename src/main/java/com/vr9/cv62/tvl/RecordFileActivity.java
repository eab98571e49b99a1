/*
 * Shows the saved recordings for the mode passed in the launching intent, and lets the user
 * delete, share, play or transcribe each one. initView styles the screen, wires the swipe-delete
 * menu, builds the adapter and only then queries Realm, because loadRecords hands its results to
 * the adapter; every later change runs loadRecords again. The results field and the adapter's
 * selected position are shared by all handlers. The selected position marks the row whose player
 * controls are live, and it is cleared or shifted whenever rows change or the activity is hidden.
 * A successful transcription writes a second record flagged as an order, opens its detail screen
 * and closes this one.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.RecordResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.helper.AudioPlayer;
import app.helper.CommonUtil;
import app.helper.ShareHelper;
import app.helper.SpeechTranscriber;
import app.ui.list.RecordFileAdapter;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;

/**
 * Lists the recordings of one mode that are not yet orders (hasChange false), newest fileTime
 * first. Swiping deletes a record and its file, tapping the play control plays inline, and
 * onTransformClick transcribes the file into a new order.
 */
@SuppressLint("NonConstantResourceId")
public class RecordFileActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_record_bg)
    public ConstraintLayout cl_record_bg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_audio_null)
    public TextView tv_audio_null;
    @BindView(R.id.rc_record_file)
    public SwipeRecyclerView rc_record_file;

    /**
     * Mode read from the launch intent, default 0; it picks the title and background and filters
     * the query.
     */
    public int mode;
    /**
     * Live query result, replaced on every loadRecords; all position-based handlers index into it,
     * so they check its size first.
     */
    public RealmResults<RecordResult> results;
    public RecordFileAdapter adapter;
    public AudioPlayer player;
    /**
     * Set in onStop when audio was playing, and read once in onResume to reset the row that showed
     * as playing.
     */
    public boolean resumePlayback;

    @Override
    public int getLayout() {
        return R.layout.activity_record_file;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Without an intent there is no mode to show, so the screen closes before any view is set
        // up.
        if (getIntent() == null) {
            finish();
            return;
        }
        mode = getIntent().getIntExtra("mode", 0);
        applyModeStyle();
        bindListListeners();
        // The adapter must exist before loadRecords, which passes the query results to it; it is
        // built while results is still null.
        setupAdapter();
        loadRecords();
        // The player is created last; only the play and delete handlers use it, and they run on
        // later taps.
        player = new AudioPlayer(null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the selection and redrawing every row resets the play icons, so no row looks
        // active while the screen is hidden.
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePlayback) {
            resumePlayback = false;
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remembers that audio was playing so onResume can reset that row's state, then releases
        // the player.
        if (player.isPlaying()) {
            resumePlayback = true;
        }
        if (player != null) {
            player.release();
        }
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // A tap that isFastClick flags is ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    public final void bindListListeners() {
        // Builds one red delete item per row, 70dp wide and 146dp tall, converted to pixels by
        // SizeUtils; as the only right-side item it has menu index 0, which the click listener
        // checks.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(RecordFileActivity.this);

                deleteItem.setBackground(R.drawable.bg_f52f2f_8);
                deleteItem.setText("删除");
                deleteItem.setTextTypeface(Typeface.DEFAULT_BOLD);
                deleteItem.setTextSize(14);
                deleteItem.setTextColor(Color.WHITE);

                deleteItem.setWidth(SizeUtils.dp2px(70f));
                deleteItem.setHeight(SizeUtils.dp2px(146f));

                // 在Item右侧添加一个菜单。
                rightMenu.addMenuItem(deleteItem); // 右侧删除。
            }
        };
        OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
            int menuPosition = menuBridge.getPosition(); // 菜单按钮索引。
            if (menuPosition == 0) {
                if (isFastClick()) return;
                // 删除按钮被点击。
                menuBridge.closeMenu(); // 这个一定要调用，关闭侧滑，不能忘。
                // If the row being deleted is the selected one, playback is paused and the
                // selection cleared so it points at no removed row; a selection below it moves up
                // with its row.
                int deletePosition = adapter.getSelectedPosition();
                if (deletePosition == adapterPosition) {
                    //正在播放的被删除，停止播放
                    if (player != null && player.mediaPlayer.isPlaying()) {
                        player.pause();
                    }
                    adapter.setSelectedPosition(-1);
                } else if (deletePosition > adapterPosition) {
                    adapter.setSelectedPosition(deletePosition - 1);
                }
                // The delete only runs for a position still inside results. The file is removed
                // first, then the record is deleted inside a write transaction, which Realm
                // requires for deletes.
                if (adapterPosition < results.size()) {
                    FileUtils.delete(results.get(adapterPosition).getFilePath());
                    realm.beginTransaction();
                    results.get(adapterPosition).deleteFromRealm();
                    realm.commitTransaction();
                }

                // Re-querying refreshes the list or shows the empty text, and event code 5 is then
                // posted through postEventBus.
                loadRecords();
                postEventBus(5, null);
                ToastUtils.showShort("删除成功");
            }
        };
        rc_record_file.setSwipeMenuCreator(mSwipeMenuCreator);
        rc_record_file.setOnItemMenuClickListener(mMenuItemClickListener);
    }

    public final void loadRecords() {
        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
        query.equalTo("hasChange", false);
        query.equalTo("mode", mode);
        results = query.findAll().sort("fileTime", Sort.DESCENDING);
        // With no matches, the empty message shows and the list is hidden but keeps its layout
        // space; the adapter is only given records when there are some.
        if (results.size() == 0) {
            tv_audio_null.setVisibility(View.VISIBLE);
            rc_record_file.setVisibility(View.INVISIBLE);
        } else {
            tv_audio_null.setVisibility(View.INVISIBLE);
            rc_record_file.setVisibility(View.VISIBLE);
            adapter.setRecords(results);
        }
    }

    public final void setupAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_record_file.setLayoutManager(linearLayoutManager);
        adapter = new RecordFileAdapter(this, mode, results, new RecordFileAdapter.RecordActionListener() {
            @Override
            public void onTransformClick(int position) {
                // Each action first drops positions beyond the current results, which can shrink
                // after a delete, then ignores rapid repeat taps.
                if (results.size() <= position) return;
                if (isFastClick()) return;
                File file = new File(results.get(position).getFilePath());
                // A record whose audio file is gone from disk is not transcribed; the user gets a
                // toast instead.
                if (!file.exists()) {
                    ToastUtils.showShort("文件已被删除！");
                    return;
                }
                recordToText(results.get(position));
            }

            @Override
            public void onShareWechatClick(int position) {
                if (results.size() <= position) return;
                if (isFastClick()) return;
                ShareHelper.shareImageToWeChat(RecordFileActivity.this, results.get(position).getFilePath());
            }

            @Override
            public void onShareQqClick(int position) {
                if (results.size() <= position) return;
                if (isFastClick()) return;
                ShareHelper.shareToQQ(RecordFileActivity.this, AppUtils.getAppName(), "", results.get(position).getFilePath());
            }

            @Override
            public void onPlayClick(RecordResult result, int position, RecordFileAdapter.RecordViewHolder holder) {
                File file = new File(result.getFilePath());
                if (!file.exists()) {
                    ToastUtils.showShort("文件已被删除！");
                    return;
                }

                // A tap on a row other than the selected one starts that row's file; a tap on the
                // selected row toggles pause and resume. Example: with row 2 selected, tapping row
                // 4 clears the selection and redraws all rows to reset their icons. It then points
                // the player at row 4's seek bar and file, plays it and selects 4, so a second tap
                // on row 4 takes the toggle branch.
                if (position != adapter.getSelectedPosition()) {
                    //其他item点击
                    adapter.setSelectedPosition(-1);
                    adapter.notifyDataSetChanged();

                    holder.playIcon.setImageResource(R.mipmap.ic_pause);
                    player.setSeekBar(holder.seekBar);
                    player.setProgressListener((currentPosition, duration) -> {
                        // Remaining time is the stored duration minus the player's position; the
                        // absolute value keeps a minus sign off the label if the position passes
                        // the stored duration.
                        int leftTime = (int) result.getFileDuration() - currentPosition;
                        holder.durationView.setText("00:" + DateFormat.format("mm:ss", Math.abs(leftTime)));
                        holder.playIcon.setImageResource(R.mipmap.ic_pause);
                    });
                    player.setDataSource(result.getFilePath());
                    player.play();
                    adapter.setSelectedPosition(position);
                    // On completion the row shows its full duration and play icon again and the
                    // selection is cleared, so the next tap on it starts over.
                    player.mediaPlayer.setOnCompletionListener(mp -> {
                        holder.durationView.setText(CommonUtil.formatHms(result.getFileDuration()));
                        holder.playIcon.setImageResource(R.mipmap.ic_play);
                        adapter.setSelectedPosition(-1);
                        adapter.notifyDataSetChanged();
                    });
                } else {
                    //正在播放的点击
                    if (player.mediaPlayer.isPlaying()) {
                        player.pause();
                        holder.playIcon.setImageResource(R.mipmap.ic_play);
                    } else {
                        player.play();
                        holder.playIcon.setImageResource(R.mipmap.ic_pause);
                    }
                }
            }
        });

        rc_record_file.setAdapter(adapter);
    }

    public final void recordToText(RecordResult recordResult) {
        Log.i("hhc", "recordToText: start");
        // On success the transcript becomes a new order; on failure the error text is shown as a
        // toast and nothing is stored.
        SpeechTranscriber.transcribeFile(this, recordResult.getFilePath(), new SpeechTranscriber.TranscribeCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhc", "onSuccess: " + result);
                createOrder(recordResult, result);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    public final void createOrder(RecordResult recordResult, String content) {
        //新建订单
        String orderName;
        // Names longer than 14 characters are cut to their first 10 with no suffix, while shorter
        // ones get the "-订单" suffix. Example: a 7-character name becomes that name plus "-订单", and
        // a 20-character name becomes its first 10 characters.
        if (recordResult.getFileName().length() > 14) {
            orderName = recordResult.getFileName().substring(0, 10);
        } else {
            orderName = recordResult.getFileName() + "-订单";
        }

        RealmQuery<RecordResult> queryByName = realm.where(RecordResult.class);
        queryByName.equalTo("fileName", orderName);
        queryByName.equalTo("hasChange", true);
        RecordResult resultByName = queryByName.findFirst();
        // If an order with that name already exists, a counter kept in preferences under
        // "orderIndex" is incremented, saved and appended to the name; starting from the default
        // 0, the first clash appends 1.
        if (resultByName != null) {
            long index = PreferenceUtil.getLong("orderIndex", 0L) + 1L;
            orderName += index;
            PreferenceUtil.put("orderIndex", index);
        }

        realm.beginTransaction();
        // The order is a new record that copies duration, path, file time and mode from the
        // recording, with hasChange set to true and the transcript as content. The source
        // recording is left unchanged, so both records point at the same audio file.
        RecordResult createResult = realm.createObject(RecordResult.class);
        createResult.setChangeTime(System.currentTimeMillis());
        createResult.setFileDuration(recordResult.getFileDuration());
        createResult.setFileName(orderName);
        createResult.setFilePath(recordResult.getFilePath());
        createResult.setFileTime(recordResult.getFileTime());
        createResult.setHasChange(true);
        createResult.setMode(recordResult.getMode());
        createResult.setContent(content);
        realm.commitTransaction();
        // Event codes 5 and 4 are posted after the commit; the new record is then passed to
        // OrderDetailActivity and this screen closes.
        postEventBus(5, null);
        postEventBus(4, null);

        Intent gotoDetail = new Intent(this, OrderDetailActivity.class);
        gotoDetail.putExtra("recordResult", createResult);
        startActivity(gotoDetail);
        finish();
    }

    public void stopPlayer() {
        // Releases the player only while it is playing.
        if (player != null && player.mediaPlayer.isPlaying()) {
            player.release();
        }
    }

    public final void applyModeStyle() {
        // Each of modes 0 to 3 gets its own background and title; any other value keeps the
        // layout's defaults.
        switch (mode) {
            case 0:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_1);
                tv_title.setText("专业模式");
                break;
            case 1:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_2);
                tv_title.setText("会议模式");

                break;
            case 2:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_3);
                tv_title.setText("音乐模式");
                break;
            case 3:
                cl_record_bg.setBackgroundResource(R.drawable.bg_record_4);
                tv_title.setText("采证模式");
                break;
        }
    }
}
