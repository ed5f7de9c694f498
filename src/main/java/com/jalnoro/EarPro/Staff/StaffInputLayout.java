/*
 * Note-entry panel for a staff editor: it inflates the button layout, hosts a NotesLayout inside a
 * horizontal scroll view, and turns button presses into BasicNote objects or commands passed to an
 * OnKeyClick listener. NotesLayout reports the tapped key through onSelect, which only stores it.
 * The insert button then combines that key with the chosen duration, shift, rest flag and triplet
 * progress in getCurBasicNote. These selections live in fields shared across clicks and are
 * mirrored in each button's selected state. The mode setters hide controls for other screens, and
 * setTempoMode and setPitchMode also make a triplet insert all three notes in one press.
 */
package com.jalnoro.EarPro.Staff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.IndexStringUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.OpenFileActivity;

import java.util.ArrayList;

public class StaffInputLayout extends RelativeLayout implements View.OnClickListener, NotesLayout.OnKeySelect {
    /**
     * Values for mUpDown: UP raises the inserted key by one index, DOWN lowers it by one, BACK
     * leaves it unchanged.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int BACK = 2;

    private OnKeyClick mIOnKeyClick;

    private NotesLayout mNotesLayout;
    private HorizontalScrollView mScrollView;

    private Context mContext;
    private RelativeLayout mTopView;

    /**
     * Duration code: 1, 2, 4, 8 or 16 from the plain buttons, other values from showOtherTempo,
     * where 100 to 102 mean triplets; it starts at 4 to match the note_4 button preselected in
     * initViews.
     */
    private int mChooseTempo = 4;
    private int mUpDown = StaffInputLayout.BACK;
    /**
     * Index into BasicNoteData.getAllNotes() last reported by NotesLayout; 39 is used until a key
     * is tapped.
     */
    private int mKey = 39;
    private boolean mIsRests = false;
    /**
     * Position (1 to 3) of the next note of a triplet entered one press at a time; mTripleKey1 and
     * mTripleKey2 hold the first two keys until the third press completes it.
     */
    private int mTripleIndex = 1;

    /**
     * Set by setTempoMode or setPitchMode; then a triplet insert emits three notes at once and
     * erase never steps back through a pending triplet.
     */
    private boolean mIsTempoOnly = false;
    private Button mBtnClerf;
    private Boolean mIsClerfHigh = true;
    private Button mBtnBack, mBtnDown, mBtnUp, mBtnRests;
    private TextView mTxtTriple;
    private Button mBtnTempo16, mBtnTempo8, mBtnTempo4, mBtnTempo2, mBtnTempo1, mBtnTempoOther;
    private ArrayList<Button> mTempoBtns = new ArrayList<>();
    /**
     * Labels for the showOtherTempo dialog; each entry's position is the index the dialog reports,
     * which onChoose maps to a duration code, so this order must match that switch.
     */
    private int[] mTempoStrs = new int[]{R.string.dotted_eighth, R.string.dotted_quarter, R.string.dotted_half, R.string
            .note_4_16, R.string.note_4_d8, R.string.note_2_16, R.string.note_2_8, R.string.note_2_d8, R.string
            .note_d2_16, R.string.note_d2_8, R.string.note_d2_d8, R.string.note_triplet_8, R.string.note_triplet_4, R
            .string.note_triplet_2};
    private int mTripleKey1, mTripleKey2;


    /**
     * Callbacks through which the panel hands notes and commands to its owner.
     */
    public interface OnKeyClick {
        void onInsert(BasicNote basicNote);

        void onErase();

        void onPlay();

        void onSave();

        void onChangeClerf(boolean isUp);
    }

    public void setKeyListener(OnKeyClick onKeyClick) {
        this.mIOnKeyClick = onKeyClick;
    }

    public StaffInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        mTopView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.staff_input_layout, this);
        // NotesLayout gets this panel as its OnKeySelect, so key taps on it land in onSelect.
        mNotesLayout = new NotesLayout(mContext, attrs, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        mNotesLayout.setLayoutParams(params);

        mScrollView = (HorizontalScrollView) findViewById(R.id.notes_scrollview);
        mScrollView.addView(mNotesLayout);
        // Posting defers the scroll to mNotesLayout.mScrollWidth until the view's message queue
        // runs it, after construction has finished, instead of scrolling a view that has not been
        // laid out yet.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(mNotesLayout.mScrollWidth, 300);
            }
        });

        mTopView.findViewById(R.id.btn_play).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_save).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_insert).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_erase).setOnClickListener(this);
        mTopView.findViewById(R.id.btn_open).setOnClickListener(this);

        mBtnClerf = (Button) mTopView.findViewById(R.id.btn_clerf);
        mBtnClerf.setOnClickListener(this);
        mBtnTempo16 = (Button) mTopView.findViewById(R.id.note_16);
        mBtnTempo16.setOnClickListener(this);
        mBtnTempo8 = (Button) mTopView.findViewById(R.id.note_8);
        mBtnTempo8.setOnClickListener(this);
        mBtnTempo4 = (Button) mTopView.findViewById(R.id.note_4);
        mBtnTempo4.setOnClickListener(this);
        // Preselected to match the initial mChooseTempo of 4; BACK is likewise preselected below
        // to match mUpDown.
        mBtnTempo4.setSelected(true);
        mBtnTempo2 = (Button) mTopView.findViewById(R.id.note_2);
        mBtnTempo2.setOnClickListener(this);
        mBtnTempo1 = (Button) mTopView.findViewById(R.id.note_1);
        mBtnTempo1.setOnClickListener(this);
        mBtnTempoOther = (Button) mTopView.findViewById(R.id.note_other);
        mBtnTempoOther.setOnClickListener(this);
        mTempoBtns.add(mBtnTempo16);
        mTempoBtns.add(mBtnTempo8);
        mTempoBtns.add(mBtnTempo4);
        mTempoBtns.add(mBtnTempo2);
        mTempoBtns.add(mBtnTempo1);
        mTempoBtns.add(mBtnTempoOther);

        mTxtTriple = (TextView) mTopView.findViewById(R.id.text_triple);
        mBtnUp = (Button) mTopView.findViewById(R.id.btn_up);
        mBtnUp.setOnClickListener(this);
        mBtnDown = (Button) mTopView.findViewById(R.id.btn_down);
        mBtnDown.setOnClickListener(this);
        mBtnBack = (Button) mTopView.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnBack.setSelected(true);
        mBtnRests = (Button) mTopView.findViewById(R.id.btn_empty);
        mBtnRests.setOnClickListener(this);
        mBtnRests.setSelected(mIsRests);

        setClerfState();
    }

    @Override
    public void onClick(View view) {
        // Every button, even those that only change local selection state, does nothing until
        // setKeyListener has supplied a listener.
        if (mIOnKeyClick != null) {
            switch (view.getId()) {
                case R.id.btn_play:
                    mIOnKeyClick.onPlay();
                    break;
                case R.id.btn_save:
                    mIOnKeyClick.onSave();
                    break;
                case R.id.btn_up:
                    // The three shift buttons act as a radio group: exactly one stays selected,
                    // matching mUpDown.
                    mUpDown = UP;
                    mBtnUp.setSelected(true);
                    mBtnBack.setSelected(false);
                    mBtnDown.setSelected(false);
                    break;
                case R.id.btn_back:
                    mUpDown = BACK;
                    mBtnUp.setSelected(false);
                    mBtnBack.setSelected(true);
                    mBtnDown.setSelected(false);
                    break;
                case R.id.btn_down:
                    mUpDown = DOWN;
                    mBtnUp.setSelected(false);
                    mBtnBack.setSelected(false);
                    mBtnDown.setSelected(true);
                    break;
                case R.id.btn_open:
                    Intent intent2 = new Intent(mContext, OpenFileActivity.class);
                    intent2.putExtra("open_file_directory", PathUtil.MY_ROOT_TEMPO);
                    intent2.putExtra("open_file_name", ".erpt");
                    ((Activity) mContext).startActivityForResult(intent2, 1001);
                    break;
                case R.id.btn_insert:
                    // For a triplet entered key by key, the first two presses return an empty list
                    // and only advance mTripleIndex; the third returns all three notes, each
                    // passed to onInsert in order.
                    ArrayList<BasicNote> notes = getCurBasicNote();
                    if (notes != null && notes.size() > 0) {
                        for (BasicNote basicNote : notes) {
                            mIOnKeyClick.onInsert(basicNote);
                        }
                    }
                    break;
                case R.id.note_16:
                    mChooseTempo = 16;
                    setTempoStatus();
                    break;
                case R.id.note_8:
                    mChooseTempo = 8;
                    setTempoStatus();
                    break;
                case R.id.note_4:
                    mChooseTempo = 4;
                    setTempoStatus();
                    break;
                case R.id.note_2:
                    mChooseTempo = 2;
                    setTempoStatus();
                    break;
                case R.id.note_1:
                    mChooseTempo = 1;
                    setTempoStatus();
                    break;
                case R.id.note_other:
                    showOtherTempo();
                    break;
                case R.id.btn_clerf:
                    // The listener learns the new clef state before the button label is updated.
                    mIsClerfHigh = !mIsClerfHigh;
                    mIOnKeyClick.onChangeClerf(mIsClerfHigh);
                    setClerfState();
                    break;
                case R.id.btn_empty:
                    mIsRests = !mIsRests;
                    mBtnRests.setSelected(mIsRests);
                    break;
                case R.id.btn_erase:
                    // While a triplet is partly entered, erase steps mTripleIndex back instead of
                    // removing a note: after two presses it goes from 3 to 2, so the next press
                    // replaces the second key. At 1, erase goes to onErase.
                    if (!mIsTempoOnly && mTripleIndex != 1) {
                        mTripleIndex--;
                        setTripleText();
                    } else {
                        mIOnKeyClick.onErase();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setClerfState() {
        if (mIsClerfHigh) {
            mBtnClerf.setText(R.string.staff_make_clerf_high);
        } else {
            mBtnClerf.setText(R.string.staff_make_clerf_low);
        }
    }

    @Override
    public void onSelect(int key) {
        this.mKey = key;
    }

    /**
     * Builds the notes for one insert press from mKey, mUpDown, mChooseTempo and mIsRests, and
     * advances the triplet entry state as a side effect.
     */
    private ArrayList<BasicNote> getCurBasicNote() {
        ArrayList<BasicNote> noteList = new ArrayList<>();
        int curKey = mKey;
        int updown = 0;
        // Example: mKey 39 with UP gives curKey 40 and updown 1; with DOWN, 38 and 2; BACK keeps
        // 39 and 0.
        if (mUpDown == UP) {
            curKey++;
            updown = 1;
        } else if (mUpDown == DOWN) {
            curKey--;
            updown = 2;
        }
        // Keeps the shifted key within 0..87 before indexing getAllNotes(); key 87 with UP stays
        // 87 but is still marked updown 1.
        if (curKey < 0) {
            curKey = 0;
        }
        if (curKey > 87) {
            curKey = 87;
        }
        if (isTempoTriple()) {
            int tempo;
            // Triplet codes set the duration stored on each note: 100 gives 2, 101 gives 4, and
            // 102 falls to the else branch for 8.
            if (mChooseTempo == 100) {
                tempo = 2;
            } else if (mChooseTempo == 101) {
                tempo = 4;
            } else {
                tempo = 8;
            }
            if (mIsTempoOnly) {
                // Single-press mode: all three notes share the current key and are numbered 1, 2,
                // 3.
                noteList.add(new BasicNote(BasicNoteData.getAllNotes()[curKey], tempo).setIsTriple(true).setTripleIndex(1));
                noteList.add(new BasicNote(BasicNoteData.getAllNotes()[curKey], tempo).setIsTriple(true).setTripleIndex(2));
                noteList.add(new BasicNote(BasicNoteData.getAllNotes()[curKey], tempo).setIsTriple(true).setTripleIndex(3));
            } else {
                if (mTripleIndex == 1) {
                    mTripleIndex++;
                    mTripleKey1 = curKey;
                } else if (mTripleIndex == 2) {
                    mTripleIndex++;
                    mTripleKey2 = curKey;
                } else {
                    // Third press: the index resets to 1 first, then the two stored keys and the
                    // current one are emitted; triplet notes carry no rest flag or shift code.
                    mTripleIndex = 1;
                    noteList.add(new BasicNote(BasicNoteData.getAllNotes()[mTripleKey1], tempo).setIsTriple(true).setTripleIndex(1));
                    noteList.add(new BasicNote(BasicNoteData.getAllNotes()[mTripleKey2], tempo).setIsTriple(true).setTripleIndex(2));
                    noteList.add(new BasicNote(BasicNoteData.getAllNotes()[curKey], tempo).setIsTriple(true).setTripleIndex(3));
                }
                // Updates the label to the index the next press will fill.
                setTripleText();
            }
        } else {
            // Plain note: the duration code goes to BasicNote unchanged, together with the rest
            // flag and shift code.
            noteList.add(new BasicNote(BasicNoteData.getAllNotes()[curKey], mChooseTempo).setIsRests(mIsRests).setUpDown(updown));
        }
        return noteList;
    }

    /**
     * Selects the one duration button matching mChooseTempo; any code other than 1, 2, 4, 8 or 16
     * highlights the other button.
     */
    private void setTempoStatus() {
        for (Button btn : mTempoBtns) {
            btn.setSelected(false);
        }
        if (mChooseTempo == 16) {
            mBtnTempo16.setSelected(true);
        } else if (mChooseTempo == 8) {
            mBtnTempo8.setSelected(true);
        } else if (mChooseTempo == 4) {
            mBtnTempo4.setSelected(true);
        } else if (mChooseTempo == 2) {
            mBtnTempo2.setSelected(true);
        } else if (mChooseTempo == 1) {
            mBtnTempo1.setSelected(true);
        } else {
            mBtnTempoOther.setSelected(true);
        }
        // A duration change discards a partly entered triplet by resetting mTripleIndex to 1, and
        // the progress label shows only while a triplet code is chosen.
        if (!mIsTempoOnly) {
            mTripleIndex = 1;
            if (isTempoTriple()) {
                mTxtTriple.setVisibility(VISIBLE);
                setTripleText();
            } else {
                mTxtTriple.setVisibility(GONE);
            }
        }
    }

    private void showOtherTempo() {
        ChooseDialog.IChoose mIChoose = new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                // Index -1 leaves the duration untouched; otherwise the row maps to a code, e.g.
                // row 12 gives 101, which getCurBasicNote treats as a triplet of duration 4. A row
                // outside 0..13 keeps the old code but still refreshes the buttons.
                if (index != -1) {
                    switch (index) {
                        case 0:
                            mChooseTempo = 3;
                            break;
                        case 1:
                            mChooseTempo = 6;
                            break;
                        case 2:
                            mChooseTempo = 12;
                            break;
                        case 3:
                            mChooseTempo = 5;
                            break;
                        case 4:
                            mChooseTempo = 7;
                            break;
                        case 5:
                            mChooseTempo = 9;
                            break;
                        case 6:
                            mChooseTempo = 10;
                            break;
                        case 7:
                            mChooseTempo = 11;
                            break;
                        case 8:
                            mChooseTempo = 13;
                            break;
                        case 9:
                            mChooseTempo = 14;
                            break;
                        case 10:
                            mChooseTempo = 15;
                            break;
                        case 11:
                            mChooseTempo = 100;
                            break;
                        case 12:
                            mChooseTempo = 101;
                            break;
                        case 13:
                            mChooseTempo = 102;
                            break;
                    }
                    setTempoStatus();
                }
            }
        };
        new ChooseDialog(mContext, mIChoose, R.string.tempo_choose, mTempoStrs, -1).show();
    }

    //设置当前的状态
    public void setTempoMode() {
        // Hides play, save, open and the notes strip, and switches triplets to single-press entry.
        mTopView.findViewById(R.id.btn_play).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_save).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_open).setVisibility(GONE);
        mScrollView.setVisibility(GONE);
        mIsTempoOnly = true;
    }

    /**
     * Hides only play, save and open; mIsTempoOnly is left as it was, so triplets are still
     * entered key by key unless another mode set it.
     */
    public void setTestMode() {
        mTopView.findViewById(R.id.btn_play).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_save).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_open).setVisibility(GONE);
    }

    /**
     * Keeps the notes strip but hides the duration row, rest and erase buttons; inserts then use
     * mChooseTempo as last set, 4 by default.
     */
    public void setPitchMode() {
        mTopView.findViewById(R.id.btn_play).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_save).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_open).setVisibility(GONE);
        mTopView.findViewById(R.id.tempo_layout).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_empty).setVisibility(GONE);
        mTopView.findViewById(R.id.btn_erase).setVisibility(GONE);
        mIsTempoOnly = true;
    }

    /**
     * The three triplet codes, reachable only through showOtherTempo.
     */
    private boolean isTempoTriple() {
        return mChooseTempo == 100
                || mChooseTempo == 101
                || mChooseTempo == 102;
    }

    /**
     * The label comes from the insert_triplet string and mTripleIndex.
     */
    private void setTripleText() {
        mTxtTriple.setText(IndexStringUtil.getStr(R.string.insert_triplet, mTripleIndex));
    }

}
