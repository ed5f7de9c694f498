/*
 * Shows a row of up to seven indicator images used as a start cue during playback. setLength shows
 * only the first n images. Each setImgN switches one image to play_on, and reset returns all seven
 * to play_wait. TempoQuizeActivity calls setLength and setImg1 when playback starts, lights the
 * rest one by one, then hides the layout and calls reset.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoro.EarPro.R;

public class TempoStartLayout extends RelativeLayout {
    private RelativeLayout mTopView;

    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;
    private ImageView mImg5;
    private ImageView mImg6;
    private ImageView mImg7;

    private Context mContext;
    /**
     * Two-argument constructor, so the layout can be created from XML; the child views exist as
     * soon as it returns.
     */
    public TempoStartLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the children to this layout, and the returned view
        // is this layout itself.
        mTopView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.tempo_start_layout, this);

        mImg1 = (ImageView) mTopView.findViewById(R.id.img1);
        mImg2 = (ImageView) mTopView.findViewById(R.id.img2);
        mImg3 = (ImageView) mTopView.findViewById(R.id.img3);
        mImg4 = (ImageView) mTopView.findViewById(R.id.img4);
        mImg5 = (ImageView) mTopView.findViewById(R.id.img5);
        mImg6 = (ImageView) mTopView.findViewById(R.id.img6);
        mImg7 = (ImageView) mTopView.findViewById(R.id.img7);
    }

    /**
     * Only the image changes; whether it is visible depends on setLength.
     */
    public void setImg1(){
        mImg1.setImageResource(R.drawable.play_on);
    }
    public void setImg2(){
        mImg2.setImageResource(R.drawable.play_on);
    }
    public void setImg3(){
        mImg3.setImageResource(R.drawable.play_on);
    }
    public void setImg4(){
        mImg4.setImageResource(R.drawable.play_on);
    }
    public void setImg5(){
        mImg5.setImageResource(R.drawable.play_on);
    }
    public void setImg6(){
        mImg6.setImageResource(R.drawable.play_on);
    }
    public void setImg7(){
        mImg7.setImageResource(R.drawable.play_on);
    }

    /**
     * Restores the waiting image on all seven images but leaves visibility as setLength set it.
     */
    public void reset(){
        mImg1.setImageResource(R.drawable.play_wait);
        mImg2.setImageResource(R.drawable.play_wait);
        mImg3.setImageResource(R.drawable.play_wait);
        mImg4.setImageResource(R.drawable.play_wait);
        mImg5.setImageResource(R.drawable.play_wait);
        mImg6.setImageResource(R.drawable.play_wait);
        mImg7.setImageResource(R.drawable.play_wait);
    }

    /**
     * For n from 1 to 7 it shows the first n images and hides the rest, e.g. 3 shows img1 to img3.
     * Any other value, such as 0 or 8, leaves visibility unchanged.
     */
    public void setLength(int length){
        switch (length){
            case 1:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(GONE);
                mImg3.setVisibility(GONE);
                mImg4.setVisibility(GONE);
                mImg5.setVisibility(GONE);
                mImg6.setVisibility(GONE);
                mImg7.setVisibility(GONE);
                break;
            case 2:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(GONE);
                mImg4.setVisibility(GONE);
                mImg5.setVisibility(GONE);
                mImg6.setVisibility(GONE);
                mImg7.setVisibility(GONE);
                break;
            case 3:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(VISIBLE);
                mImg4.setVisibility(GONE);
                mImg5.setVisibility(GONE);
                mImg6.setVisibility(GONE);
                mImg7.setVisibility(GONE);
                break;
            case 4:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(VISIBLE);
                mImg4.setVisibility(VISIBLE);
                mImg5.setVisibility(GONE);
                mImg6.setVisibility(GONE);
                mImg7.setVisibility(GONE);
                break;
            case 5:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(VISIBLE);
                mImg4.setVisibility(VISIBLE);
                mImg5.setVisibility(VISIBLE);
                mImg6.setVisibility(GONE);
                mImg7.setVisibility(GONE);
                break;
            case 6:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(VISIBLE);
                mImg4.setVisibility(VISIBLE);
                mImg5.setVisibility(VISIBLE);
                mImg6.setVisibility(VISIBLE);
                mImg7.setVisibility(GONE);
                break;
            case 7:
                mImg1.setVisibility(VISIBLE);
                mImg2.setVisibility(VISIBLE);
                mImg3.setVisibility(VISIBLE);
                mImg4.setVisibility(VISIBLE);
                mImg5.setVisibility(VISIBLE);
                mImg6.setVisibility(VISIBLE);
                mImg7.setVisibility(VISIBLE);
        }
    }
}
