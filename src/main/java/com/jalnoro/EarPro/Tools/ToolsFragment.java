package com.jalnoro.EarPro.Tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoro.EarPro.BaseFragment;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffMakerActivity;
import com.jalnoro.EarPro.learn.LearnActivity;
import com.jalnoro.EarPro.utils.Umeng;

public class ToolsFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment host adds the returned view itself.
        final View contentView = inflater.inflate(R.layout.activity_tools, container, false);

        contentView.findViewById(R.id.txt_tools_piano).setOnClickListener(this);
        contentView.findViewById(R.id.txt_tools_metronome).setOnClickListener(this);
        contentView.findViewById(R.id.txt_tools_tuner).setOnClickListener(this);
        contentView.findViewById(R.id.txt_tools_staff_maker).setOnClickListener(this);
        contentView.findViewById(R.id.txt_recorder).setOnClickListener(this);
        contentView.findViewById(R.id.txt_learn).setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so each visible span is reported
        // once.
        Umeng.onPageStart("ToolsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Umeng.onPageEnd("ToolsFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_tools_piano:
                startActivity(new Intent(getActivity(), PianoActivity.class));
                break;
            case R.id.txt_tools_metronome:
                // Metronome and tuner are opened by URI string rather than by class.
                startActivity("earpro://beat");
                break;
            case R.id.txt_tools_tuner:
                startActivity("earpro://tuner");
                break;
            case R.id.txt_tools_staff_maker:
                startActivity(new Intent(getActivity(), StaffMakerActivity.class));
                break;
            case R.id.txt_recorder:
                startActivity(new Intent(getActivity(), RecorderActivity.class));
                break;
            case R.id.txt_learn:
                startActivity(new Intent(getActivity(), LearnActivity.class));
                break;
            default:
                break;
        }
    }
}
