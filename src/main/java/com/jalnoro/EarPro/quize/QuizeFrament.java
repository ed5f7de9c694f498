/*
 * Builds the quiz menu screen. Every tappable entry in the inflated layout is routed to one click
 * handler. That handler logs an analytics event labelled for the entry and starts the matching
 * quiz or training activity. Several entries share one activity and differ only in an Intent
 * extra: chord type, gamut type, term type or the tempo "mode" flag. Page tracking is opened in
 * onResume and closed in onPause under the same page name, and the theory section is hidden when
 * the app language is English.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoro.EarPro.BaseFragment;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.learn.LearnTermActivity;
import com.jalnoro.EarPro.melody.MelodyActivity;
import com.jalnoro.EarPro.melody.RandomMelodyActivity;
import com.jalnoro.EarPro.melody.RandomMelodyHighActivity;
import com.jalnoro.EarPro.melody.RandomMelodyHighOneActivity;
import com.jalnoro.EarPro.melody.RandomMelodySingActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsChangeActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsInGamutActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsLevelRegoActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsRecoActivity;
import com.jalnoro.EarPro.quize.Chords.ChordsRecoData;
import com.jalnoro.EarPro.quize.Gamut.GamutActivity;
import com.jalnoro.EarPro.quize.Interval.CIntervalRecoActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalCompareActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalInGamutActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalListenActivity;
import com.jalnoro.EarPro.quize.Interval.IntervalRecoActivity;
import com.jalnoro.EarPro.sing.SingAbsoluteActivity;
import com.jalnoro.EarPro.sing.SingOneActivity;
import com.jalnoro.EarPro.tempo.TempoQuizeActivity;
import com.jalnoro.EarPro.utils.LanguageUtil;
import com.jalnoro.EarPro.utils.RightsUtil;
import com.jalnoro.EarPro.utils.Umeng;

/**
 * A fragment that is its own click listener, so every entry goes through the single onClick below
 * and is told apart only by view id.
 */
public class QuizeFrament extends BaseFragment implements View.OnClickListener {
    /**
     * Inflates the menu without attaching it to the container, because a fragment returns its view
     * for the framework to add. It then registers this fragment as the listener on each entry. A
     * new entry needs both a registration here and a case in onClick. The switch has no default,
     * so a registered id without a case does nothing when tapped, and a case whose view is never
     * registered is never reached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quize, container, false);
        view.findViewById(R.id.txt_interval_compare).setOnClickListener(this);
        view.findViewById(R.id.txt_interval_reco).setOnClickListener(this);
        view.findViewById(R.id.txt_cinterval_reco).setOnClickListener(this);
        view.findViewById(R.id.txt_interval_in_gamut).setOnClickListener(this);
        view.findViewById(R.id.txt_interval_listen).setOnClickListener(this);

        view.findViewById(R.id.txt_chords_reco_1).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_reco_2).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_in_gamut).setOnClickListener(this);

        view.findViewById(R.id.txt_random_melody).setOnClickListener(this);
        view.findViewById(R.id.txt_random_melody_high).setOnClickListener(this);
        view.findViewById(R.id.txt_random_melody_high_one).setOnClickListener(this);
        view.findViewById(R.id.txt_melody).setOnClickListener(this);

        view.findViewById(R.id.txt_chords_change).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_change_2).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_all).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_all_2).setOnClickListener(this);
        view.findViewById(R.id.txt_chords_level_reco).setOnClickListener(this);

        view.findViewById(R.id.txt_gamut_reco_1).setOnClickListener(this);
        view.findViewById(R.id.txt_gamut_reco_2).setOnClickListener(this);
        view.findViewById(R.id.txt_gamut_reco_3).setOnClickListener(this);
        view.findViewById(R.id.txt_gamut_reco_4).setOnClickListener(this);

        view.findViewById(R.id.txt_sing_one).setOnClickListener(this);
        view.findViewById(R.id.txt_sing_absolute).setOnClickListener(this);
        view.findViewById(R.id.txt_sing_random_melody).setOnClickListener(this);

        view.findViewById(R.id.staff_single_reco).setOnClickListener(this);

        view.findViewById(R.id.strength_term).setOnClickListener(this);
        view.findViewById(R.id.speed_term).setOnClickListener(this);
        view.findViewById(R.id.expression_term).setOnClickListener(this);
        view.findViewById(R.id.play_term).setOnClickListener(this);

        view.findViewById(R.id.txt_tempo_practise).setOnClickListener(this);
        view.findViewById(R.id.txt_tempo_pitch_practise).setOnClickListener(this);

        // When the language check is true, the whole theory_layout container becomes GONE and
        // takes no space. Any entries inside it cannot be tapped, even though listeners were set
        // on them above.
        if (LanguageUtil.isEnglish(getActivity())) {
            view.findViewById(R.id.theory_layout).setVisibility(View.GONE);
        }

        return view;
    }
    /**
     * Starts page tracking under the string "QuizeFrament", and onPause ends it with the same
     * string, so renaming the page means changing both calls. RightsUtil.doThings is then run with
     * the host activity on every resume, not just the first.
     */
    @Override
    public void onResume() {
        super.onResume();


        Umeng.onPageStart("QuizeFrament");
        RightsUtil.doThings(getActivity());
    }

    /**
     * Only ends the page tracking; no other state is released when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();

        Umeng.onPageEnd("QuizeFrament");
    }

    /**
     * Each case keeps the same order: log a TEST_CLICK event with that entry's label through the
     * host activity, then start the target activity. An extra is added first only when one
     * activity serves several entries. Labels are literal strings written per case, so renaming an
     * entry's label changes how its clicks are grouped in analytics.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The interval entries each start their own activity with no extras, so nothing beyond
            // the class distinguishes them.
            case R.id.txt_interval_compare:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"音程比较");
                startActivity(new Intent(getActivity(), IntervalCompareActivity.class));
                break;
            case R.id.txt_interval_reco:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"音程辨认");
                startActivity(new Intent(getActivity(), IntervalRecoActivity.class));
                break;
            case R.id.txt_cinterval_reco:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"连续音程辨认");
                startActivity(new Intent(getActivity(), CIntervalRecoActivity.class));
                break;
            case R.id.txt_interval_in_gamut:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"转调音程");
                startActivity(new Intent(getActivity(), IntervalInGamutActivity.class));
                break;
            case R.id.txt_interval_listen:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"音程听写");
                startActivity(new Intent(getActivity(), IntervalListenActivity.class));
                break;
            // The extra's key comes from ChordsRecoActivity but its values come from
            // ChordsRecoData. The triad and seventh-chord recognition entries differ only in that
            // value.
            case R.id.txt_chords_reco_1:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"三和弦辨认");
                Intent intent = new Intent(getActivity(), ChordsRecoActivity.class);
                // ChordsRecoActivity serves four entries through CHORDS_TYPE: two recognition
                // entries and the two "all" entries below.
                intent.putExtra( ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE);
                startActivity(intent);
                break;
            case R.id.txt_chords_reco_2:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"七和弦辨认");
                Intent intent2 = new Intent(getActivity(), ChordsRecoActivity.class);
                intent2.putExtra( ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_SEVEN);
                startActivity(intent2);
                break;
            // The inversion entries reuse ChordsChangeActivity and take both key and values from
            // that activity's own constants, unlike the recognition entries, whose values come
            // from ChordsRecoData.
            case R.id.txt_chords_change:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"三和弦转位");
                Intent intentChangeThree = new Intent(getActivity(), ChordsChangeActivity.class);
                intentChangeThree.putExtra(ChordsChangeActivity.CHORDS_CHANGE_TYPE, ChordsChangeActivity.CHORDS_TYPE_THREE);
                startActivity(intentChangeThree);
                break;
            case R.id.txt_chords_change_2:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"七和弦转位");
                Intent intentChangeSeven = new Intent(getActivity(), ChordsChangeActivity.class);
                intentChangeSeven.putExtra(ChordsChangeActivity.CHORDS_CHANGE_TYPE, ChordsChangeActivity.CHORDS_TYPE_SEVEN);
                startActivity(intentChangeSeven);
                break;
            case R.id.txt_chords_all:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"三和弦综合");
                Intent intent3 = new Intent(getActivity(), ChordsRecoActivity.class);
                intent3.putExtra( ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE_ALL);
                startActivity(intent3);
                break;
            case R.id.txt_chords_all_2:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"七和弦综合");
                Intent intent4 = new Intent(getActivity(), ChordsRecoActivity.class);
                intent4.putExtra( ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_SEVEN_ALL);
                startActivity(intent4);
                break;
            case R.id.txt_chords_level_reco:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"大调和弦辨认");
                startActivity(new Intent(getActivity(), ChordsLevelRegoActivity.class));
                break;
            case R.id.txt_chords_in_gamut:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"转调和弦");
                startActivity(new Intent(getActivity(), ChordsInGamutActivity.class));
                break;
            case R.id.txt_melody:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"旋律试听");
                startActivity(new Intent(getActivity(), MelodyActivity.class));
                break;
            case R.id.txt_random_melody:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"随机试听");
                startActivity(new Intent(getActivity(), RandomMelodyActivity.class));
                break;
            case R.id.txt_random_melody_high:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"绝对音准");
                startActivity(new Intent(getActivity(), RandomMelodyHighActivity.class));
                break;
            case R.id.txt_random_melody_high_one:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"单音听写");
                startActivity(new Intent(getActivity(), RandomMelodyHighOneActivity.class));
                break;
            case R.id.txt_tempo_practise:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"节奏听写");
                startActivity(new Intent(getActivity(), TempoQuizeActivity.class));
                break;
            // Shares TempoQuizeActivity with the plain tempo entry above. Only this entry puts the
            // boolean extra under the literal key "mode" with value true; the plain entry sets no
            // extra at all. The key has no shared constant, so any rename must match the string
            // the activity reads.
            case R.id.txt_tempo_pitch_practise:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"旋律听写");
                Intent tempoPitchIntent = new Intent(getActivity(), TempoQuizeActivity.class);
                tempoPitchIntent.putExtra("mode",true);
                startActivity(tempoPitchIntent);
                break;
            // The four gamut entries all open GamutActivity and differ only in the value sent
            // under GAMUT_TYPE. Each case pairs txt_gamut_reco_N with GAMUT_N.
            case R.id.txt_gamut_reco_1:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"大小调式");
                Intent intentG1 = new Intent(getActivity(), GamutActivity.class);
                // In this switch, case 4 appears before case 3, which has no effect on which case
                // runs.
                intentG1.putExtra( GamutActivity.GAMUT_TYPE, GamutActivity.GAMUT_1);
                startActivity(intentG1);
                break;
            case R.id.txt_gamut_reco_2:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"民族调式");
                Intent intentG2 = new Intent(getActivity(), GamutActivity.class);
                intentG2.putExtra( GamutActivity.GAMUT_TYPE, GamutActivity.GAMUT_2);
                startActivity(intentG2);
                break;
            case R.id.txt_gamut_reco_4:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"民族七声调试");
                Intent intentG4 = new Intent(getActivity(), GamutActivity.class);
                intentG4.putExtra( GamutActivity.GAMUT_TYPE, GamutActivity.GAMUT_4);
                startActivity(intentG4);
                break;
            case R.id.txt_gamut_reco_3:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"中古调式");
                Intent intentG3 = new Intent(getActivity(), GamutActivity.class);
                intentG3.putExtra( GamutActivity.GAMUT_TYPE, GamutActivity.GAMUT_3);
                startActivity(intentG3);
                break;
            case R.id.txt_sing_one:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"跟音试唱");
                startActivity(new Intent(getActivity(), SingOneActivity.class));
                break;
            // Logged with the same label as the txt_random_melody_high case, so clicks on these
            // two entries are recorded under one name even though they start different activities.
            case R.id.txt_sing_absolute:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"绝对音准");
                startActivity(new Intent(getActivity(), SingAbsoluteActivity.class));
                break;
            case R.id.txt_sing_random_melody:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"随机旋律视唱");
                startActivity(new Intent(getActivity(), RandomMelodySingActivity.class));
                break;
            // StaffSingleRecoActivity and MusicTermActivity are used without an import because
            // they sit in this fragment's own package.
            case R.id.staff_single_reco:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"五线谱单音识谱");
                startActivity(new Intent(getActivity(), StaffSingleRecoActivity.class));
                break;
            // The four term entries start MusicTermActivity, yet the extra's key and values are
            // LearnTermActivity constants. The term type therefore travels under
            // LearnTermActivity.LEARN_TERM_TYPE, and a new term kind takes its value from there
            // too.
            case R.id.speed_term:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"速度记号");
                Intent intentSpeed = new Intent(getActivity(), MusicTermActivity.class);
                intentSpeed.putExtra(LearnTermActivity.LEARN_TERM_TYPE,LearnTermActivity.LEARN_TERM_SPEED);
                startActivity(intentSpeed);
                break;
            case R.id.strength_term:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"力度记号");
                Intent intentStrength = new Intent(getActivity(), MusicTermActivity.class);
                intentStrength.putExtra(LearnTermActivity.LEARN_TERM_TYPE,LearnTermActivity.LEARN_TERM_STRENGTH);
                startActivity(intentStrength);
                break;
            case R.id.expression_term:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"表情记号");
                Intent intentExpression = new Intent(getActivity(), MusicTermActivity.class);
                intentExpression.putExtra(LearnTermActivity.LEARN_TERM_TYPE,LearnTermActivity.LEARN_TERM_EXPRESSION);
                startActivity(intentExpression);
                break;
            case R.id.play_term:
                Umeng.onEvent(getActivity(),Umeng.TEST_CLICK,"演奏记号");
                Intent intentPlay = new Intent(getActivity(), MusicTermActivity.class);
                intentPlay.putExtra(LearnTermActivity.LEARN_TERM_TYPE,LearnTermActivity.LEARN_TERM_PLAY);
                startActivity(intentPlay);
                break;
        }
    }
}
