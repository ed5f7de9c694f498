package sapling.motionmodule.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevel.sapling.foundation.base.SaplingBaseFragment;
import com.selnevo.support.framework.common.Env;

import sapling.motionmodule.R;

public class DiscoverProxyFragment extends SaplingBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_proxy, null);

        mJiepaiqiTv = (View) view.findViewById(R.id.jiepaiqiTv);
        mJiepaiqiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes are plain strings handed to the base class's startActivity, not Intents.
                startActivity("sapling://beat");
            }
        });

        mTiaoyinqiTV = (View) view.findViewById(R.id.tiaoyinqiTV);
        mTiaoyinqiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity("sapling://tuner");
            }
        });

        mPianoTv = (TextView) view.findViewById(R.id.pianoTv);
        mQupuTv = (TextView) view.findViewById(R.id.qupuTv);

        mRemindTv = (TextView) view.findViewById(R.id.remindTv);

        mRecorderTv = (TextView) view.findViewById(R.id.recorderTv);


        // The appId check runs once per view creation; with a null appId the image is hidden
        // instead of made clickable.
        if (Env.appId != null && !Env.appId.equals("2")) {
            view.findViewById(R.id.topImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The development page is chosen when Env.developing is true and the
                    // production page otherwise; the choice is made at click time, not at view
                    // creation.
                    String url = Env.developing ? "http://m-dev.vendor.example/app/ipp/v2/novice-explain.html" : "http://m.vendor.example/app/ipp/v2/novice-explain.html";

                    startActivity(url);
                }
            });
        } else {

            view.findViewById(R.id.topImage).setVisibility(View.GONE);
        }


        return view;
    }

    View mJiepaiqiTv;
    View mTiaoyinqiTV;

    TextView mPianoTv;
    TextView mQupuTv;
    TextView mRecorderTv;
    TextView mRemindTv;


}
