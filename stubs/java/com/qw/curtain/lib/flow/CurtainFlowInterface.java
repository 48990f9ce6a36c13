// Stand-in for Curtain's (com.qw.curtain.lib.flow) CurtainFlowInterface: steers a running CurtainFlow.
package com.qw.curtain.lib.flow;

import android.view.View;

public interface CurtainFlowInterface {
    /** Goes on to the next curtain, or finishes after the last. */
    void push();

    /** Closes the flow. */
    void finish();

    /** A view of the curtain shown now (its top view). */
    <T extends View> T findViewInCurrentCurtain(int id);
}
