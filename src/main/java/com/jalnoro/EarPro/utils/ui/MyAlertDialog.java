/*
 * Custom alert dialog whose title, message and three buttons (OK, cancel and a bottom button) all
 * start hidden and appear only when their setter runs. The setters return this, so calls can be
 * chained before show(). Each button click runs its optional listener and then dismisses the
 * dialog. The layout is set in the constructor, so the setters work right after construction.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class MyAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Each listener stays null until its setter runs; clicking a button whose listener is null
     * just dismisses.
     */
    protected MyOnClickListener mOKClickListener;
    protected MyOnClickListener mCancelClickListener;
    protected MyOnClickListener mBottomClickListener;
    protected Context mContext;
    protected TextView mTextDescription;
    protected TextView mBtnOk;
    protected TextView mBtnCancel;
    protected TextView mBtnBottom;
    protected TextView mTextTitle;

    public MyAlertDialog(Context context) {
        super(context, R.style.update_dialog);

        mContext = context;

        setContentView(R.layout.alert_dialog);

        mTextDescription = (TextView) findViewById(R.id.description_tv);
        mBtnOk = (TextView)findViewById(R.id.btn_ok);
        mBtnCancel = (TextView)findViewById(R.id.btn_cancel);
        mBtnBottom = (TextView)findViewById(R.id.btn_bottom);
        mTextTitle = (TextView) findViewById(R.id.dialog_title);

        // All three buttons share this one listener, which tells them apart by id.
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnBottom.setOnClickListener(this);


        // Hiding everything up front means only the parts a caller sets are shown, e.g. setMessage
        // plus setPositiveButton gives a message with a single OK button.
        mBtnOk.setVisibility(View.GONE);
        mBtnBottom.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mTextTitle.setVisibility(View.GONE);
        mTextDescription.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_ok:
                if (mOKClickListener != null)
                    mOKClickListener.onClick();

                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.btn_cancel:
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick();

                dismiss();
                break;
            case R.id.btn_bottom:
                if (mBottomClickListener != null)
                    mBottomClickListener.onClick();

                dismiss();
                break;
            default:
                break;

        }
    }


    public MyAlertDialog setBottomButton(String bottomText, MyOnClickListener bottomClickListener) {
        mBtnBottom.setVisibility(View.VISIBLE);
        // Showing the bottom button hides the bottom_line view, which is looked up by id on each
        // call rather than kept in a field.
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        mBtnBottom.setText(bottomText);
        mBottomClickListener = bottomClickListener;
        return this;
    }

    public MyAlertDialog setPositiveButton(String okText, MyOnClickListener okClickListener) {
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setText(okText);
        mOKClickListener = okClickListener;
        return this;
    }

    public MyAlertDialog setPositiveButton(int okTextId, MyOnClickListener okClickListener) {
        // The resource overloads resolve the string through the context and delegate, so both
        // forms behave the same.
        return setPositiveButton(mContext.getString(okTextId), okClickListener);
    }

    public MyAlertDialog setNegativeButton(String cancelText, MyOnClickListener cancelClickListener) {
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setText(cancelText);
        mCancelClickListener = cancelClickListener;
        return this;
    }

    public MyAlertDialog setNegativeButton(int cancelTextId, MyOnClickListener cancelClickListener) {
        return setNegativeButton(mContext.getString(cancelTextId), cancelClickListener);
    }

    /**
     * Setting the text also makes the view visible, so a message set once stays shown.
     */
    public MyAlertDialog setMessage(String message) {
        mTextDescription.setVisibility(View.VISIBLE);
        mTextDescription.setText(message);
        return this;
    }

    public MyAlertDialog setMessage(int messageId) {
        return setMessage(mContext.getString(messageId));
    }

    public MyAlertDialog setMyTitle(String titile) {
        mTextTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText(titile);
        return this;
    }

    public MyAlertDialog setMyTitle(int titileId) {
        return setMyTitle(mContext.getString(titileId));
    }


    /**
     * Button callback with no arguments; it runs before the dialog is dismissed.
     */
    public interface MyOnClickListener {
        void onClick();
    }
}
