/*
 * Text input dialog with an edit field, a title and OK and cancel buttons, configured by chainable
 * setters. Unlike MyAlertDialog, the constructor hides nothing, so the layout's own visibility
 * decides what shows until a setter makes a part visible. Either button passes the field's current
 * text to its listener and then dismisses.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class MyInputDialog extends Dialog implements View.OnClickListener {

    protected MyOnClickListener mOKClickListener;
    protected MyOnClickListener mCancelClickListener;
    protected Context mContext;
    protected EditText mEditText;
    protected TextView mBtnOk;
    protected TextView mBtnCancel;
    protected TextView mTextTitle;

    public MyInputDialog(Context context) {
        super(context, R.style.update_dialog);

        mContext = context;

        setContentView(R.layout.input_dialog);

        mEditText = (EditText) findViewById(R.id.input_edit);
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancel = (TextView)findViewById(R.id.btn_cancel);
        mTextTitle = (TextView) findViewById(R.id.dialog_title);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        // With cancelable set to false the back key does not close the dialog, so it closes
        // through a button or an explicit dismiss().
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_ok:

                // The text is read at click time, so the listener gets whatever the user typed,
                // even an empty string.
                if (mOKClickListener != null)
                    mOKClickListener.onClick(mEditText.getText().toString());

                dismiss();
                break;
            case R.id.btn_cancel:
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick(mEditText.getText().toString());

                dismiss();
                break;

            default:
                break;

        }
    }

    public MyInputDialog setPositiveButton(String okText, MyOnClickListener okClickListener) {
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setText(okText);
        mOKClickListener = okClickListener;
        return this;
    }

    public MyInputDialog setPositiveButton(int okTextId, MyOnClickListener okClickListener) {
        return setPositiveButton(mContext.getString(okTextId), okClickListener);
    }

    public MyInputDialog setNegativeButton(String cancelText, MyOnClickListener cancelClickListener) {
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setText(cancelText);
        mCancelClickListener = cancelClickListener;
        return this;
    }

    public MyInputDialog setNegativeButton(int cancelTextId, MyOnClickListener cancelClickListener) {
        return setNegativeButton(mContext.getString(cancelTextId), cancelClickListener);
    }

    public MyInputDialog setMessage(String message) {
        // setMessage fills the edit field with initial text that the user can change before it is
        // returned; it does not show a separate label.
        mEditText.setText(message);
        return this;
    }

    public MyInputDialog setMessage(int messageId) {
        return setMessage(mContext.getString(messageId));
    }

    public MyInputDialog setMyTitle(String titile) {
        mTextTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText(titile);
        return this;
    }

    public MyInputDialog setMyTitle(int titileId) {
        return setMyTitle(mContext.getString(titileId));
    }


    public interface MyOnClickListener {
        /**
         * Receives the field's text when the button was clicked.
         */
        void onClick(String text);
    }
}
