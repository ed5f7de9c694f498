/*
 * Shows a dialog built from the alert_amaze layout whose download button logs an event and opens a
 * fixed address through a view intent. The constructor makes this class the button's click
 * listener, and every click ends by dismissing the dialog.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.Umeng;

/**
 * 弹窗
 *
 */
public class AmazeDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    public AmazeDialog(Context context) {
        super(context, R.style.update_dialog);

        setContentView(R.layout.alert_amaze);

        // The layout must be set before this lookup, or findViewById finds no button.
        findViewById(R.id.btn_download).setOnClickListener(this);

        mContext = context;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_download:
                Umeng.onEvent(mContext,Umeng.AMAZE_DOWNLOAD,"弹窗");
                Uri uri = Uri.parse("http://share.example:7301/share/wechatScan?s=5");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
                break;
        }

        // This runs for any click that reaches the listener, so the dialog closes whether or not
        // the id matched.
        dismiss();
    }
}
