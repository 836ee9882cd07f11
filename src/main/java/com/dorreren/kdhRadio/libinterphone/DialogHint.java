/*
 * Shows a hint with OK and Cancel buttons and passes each click to a listener the caller
 * registers.
 */
package com.dorreren.kdhRadio.libinterphone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorreren.kdhRadio.R;

/**
 * The first-start hint: tells why the location permission is asked for, with OK and Cancel.
 */
public class DialogHint extends Dialog implements View.OnClickListener {
    private onBtnOklickListener mOkListener;
    private onBtnCancellickListener mCancelListener;

    public DialogHint(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        // The back key and outside touches do not close it, and the buttons do not dismiss it
        // either, so it stays until the caller dismisses it.
        setCancelable(false);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // With no listener set, the click does nothing and the dialog stays open.
                if (mOkListener != null) {
                    mOkListener.onOneClick();
                }
                break;
            case R.id.btn_cancel:
                if (mCancelListener != null) {
                    mCancelListener.onTwoClick();
                }
                break;
        }
    }

    /**
     * onClick reads the listener at click time, so it can be set before or after showing; a later
     * call replaces the earlier listener.
     */
    public void setBtnOklickListener(onBtnOklickListener listener) {
        mOkListener = listener;
    }

    public void setBtnCancellickListener(onBtnCancellickListener listener) {
        mCancelListener = listener;
    }

    public interface onBtnOklickListener {
        void onOneClick();
    }

    public interface onBtnCancellickListener {
        void onTwoClick();
    }
}
