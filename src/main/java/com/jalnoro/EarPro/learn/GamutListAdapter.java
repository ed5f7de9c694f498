/*
 * Shows a list of GamutData entries as rows with a title and content, and plays an entry's notes
 * when its row is tapped. The learn type is fixed at construction. It decides which rows hide
 * their content text and how a tap plays. For chord and interval types, a stored mode setting is
 * read on each tap: mode 0 plays through a PlayThread via PlayThreadController, while modes 1 and
 * 2 first combine the notes into a WAV with WavUtil and then load it through SoundUtil. All other
 * types play through PlayThread.
 */
package com.jalnoro.EarPro.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.LanguageUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.WavUtil;

import java.util.ArrayList;

public class GamutListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Held by reference as passed in; getCount, getItem and getView all read this same list.
     */
    private ArrayList<GamutData> mGamutDatas;
    /**
     * Compared against the LearnFragment LEARN_TYPE constants, both when building a row and again
     * when it is tapped.
     */
    private int mLearnType;

    public GamutListAdapter(Context context, ArrayList<GamutData> list, int learn_type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mGamutDatas = list;
        mLearnType = learn_type;
    }

    @Override
    public int getCount() {
        return mGamutDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mGamutDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.learn_gamut_item, null);
        final GamutData data = mGamutDatas.get(position);

        //英文版区分显示
        if(LanguageUtil.isEnglish(mContext)) {
            if(mLearnType == LearnFragment.LEARN_TYPE_CHORDS_EXAMPLE || mLearnType == LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE || mLearnType == LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE_DOWN) {
                v.findViewById(R.id.txt_content).setVisibility(View.INVISIBLE);
            }
        }

        ((TextView)v.findViewById(R.id.txt_title)).setText(data.title);
        ((TextView)v.findViewById(R.id.txt_content)).setText(data.content);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mLearnType == LearnFragment.LEARN_TYPE_CHORDS ||
                        mLearnType == LearnFragment.LEARN_TYPE_CHORDS_CHANGE ||
                        mLearnType == LearnFragment.LEARN_TYPE_CHORDS_CHANGE2) {
                    // The mode is read again on every tap, so a changed setting applies without
                    // rebuilding the list; a value other than 0, 1 or 2 plays nothing.
                    if (SettingUtil.getInt("learn_chords_mode") == 0) {
                        PlayThreadController.play(new PlayThread(mContext, data.notes));
                    } else if (SettingUtil.getInt("learn_chords_mode") == 1) {
                        // Modes 1 and 2 both combine the notes into one 16-bit WAV first; mode 2
                        // differs only in also passing the notes to the load call.
                        WavUtil.combine16BitWav(mContext, data.notes);
                        SoundUtil.loadSDWav(mContext, true);
                    } else if (SettingUtil.getInt("learn_chords_mode") == 2) {
                        WavUtil.combine16BitWav(mContext, data.notes);
                        SoundUtil.loadSDWav(mContext, true, data.notes);
                    }
                } else if(mLearnType == LearnFragment.LEARN_TYPE_INTERVAL) {
                    if (SettingUtil.getInt("learn_interval_mode") == 0) {
                        PlayThreadController.play(new PlayThread(mContext, data.notes));
                    } else if (SettingUtil.getInt("learn_interval_mode") == 1) {
                        WavUtil.combine16BitWav(mContext, data.notes);
                        SoundUtil.loadSDWav(mContext, true);
                    } else if (SettingUtil.getInt("learn_interval_mode") == 2) {
                        WavUtil.combine16BitWav(mContext, data.notes);
                        SoundUtil.loadSDWav(mContext, true, data.notes);
                    }
                } else {
                    // Every other learn type, including the example types, ignores the mode
                    // settings and always plays through PlayThread.
                    PlayThreadController.play(new PlayThread(mContext, data.notes));
                }
            }
        });

        return v;
    }
}
