/*
 * Shows a tab listing saved transcription orders and lets the user start a new one from an audio
 * file. finishCreateView wires the swipe-delete menu and the list adapter, then loads Realm
 * records whose hasChange is true, and reloads them whenever an event of type 5 arrives. Either
 * button opens a bottom dialog of candidate audio: device MP3 files found through MediaStore after
 * a storage permission check, or Realm records whose hasChange is false. Confirming a choice sends
 * its path to SpeechTranscriber, and a successful transcript becomes a new hasChange record, which
 * posts event 5 and opens OrderDetailActivity. selectedRecord is the state shared by the dialog,
 * the transcription call and order creation.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.OrderDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.MediaAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.RecordResult;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.list.TransformRecordAdapter;
import app.order.core.base.listener.MediaClickListener;
import app.helper.PermissionUtil;
import app.helper.SpeechTranscriber;
import app.helper.event.EventMessage;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class TabTwoFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_import_audio)
    public ConstraintLayout cl_import_audio;
    @BindView(R.id.cl_get_audio)
    public ConstraintLayout cl_get_audio;
    @BindView(R.id.rc_text_order)
    public SwipeRecyclerView rc_text_order;

    @BindView(R.id.tv_audio_null)
    public TextView tv_audio_null;

    public MediaAdapter mediaAdapter ;
    /**
     * Live Realm result of saved orders; the swipe-delete listener indexes it by adapter position,
     * so it has to match what recordAdapter shows.
     */
    public RealmResults<RecordResult> results;
    public TransformRecordAdapter recordAdapter;
    /**
     * Device MP3 list cached after the first successful scan; it stays null until then.
     */
    public List<RecordResult> records;
    /**
     * Entry picked in the dialog; cleared each time a dialog opens and read by processAudio and
     * createOrder. In this class it is only ever set to null, so the confirm check depends on
     * MediaClickListener setting it.
     */
    public RecordResult selectedRecord;

    /**
     * Both storage permissions must be granted before scanAudioFiles queries MediaStore.
     */
    public final String [] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(cl_import_audio);
        addScaleTouch(cl_get_audio);
        // Both setup calls run before loadRecords, which calls recordAdapter.setRecords when
        // orders exist and so needs the adapter already built.
        setupSwipeMenu();
        setupRecyclerView();
        loadRecords();

        // createOrder posts type 5 after saving an order, so this listener refreshes the list with
        // the new entry.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage eventMessage) {
                switch (eventMessage.getType()) {
                    case 5:
                        loadRecords();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.cl_import_audio, R.id.cl_get_audio})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_import_audio:
                PermissionUtil.requestPermissions(requireContext(), "storage_two", 181, "存储权限：用于读取系统录音文件", permissions
                        , new PermissionUtil.OnPermissionResult() {
                    @Override
                    public void onResult(boolean allGranted) {
                        if (allGranted) {
                            Log.e("afssafa","11");
                            // The scan runs only once per fragment instance; audio added to the
                            // device later is not offered until a new instance scans again.
                            if (records == null) {
                                records = scanAudioFiles();
                            }
                            Log.e("afssafa","22");
                            showRecordDialog(records);
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
                break;
            case R.id.cl_get_audio:
                // Records not yet turned into orders (hasChange false), newest fileTime first, are
                // offered instead of device files; no permission is asked because they come from
                // Realm.
                RealmQuery<RecordResult> realmQuery = realm.where(RecordResult.class);
                realmQuery.sort("fileTime",Sort.DESCENDING);
                realmQuery.equalTo("hasChange",false);
                showRecordDialog(realmQuery.findAll());
                break;
        }
    }

    public final void loadRecords() {
        if (!isAdded()) {
            return;
        }
        // Orders are Realm records with hasChange true, newest changeTime first.
        RealmQuery<RecordResult> realmQuery = realm.where(RecordResult.class);
        realmQuery.sort("changeTime",Sort.DESCENDING);
        realmQuery.equalTo("hasChange",true);
        results = realmQuery.findAll();
        // With no orders the placeholder text replaces the list; INVISIBLE keeps the list's space
        // in the layout.
        if (results.size() == 0){
            tv_audio_null.setVisibility(View.VISIBLE);
            rc_text_order.setVisibility(View.INVISIBLE);
        } else {
            tv_audio_null.setVisibility(View.INVISIBLE);
            rc_text_order.setVisibility(View.VISIBLE);
            recordAdapter.setRecords(results);
        }
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_text_order.setLayoutManager(layoutManager);
        // results is still null here because loadRecords runs after this method; the adapter gets
        // its data later through setRecords.
        recordAdapter = new TransformRecordAdapter(requireContext(), results);
        rc_text_order.setAdapter(recordAdapter);
    }

    public final void setupSwipeMenu() {
        // Each row gets one right-side delete item of 65 by 76 dp, so menu position 0 is that
        // item.
        SwipeMenuCreator creator = (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem item = new SwipeMenuItem(requireContext());
            item.setBackground(R.drawable.bg_f52f2f_8);
            item.setText("删除");
            item.setTextTypeface(Typeface.DEFAULT_BOLD);
            item.setTextSize(14);
            item.setTextColor(Color.WHITE);
            item.setWidth(SizeUtils.dp2px(65.0F));
            item.setHeight(SizeUtils.dp2px(76.0F));
            rightMenu.addMenuItem(item);
        };
        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, position) -> {
            if (menuBridge.getPosition() == 0) {
                if (isFastClick()) {
                    return;
                }
                menuBridge.closeMenu();
                // Only positions inside results are deleted, inside a write transaction as Realm
                // requires; otherwise nothing is removed, but the list still reloads so the view
                // matches Realm.
                if (position < results.size()) {
                    realm.beginTransaction();
                    results.get(position).deleteFromRealm();
                    realm.commitTransaction();
                }
                loadRecords();
                ToastUtils.showShort("删除成功");
            }
        };
        rc_text_order.setSwipeMenuCreator(creator);
        rc_text_order.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    public final List<RecordResult> scanAudioFiles() {
        List<RecordResult> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME,
        };
        String selection = null;
        String[] selectionArgs = null;
        // Newest modified files come first.
        String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc";
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        // A null cursor yields an empty list, which the dialog shows as its empty text.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Only paths ending in lowercase .mp3 are kept: song.mp3 passes, while note.m4a and
            // SONG.MP3 are skipped. These records are plain objects, not saved to Realm.
            if (!filePath.endsWith(".mp3")) continue;
            RecordResult record = new RecordResult();
            record.setFilePath(filePath);
            record.setFileName(fileName);
            record.setFileDuration(duration);
            list.add(record);
        }
        cursor.close();
        return list;
    }

    public final void showRecordDialog(List<RecordResult> list) {
        if (list == null) return;
        // Clearing the previous choice makes the user pick again in each dialog.
        selectedRecord = null;
        AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_media)
                .gravity(Gravity.BOTTOM)
                .backgroundResource(R.color.cl_90000)
                .cancelableOnTouchOutside(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    RecyclerView rvContent = layer.getView(R.id.rvContent);
                    TextView tvEmpty = layer.getView(R.id.tvEmpty);
                    // The adapter is rebuilt on each show, and its click listener is given this
                    // fragment.
                    mediaAdapter = new MediaAdapter(list, new MediaClickListener(this));
                    rvContent.setAdapter(mediaAdapter);
                    if (list.size() == 0){
                        rvContent.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                    }
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClick(R.id.ivSure, (layer, v) -> {
                    if (selectedRecord == null) {
                        ToastUtils.showShort("请选择音频文件");
                        return;
                    }
                    layer.dismiss();
                    processAudio();
                })
                .show();
    }

    public final void processAudio() {
        // The cast requires the host activity to be an AppCompatActivity; success creates the
        // order from the transcript, while an error only shows its message.
        SpeechTranscriber.transcribeFile((AppCompatActivity) requireActivity(), selectedRecord.getFilePath(), new SpeechTranscriber.TranscribeCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String result) {
                createOrder(result);
            }
        });
    }

    public final void createOrder(String result) {
        String orderName;
        // Names longer than 14 characters are cut to their first 10, so recording_01_meeting.mp3
        // (24 chars) becomes recording_; shorter names get a suffix, so a.mp3 becomes a.mp3-订单.
        if (selectedRecord.getFileName().length() > 14){
            orderName = selectedRecord.getFileName().substring(0,10);
        } else {
            orderName = selectedRecord.getFileName() + "-订单";
        }
        RealmQuery<RecordResult> realmQuery = realm.where(RecordResult.class);
        realmQuery.equalTo("fileName",orderName);
        realmQuery.equalTo("hasChange",true);
        // If an order with that name already exists, one app-wide counter kept in preferences is
        // incremented, appended and saved: with 3 stored, the name gets 4 appended. The counter is
        // shared by all names, so numbers for one name need not be consecutive.
        if (realmQuery.findFirst() != null) {
            long orderIndex = PreferenceUtil.getLong("orderIndex",0L) + 1;
            orderName += orderIndex;
            PreferenceUtil.put("orderIndex",orderIndex);
        }
        // The new order copies the source record's file fields and mode, stores the transcript as
        // content and sets hasChange true so loadRecords lists it.
        realm.beginTransaction();
        RecordResult order = realm.createObject(RecordResult.class);
        order.setChangeTime(System.currentTimeMillis());
        order.setFileDuration(selectedRecord.getFileDuration());
        order.setFileName(orderName);
        order.setFilePath(selectedRecord.getFilePath());
        order.setFileTime(selectedRecord.getFileTime());
        order.setHasChange(true);
        order.setMode(selectedRecord.getMode());
        order.setContent(result);
        realm.commitTransaction();

        // Event 5 makes this fragment's listener reload its orders.
        postEventBus(5, null);
        // A result that arrives after the user has left is kept, but no page is opened for it.
        if (!isAdded()) return;
        Intent intent = new Intent(requireContext(), OrderDetailActivity.class);
        intent.putExtra("recordResult", order);
        startActivity(intent);
    }
}
