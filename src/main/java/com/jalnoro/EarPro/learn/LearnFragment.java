/*
 * Builds the learn screen as five collapsible sections (interval, chords, tempo, gamut, note),
 * each with a header view and a body layout. Every header and item view uses this fragment as its
 * click listener, and onClick dispatches on the view id. A header tap calls changeMenu, which
 * closes every section and then opens the tapped one, or leaves all closed if that section was
 * already open; mCurIndex is the state that makes the toggle work. An item tap logs a Umeng event
 * and then opens a local web page, a dedicated activity, or LearnTermActivity with a term type.
 * Other items choose a learn type, and one shared block after the switch launches
 * LearnGamutActivity with it.
 */
package com.jalnoro.EarPro.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoro.EarPro.BaseFragment;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.tempo.OldTempoLearnActivity;
import com.jalnoro.EarPro.tempo.TempoLearnActivity;
import com.jalnoro.EarPro.utils.LanguageUtil;
import com.jalnoro.EarPro.utils.LocalUrls;
import com.jalnoro.EarPro.utils.Umeng;
import com.jalnoro.EarPro.utils.ui.LearnTitleLayout;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

public class LearnFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Learn type codes sent as the LEARN_TYPE extra to LearnGamutActivity, which maps each code to
     * a title and an array resource. They must stay distinct and must never be -1, because onClick
     * and LearnGamutActivity both use -1 to mean "no list type".
     */
    public static int LEARN_TYPE_INTERVAL = 0;
    public static int LEARN_TYPE_CHORDS = 1;
    public static int LEARN_TYPE_GAMUT = 2;

    public static int LEARN_TYPE_GAMUT_2 = 3;
    public static int LEARN_TYPE_GAMUT_3 = 4;
    public static int LEARN_TYPE_GAMUT_4 = 5;

    public static int LEARN_TYPE_GAMUT_5 = 6;

    public static int LEARN_TYPE_CHORDS_CHANGE = 7;
    public static int LEARN_TYPE_CHORDS_CHANGE2 = 8;

    public static int LEARN_TYPE_INTERVAL_EXAMPLE = 9;
    public static int LEARN_TYPE_INTERVAL_EXAMPLE_DOWN = 10;
    public static int LEARN_TYPE_CHORDS_EXAMPLE = 11;

    /**
     * Intent extra key for the learn type, read by LearnGamutActivity and passed on unchanged to
     * GamutLearnSettingActivity.
     */
    public static String LEARN_TYPE = "learn_type";

    /**
     * Section indexes passed to changeMenu.
     */
    public final int MENU_INTERVAL = 0;
    public final int MENU_CHORDS = 1;
    public final int MENU_TEMPO = 2;
    public final int MENU_GAMUT = 3;
    /**
     * These final constant ints are the case labels in changeMenu's switch. Any other index, such
     * as -1, matches no case and leaves every section closed.
     */
    public final int MENU_NOTE = 4;

    /**
     * Section header views. For the open section, changeMenu switches the header's selected state
     * and open/close state together with its body layout.
     */
    private LearnTitleLayout mMenuInterval, mMenuChords, mMenuTempo, mMenuGamut, mMenuNote;

    /**
     * Body layouts shown under the headers. At most one is VISIBLE at a time, and only the one
     * matching mCurIndex.
     */
    private View mIntervalLayout, mChordsLayout, mTempoLayout, mGamutLayout, mNoteLayout;
    /**
     * Index of the open section, or -1 when all are collapsed. changeMenu compares it with the
     * requested index to decide between opening and collapsing.
     */
    private int mCurIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container itself.
        View v = inflater.inflate(R.layout.activity_learn, container, false);
        // All item views share this fragment as listener. Adding an item needs both a registration
        // here and a matching case in onClick.
        v.findViewById(R.id.txt_learn_whats_interval).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_interval).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_interval_free).setOnClickListener(this);
        v.findViewById(R.id.txt_interval_example).setOnClickListener(this);
        v.findViewById(R.id.txt_interval_example_down).setOnClickListener(this);

        v.findViewById(R.id.txt_learn_whats_chords).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_color_in_gamut).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_chords).setOnClickListener(this);
        v.findViewById(R.id.txt_chords_example).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_chords_change).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_chords_change2).setOnClickListener(this);

        v.findViewById(R.id.txt_learn_tempo).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_tempo_base).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_gamut).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_gamut_2).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_gamut_3).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_gamut_4).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_gamut_5).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_strength).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_speed).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_expression).setOnClickListener(this);
        v.findViewById(R.id.txt_learn_play).setOnClickListener(this);

        // These casts require the menu_* ids in the layout to be LearnTitleLayout views. Otherwise
        // a ClassCastException is thrown here.
        mMenuInterval = (LearnTitleLayout) v.findViewById(R.id.menu_interval);
        mMenuChords = (LearnTitleLayout) v.findViewById(R.id.menu_chord);
        mMenuTempo = (LearnTitleLayout) v.findViewById(R.id.menu_tempo);
        mMenuGamut = (LearnTitleLayout) v.findViewById(R.id.menu_gamut);
        mMenuNote = (LearnTitleLayout) v.findViewById(R.id.menu_note);

        mMenuInterval.setOnClickListener(this);
        mMenuChords.setOnClickListener(this);
        mMenuTempo.setOnClickListener(this);
        mMenuGamut.setOnClickListener(this);
        mMenuNote.setOnClickListener(this);

        mIntervalLayout = v.findViewById(R.id.layout_interval);
        mChordsLayout = v.findViewById(R.id.layout_chords);
        mTempoLayout = v.findViewById(R.id.layout_tempo);
        mGamutLayout = v.findViewById(R.id.layout_gamut);
        mNoteLayout = v.findViewById(R.id.layout_note);

        // Starts with every section collapsed. On first creation mCurIndex is -1 and equals the
        // argument, so the else branch keeps it at -1. If it held an old index, the switch finds
        // no case for -1, so nothing opens either way.
        changeMenu(-1);

        // In English the web-page entries and theory_layout are hidden. Their listeners stay
        // registered, but GONE views cannot be tapped.
        if(LanguageUtil.isEnglish(getActivity())) {
            v.findViewById(R.id.txt_learn_whats_interval).setVisibility(View.GONE);
            v.findViewById(R.id.txt_learn_whats_chords).setVisibility(View.GONE);
            v.findViewById(R.id.theory_layout).setVisibility(View.GONE);
            v.findViewById(R.id.txt_learn_color_in_gamut).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so the Umeng page span covers the
        // time this fragment is in the foreground.
        Umeng.onPageStart("LearnFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Umeng.onPageEnd("LearnFragment");
    }

    @Override
    public void onClick(View v) {
        // -1 means "no LearnGamutActivity launch". Cases that only toggle a menu or start another
        // screen leave it unchanged, and the check after the switch skips the launch.
        int learn_type = -1;
        switch (v.getId()) {
            // Header taps only expand or collapse a section and log nothing.
            case R.id.menu_interval:
                changeMenu(MENU_INTERVAL);
                break;

            case R.id.txt_learn_whats_interval:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "什么是音程");
                // Opens a bundled page in WebViewActivity through openWebView.
                openWebView(LocalUrls.INTERVAL);
                break;

            case R.id.txt_learn_interval:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "音程");
                learn_type = LEARN_TYPE_INTERVAL;
                break;

            case R.id.txt_learn_interval_free:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "音程自由听");
                // Launches its activity directly with no extras, so it bypasses the learn_type
                // block.
                startActivity(new Intent(getActivity(), IntervalFreeActivity.class));
                break;

            case R.id.txt_interval_example:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "音程示例");
                learn_type = LEARN_TYPE_INTERVAL_EXAMPLE;
                break;

            case R.id.txt_interval_example_down:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "音程示例(下行)");
                learn_type = LEARN_TYPE_INTERVAL_EXAMPLE_DOWN;
                break;

            case R.id.menu_chord:
                changeMenu(MENU_CHORDS);
                break;

            case R.id.txt_learn_whats_chords:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "什么是和弦");
                openWebView(LocalUrls.CHORDS);
                break;

            case R.id.txt_learn_chords:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "和弦");
                learn_type = LEARN_TYPE_CHORDS;
                break;

            case R.id.txt_chords_example:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "和弦实例");
                learn_type = LEARN_TYPE_CHORDS_EXAMPLE;
                break;

            case R.id.txt_learn_chords_change:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "三和弦转位");
                learn_type = LEARN_TYPE_CHORDS_CHANGE;
                break;
            case R.id.txt_learn_chords_change2:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "七和弦转位");
                learn_type = LEARN_TYPE_CHORDS_CHANGE2;
                break;

            case R.id.txt_learn_color_in_gamut:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "流行乐和弦色彩");
                openWebView(LocalUrls.COLOR_IN_GAMUT);
                break;
            case R.id.menu_tempo:
                changeMenu(MENU_TEMPO);
                break;

            case R.id.txt_learn_tempo:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "节奏");
                // The tempo items start their activities directly. The second one opens
                // OldTempoLearnActivity instead of TempoLearnActivity.
                startActivity(new Intent(getActivity(), TempoLearnActivity.class));
                break;

            case R.id.txt_learn_tempo_base:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "节奏(简谱)");
                startActivity(new Intent(getActivity(), OldTempoLearnActivity.class));
                break;

            case R.id.menu_gamut:
                changeMenu(MENU_GAMUT);
                break;

            case R.id.txt_learn_gamut:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "大小调式");
                learn_type = LEARN_TYPE_GAMUT;
                break;

            case R.id.txt_learn_gamut_2:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "民族调式");
                learn_type = LEARN_TYPE_GAMUT_2;
                break;
            case R.id.txt_learn_gamut_5:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "民族七声调式");
                learn_type = LEARN_TYPE_GAMUT_5;
                break;
            case R.id.txt_learn_gamut_3:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "中古调式");
                learn_type = LEARN_TYPE_GAMUT_3;
                break;
            case R.id.txt_learn_gamut_4:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "特殊音阶");
                learn_type = LEARN_TYPE_GAMUT_4;
                break;

            case R.id.menu_note:
                changeMenu(MENU_NOTE);
                break;

            case R.id.txt_learn_speed:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "速度记号");

                // Every term item opens LearnTermActivity, and only the LEARN_TERM_TYPE extra
                // differs. LearnTermActivity maps that value to a title and a term list.
                Intent intentSpeed = new Intent(getActivity(), LearnTermActivity.class);
                intentSpeed.putExtra(LearnTermActivity.LEARN_TERM_TYPE,
                        LearnTermActivity.LEARN_TERM_SPEED);
                startActivity(intentSpeed);
                break;
            case R.id.txt_learn_strength:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "力度记号");

                Intent intentStrength = new Intent(getActivity(), LearnTermActivity.class);
                intentStrength.putExtra(LearnTermActivity.LEARN_TERM_TYPE,
                        LearnTermActivity.LEARN_TERM_STRENGTH);
                startActivity(intentStrength);
                break;

            case R.id.txt_learn_expression:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "表情记号");

                Intent intentExpression = new Intent(getActivity(), LearnTermActivity.class);
                intentExpression.putExtra(LearnTermActivity.LEARN_TERM_TYPE,
                        LearnTermActivity.LEARN_TERM_EXPRESSION);
                startActivity(intentExpression);
                break;

            case R.id.txt_learn_play:
                Umeng.onEvent(getActivity(), Umeng.LEARN_CLICK, "演奏记号");

                Intent intentPlay = new Intent(getActivity(), LearnTermActivity.class);
                intentPlay
                        .putExtra(LearnTermActivity.LEARN_TERM_TYPE, LearnTermActivity.LEARN_TERM_PLAY);
                startActivity(intentPlay);
                break;
        }
        // Runs once after the switch, so each list-type case only has to set learn_type. For
        // example, tapping txt_learn_gamut_3 sets 4 (LEARN_TYPE_GAMUT_3), and this block sends 4
        // under the "learn_type" key.
        if (learn_type != -1) {
            Intent intent = new Intent(getActivity(), LearnGamutActivity.class);
            intent.putExtra(LEARN_TYPE, learn_type);
            startActivity(intent);
        }
    }

    /**
     * Wraps the URL in an intent under WebViewActivity.WEB_VIEW_URL and starts that activity on
     * top of the hosting activity.
     */
    private void openWebView(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_VIEW_URL, url);
        startActivity(intent);
    }

    /**
     * Resets all five sections, then opens the requested one unless it is already open. For
     * example, with chords open (mCurIndex 1), tapping chords passes 1, which equals mCurIndex, so
     * all stay closed and mCurIndex becomes -1. Tapping tempo next passes 2, which differs from
     * -1, so the tempo section opens. This must only be called after onCreateView has assigned the
     * views.
     */
    public void changeMenu(int index) {
        mIntervalLayout.setVisibility(View.GONE);
        mChordsLayout.setVisibility(View.GONE);
        mTempoLayout.setVisibility(View.GONE);
        mGamutLayout.setVisibility(View.GONE);
        mNoteLayout.setVisibility(View.GONE);

        mMenuInterval.setSelected(false);
        mMenuChords.setSelected(false);
        mMenuTempo.setSelected(false);
        mMenuGamut.setSelected(false);
        mMenuNote.setSelected(false);

        mMenuInterval.close();
        mMenuChords.close();
        mMenuTempo.close();
        mMenuGamut.close();
        mMenuNote.close();

        // Tapping the open menu again collapses it
        if (mCurIndex != index) {
            // Stored before the switch, so an index outside 0 to 4 is remembered even though no
            // section opens. The same index passed again then goes to the else branch.
            mCurIndex = index;
            switch (index) {
                case MENU_INTERVAL:
                    mIntervalLayout.setVisibility(View.VISIBLE);
                    mMenuInterval.setSelected(true);
                    mMenuInterval.open();
                    break;
                case MENU_CHORDS:
                    mChordsLayout.setVisibility(View.VISIBLE);
                    mMenuChords.setSelected(true);
                    mMenuChords.open();
                    break;
                case MENU_TEMPO:
                    mTempoLayout.setVisibility(View.VISIBLE);
                    mMenuTempo.setSelected(true);
                    mMenuTempo.open();
                    break;
                case MENU_GAMUT:
                    mGamutLayout.setVisibility(View.VISIBLE);
                    mMenuGamut.setSelected(true);
                    mMenuGamut.open();
                    break;
                case MENU_NOTE:
                    mNoteLayout.setVisibility(View.VISIBLE);
                    mMenuNote.setSelected(true);
                    mMenuNote.open();
                    break;
            }
        } else {
            // Forgetting the index lets the next tap on the same header open it again.
            mCurIndex = -1;
        }
    }
}
