/*
 * Callback for an effect: it is told each time frame change and when the effect is over.
 */
package com.garlevel.effectengine;

public interface EffectListener {
    void effectTimeFrameChanged(int timeFrame);
    void effectOver(Effect effect);
}
