/*
 * Note view contract: read its TempoData, reset or mark played.
 */
package com.jalnoro.EarPro.tempo;

public interface ITempoLayout {

    TempoData getTempoData();

    void setInitColor();

    void setRightPlayed();

}
