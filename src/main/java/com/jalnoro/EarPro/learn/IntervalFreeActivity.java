/*
 * Plays a random two-note interval whose size and direction come from settings chosen on this
 * screen. Two ChooseDialogHelper-backed text views edit "learn_interval_free_index" and
 * "interval_free_updown_mode". The single and together buttons both call play, which picks a
 * random base note and offsets it by the stored index up or down. It then either sequences the two
 * notes through PlayThread or combines them into one WAV loaded via SoundUtil.
 */
package com.jalnoro.EarPro.learn;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.jalnoro.EarPro.utils.WavUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialogHelper;
import com.selnevo.support.ui.utils.ResourceUtils;

public class IntervalFreeActivity extends BaseActivity {

    @BindView(R.id.interval_txt)
    public TextView mIntervalTxt;
    @BindView(R.id.updown_txt)
    public TextView mUpdownTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_interval_free);
        ButterKnife.bind(this);

        // These keys are the ones play reads on every call, so a new choice takes effect on the
        // next button press.
        ChooseDialogHelper.initTextView(this, mIntervalTxt, R.string.interval_choose, R.array.interval_free_index, "learn_interval_free_index", 0);
        ChooseDialogHelper.initTextView(this, mUpdownTxt, R.string.interval_updown_setting, R.array.updown_mode, "interval_free_updown_mode", 0);
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.learn_interval_free);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_play_single)
    public void playSingle() {
        play(0);
    }

    @OnClick(R.id.btn_play_together)
    public void playTogether() {
        play(1);
    }

    private void play(int type) {
        // The base index plus or minus the stored offset must stay inside getAllNotes; e.g. base
        // 40 with offset 12 gives 52 going up or 28 going down.
        int originalNoteInt = RandomNumberUtil.getRandomNumberBetween(27, 64);

        BasicNote[] notes = new BasicNote[2];
        notes[0] = new BasicNote(BasicNoteData.getAllNotes()[originalNoteInt], 4);

        int index = SettingUtil.getInt("learn_interval_free_index");
        boolean isUp;
        int updown = SettingUtil.getInt("interval_free_updown_mode");
        // Mode 0 picks the direction at random, mode 2 forces down, and any other value, including
        // 1, goes up.
        if(updown == 0) {
            isUp = !RandomNumberUtil.getRandomBoolean();
        } else if(updown == 2) {
            isUp = false;
        } else {
            isUp = true;
        }

        BasicNote basicNote = null;
        if(isUp){
            basicNote = new BasicNote(BasicNoteData.getAllNotes()[originalNoteInt + index],4);

        } else {
            basicNote = new BasicNote(BasicNoteData.getAllNotes()[originalNoteInt - index],4);
        }

        notes[1] = basicNote;

        // Type 0 plays the two notes in order via PlayThread; type 1 combines both into one 16-bit
        // WAV and loads that instead.
        if (type == 0) {
            PlayThreadController.play(new PlayThread(this, notes));
        } else if (type == 1) {
            WavUtil.combine16BitWav(this, notes);
            SoundUtil.loadSDWav(this, true);
        }
    }
}
