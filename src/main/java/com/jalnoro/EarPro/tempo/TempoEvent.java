/*
 * Carries one index, with END set to -1.
 */
package com.jalnoro.EarPro.tempo;

/**
 * 节拍事件
 *
 */
public class TempoEvent {
    public static final int END = -1;

    public int mIndex;

    public TempoEvent(int Index){
        mIndex = Index;
    }
}
