package com.dorreren.kdhRadio.libinterphone;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorreren.kdhRadio.R;

/**
 * Shows the block count of a transfer against its maximum. setProgress and cancel may come from
 * the Bluetooth or the timer thread, so every change runs on the main thread.
 */
public class ProgressDialog extends Dialog {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressBar mPb_Progress;
    private TextView mTv_Progress;
    private int maxProgress = 100;

    public ProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        mPb_Progress = findViewById(R.id.pb_progress);
        mTv_Progress = findViewById(R.id.tv_progress);
    }

    public void setMaxProgress(final int max) {
        maxProgress = max;
        setProgress(0);
    }

    public void setProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPb_Progress.setMax(maxProgress);
                mPb_Progress.setProgress(progress);
                mTv_Progress.setText(progress + "/" + maxProgress);
            }
        });
    }

    @Override
    public void cancel() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.super.cancel();
            }
        });
    }
}
