/*
 * Contract for a pull-to-refresh indicator: start, stop, progress percent, vertical offset.
 */
package sapling.motionmodule.widgets.pulltorefresh;

public interface RefreshView {
    void start();

    void stop();

    void setPercent(float percent, boolean invalidate);

    void offsetTopAndBottom(int offset);
}
