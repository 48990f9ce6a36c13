// Stand-in for Curtain's (com.qw.curtain.lib) CurtainFlow: shows curtains one after another in the
// order of their ids, reporting each step and the end.
package com.qw.curtain.lib;

import android.view.View;

import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CurtainFlow implements CurtainFlowInterface {
    /** Hears each step and the end of the flow. */
    public interface CallBack {
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    /** Collects the curtains by id. */
    public static class Builder {
        private final Map<Integer, Curtain> curtains = new TreeMap<>();

        public Builder with(int curtainId, Curtain curtain) {
            curtains.put(curtainId, curtain);
            return this;
        }

        public CurtainFlow create() {
            return new CurtainFlow(curtains);
        }
    }

    private final List<Integer> ids;
    private final List<Curtain> curtains;
    private int index = -1;
    private Curtain.GuideLayer current;
    private CallBack callBack;
    private boolean finished;

    private CurtainFlow(Map<Integer, Curtain> curtains) {
        this.ids = new ArrayList<>(curtains.keySet());
        this.curtains = new ArrayList<>(curtains.values());
    }

    public void start(CallBack callBack) {
        this.callBack = callBack;
        push();
    }

    @Override
    public void push() {
        if (finished) {
            return;
        }
        closeCurrent();
        index++;
        if (index >= curtains.size()) {
            finish();
            return;
        }
        current = curtains.get(index).showGuide();
        if (callBack != null) {
            callBack.onProcess(ids.get(index), this);
        }
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        closeCurrent();
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewInCurrentCurtain(int id) {
        return current == null ? null : (T) current.findViewById(id);
    }

    private void closeCurrent() {
        if (current != null) {
            current.dismissGuide();
            current = null;
        }
    }
}
