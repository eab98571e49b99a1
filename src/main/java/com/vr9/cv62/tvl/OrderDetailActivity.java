/*
 * Shows one saved transcription record passed in the launching intent under "recordResult": it
 * plays the record's audio and offers copy, Word or Txt export through sharing, renaming and
 * deleting. initView reads the record, assigns realm from Database.getInstance() and loads the
 * player. Every tap goes through onViewClicked, which sends it to copyContent, the two exports or
 * the bottom menu, and the menu opens the rename and delete dialogs. Rename and delete both find
 * the stored row by the record's current file name with hasChange true, change it inside a realm
 * transaction, then post event code 5.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.RecordResult;

import common.office.word.template.DocTemplate;
import app.helper.CommonUtil;
import app.helper.FileUtil;
import app.helper.AudioPlayer;
import app.ui.TextCounter;

import data.store.Database;

import io.realm.RealmQuery;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The lint check this silences reports R.id values used as switch cases, as onViewClicked does.
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.ivPlay)
    public ImageView ivPlay;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.clPlayer)
    public ConstraintLayout clPlayer;
    @BindView(R.id.flCopy)
    public FrameLayout flCopy;
    @BindView(R.id.flExportWord)
    public FrameLayout flExportWord;
    @BindView(R.id.flExportTxt)
    public FrameLayout flExportTxt;

    /**
     * The record on screen. Its file name is the key that rename and delete use to find the stored
     * row, so a rename must change this copy together with the stored row.
     */
    public RecordResult record;
    /**
     * Created in initView and released in onDestroy. It stays null when initView finishes early
     * because no record was passed.
     */
    public AudioPlayer player;
    /**
     * Holds the menu layer most recently built by showMoreMenu. Each call to showMoreMenu replaces
     * it.
     */
    public AnyLayer moreMenuLayer;

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        setStatusHeight(iv_screen);

        // 设置点击缩放
        addScaleTouch(flCopy);
        addScaleTouch(flExportWord);
        addScaleTouch(flExportTxt);

        // 传递参数获取数据
        record = getIntent().getParcelableExtra("recordResult");
        // Nothing on the page can be filled without a record, so the screen closes before realm
        // and player are set. That early exit is why onDestroy checks player for null.
        if (record == null) {
            finish();
            return;
        }
        realm = Database.getInstance();

        // 页面具体赋值
        tvContent.setText(record.getContent());
        tvDuration.setText(CommonUtil.formatMinutesSeconds(record.getFileDuration()));
        tvPageTitle.setText(record.getFileName());

        // 初始化播放器
        player = new AudioPlayer(null, seekBar, null);
        player.load(record.getFilePath());
        // When playback reaches the end, the seek bar goes back to 0 and the icon goes back to
        // play, so the next tap on ivPlay takes the play branch.
        player.mediaPlayer.setOnCompletionListener(mp -> {
            seekBar.setProgress(0);
            ivPlay.setImageResource(R.mipmap.ic_play_big);
        });

        // 实时转写的记录隐藏播放器
        if (record.isRealTime()) {
            // Records from real-time transcription get no playback panel, although the player
            // above is still created and loaded for them.
            clPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only when initView got far enough to create it.
        if (player != null) player.release();
    }

    @OnClick({R.id.flCopy, R.id.flExportWord, R.id.flExportTxt, R.id.ivPageBack, R.id.ivPlay, R.id.ivMoreMenu})
    public void onViewClicked(View v) {
        // When BaseActivity.isFastClick() reports a fast click, the tap is dropped for every
        // button handled here.
        if (BaseActivity.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivPageBack: // 页面返回
                finish();
                break;
            case R.id.ivPlay: // 播放录音
                File audioFile = new File(record.getFilePath());
                // The file is checked on each tap because it can be removed while this screen is
                // open. When it is missing, the player state and the icon stay as they are.
                if (!audioFile.exists()) {
                    ToastUtils.showShort("文件已被删除！");
                    return;
                }
                // The icon always shows the opposite action: pausing shows the play icon and
                // starting shows the pause icon.
                if (player.mediaPlayer.isPlaying()) {
                    player.pause();
                    ivPlay.setImageResource(R.mipmap.ic_play_big);
                } else {
                    player.play();
                    ivPlay.setImageResource(R.mipmap.ic_pause_big);
                }
                break;
            case R.id.flCopy: // 复制内容
                copyContent();
                break;
            case R.id.flExportWord: // 导出Word
                exportWord();
                break;
            case R.id.flExportTxt: // 导出Txt
                exportTxt();
                break;
            case R.id.ivMoreMenu: // 显示更多菜单
                showMoreMenu();
                break;
            default:
                break;
        }
    }


    /**
     * 以分享的形式导出Txt
     */
    public final void exportTxt() {
        String path = FileUtil.getRecordDir(this).getAbsolutePath();
        // The Txt copy is named after the record, so "Meeting" becomes Meeting.txt in the record
        // directory.
        File txtFile = new File(path, record.getFileName() + ".txt");
        // A file left by an earlier export (or share) is replaced, not appended to.
        txtFile.delete();
        FileUtil.appendToFile(record.getContent(), txtFile);
        // The new file is handed to the system share flow, and that share is the export.
        CommonUtil.shareFile(this, txtFile.getAbsolutePath());
    }

    /**
     * 以分享的形式导出Word
     */
    public final void exportWord() {
        // When the template can't be read or filled, no share sheet opens and a toast says so.
        try {
            // 读取模板文档
            InputStream templateFile = getAssets().open("template.doc");

            String path = FileUtil.getRecordDir(this).getAbsolutePath();
            // Goes in the same directory as the Txt export and uses the same base name with a .doc
            // suffix.
            File docFile = new File(path, record.getFileName() + ".doc");
            Map<String, String> replacement = new HashMap<>();
            // The template's "$content$" placeholder receives the full transcript.
            replacement.put("$content$", record.getContent());
            DocTemplate.fill(templateFile, docFile.getAbsolutePath(), replacement);
            CommonUtil.shareFile(this, docFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("导出失败");
        }
    }

    /**
     * 显示文件标题修改输入框
     */
    public final void showRenameDialog() {
        // Opens a bottom sheet for editing the title. The soft keyboard is shown when the sheet
        // appears and hidden when it is dismissed.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_editor_title)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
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
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer layer) {
                        KeyboardUtils.showSoftInput(OrderDetailActivity.this);
                    }

                    @Override
                    public void onDismiss(AnyLayer layer) {
                        KeyboardUtils.hideSoftInput(OrderDetailActivity.this);
                    }
                })
                .bindData(anyLayer -> {
                    // Pre-fills the field with the current name and puts the caret at its end,
                    // with the count set to the name's length. For example, "Meeting" gives a
                    // count of 7.
                    TextView tvWordCount = anyLayer.getView(R.id.tvWordCount);
                    EditText etFileTitle = anyLayer.getView(R.id.etFileTitle);
                    ImageView ivDeleteWord = anyLayer.getView(R.id.ivDeleteWord);
                    etFileTitle.setFocusable(true);
                    etFileTitle.setFocusableInTouchMode(true);
                    etFileTitle.requestFocus();
                    String title = record.getFileName();
                    etFileTitle.setText(title);
                    etFileTitle.setSelection(title.length());
                    tvWordCount.setText(String.valueOf(title.length()));
                    // A TextCounter is attached as the field's text watcher and is given the
                    // delete icon and the count view.
                    etFileTitle.addTextChangedListener(new TextCounter(this, ivDeleteWord, tvWordCount));
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClick((layer, v) -> {
                    // The clear button empties the field, resets the count to "0" and hides
                    // itself.
                    TextView tvWordCount = layer.getView(R.id.tvWordCount);
                    EditText etFileTitle = layer.getView(R.id.etFileTitle);
                    tvWordCount.setText("0");
                    etFileTitle.setText("");
                    ImageView ivDeleteWord = layer.getView(R.id.ivDeleteWord);
                    ivDeleteWord.setVisibility(View.GONE);
                }, R.id.ivDeleteWord)
                .onClick((layer, v) -> {
                    EditText etFileTitle = layer.getView(R.id.etFileTitle);
                    // The input is trimmed before any check, so "  Meeting  " is compared as
                    // "Meeting" and input made only of spaces counts as empty.
                    if (TextUtils.isEmpty(etFileTitle.getText().toString().trim())) {
                        ToastUtils.showShort("请输入标题");
                        return;
                    } else {
                        if (etFileTitle.getText().toString().trim().equals(record.getFileName())) {
                            // 和原名称一致
                            layer.dismiss();
                            return;
                        }

                        // 判断文件名称是否存在
                        RealmQuery<RecordResult> equalQuery = realm.where(RecordResult.class);
                        equalQuery.equalTo("hasChange", true);
                        equalQuery.equalTo("fileName", etFileTitle.getText().toString().trim());
                        RecordResult existing = equalQuery.findFirst();
                        if (existing != null) {
                            ToastUtils.showShort("该文件名称已存在");
                            return;
                        }

                        String newTitle = etFileTitle.getText().toString().trim();
                        RealmQuery<RecordResult> query = realm.where(RecordResult.class);
                        // This lookup must run before record.setFileName below, because it matches
                        // on the old name.
                        query.equalTo("fileName", record.getFileName());
                        query.equalTo("hasChange", true);
                        RecordResult recordResult = query.findFirst();

                        if (recordResult == null) {
                            // When no stored row matches the old name, nothing is renamed and the
                            // sheet stays open.
                            return;
                        }
                        tvPageTitle.setText(newTitle);
                        // The stored row and the in-memory record are renamed in the same
                        // transaction, which keeps later lookups by record.getFileName() matching
                        // the row.
                        realm.beginTransaction();
                        recordResult.setFileName(newTitle);
                        record.setFileName(newTitle);
                        realm.commitTransaction();
                        postEventBus(5, null);
                        layer.dismiss();
                    }
                }, R.id.ivSure)
                .show();
    }

    /**
     * 显示删除当前订单弹框
     */
    public final void showDeleteDialog() {
        // The dialog ignores outside touches and the back key, so only Cancel or Delete can close
        // it.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_delete)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.cl_90000))
                .bindData(anyLayer -> {
                    ((TextView) anyLayer.getView(R.id.tvContent)).setText("确定删除该订单吗？");
                })
                .onClickToDismiss(R.id.tvCancel)
                .onClick(R.id.tvDelete, (anyLayer, v) -> {
                    // Uses the same lookup as rename: the current file name with hasChange true.
                    RealmQuery<RecordResult> query = realm.where(RecordResult.class);
                    query.equalTo("hasChange", true);
                    query.equalTo("fileName", record.getFileName());
                    RecordResult recordResult = query.findFirst();
                    if (recordResult == null) {
                        // When no matching row exists, nothing is deleted and the dialog stays
                        // open.
                        return;
                    }
                    realm.beginTransaction();
                    recordResult.deleteFromRealm();
                    realm.commitTransaction();
                    postEventBus(5, null);
                    // The detail screen closes after the delete, since its record no longer exists
                    // in the store.
                    finish();
                    anyLayer.dismiss();
                }).show();
    }

    /**
     * 复制内容到剪切板
     */
    public final void copyContent() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Without a clipboard service the method returns quietly, with no toast.
        if (null == clipboard) {
            return;
        }
        // The whole transcript is copied as plain text under the label "copy".
        ClipData clipData = ClipData.newPlainText("copy", record.getContent());
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }

    public final void showMoreMenu() {
        // The bottom menu's Share item runs exportTxt and then closes the menu. The Rename and
        // Delete items close the menu before they open their dialogs.
        moreMenuLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_order_more_menu)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.cl_90000))
                .gravity(Gravity.BOTTOM)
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
                .bindData(anyLayer -> {
                })
                .onClick(R.id.flShareRecord, (layer, v) -> {
                    exportTxt();
                    layer.dismiss();
                })
                .onClickToDismiss(R.id.tvRenameRecord, (layer, v) -> showRenameDialog())
                .onClickToDismiss(R.id.tvDeleteRecord, (layer, v) -> showDeleteDialog());
        moreMenuLayer.show();
    }

}
