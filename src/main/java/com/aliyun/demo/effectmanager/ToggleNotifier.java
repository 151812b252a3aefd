/*
 * Broadcasts an on/off state to registered ToggleAdapters. Each toggle call flips the state
 * between 0 and 1 and passes the new value to every adapter, in registration order. Each adapter
 * then calls onActivated on its own listener for 1 and onDeactivated for 0.
 */
package com.aliyun.demo.effectmanager;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ToggleNotifier {

    /**
     * Starts at 0, so the first toggle activates.
     */
    private int state = 0;

    private List<ToggleAdapter> listeners = new ArrayList<>();

    public void addListener(ToggleAdapter listener){
        listeners.add(listener);
    }

    public void toggle(){
        if (state == 0){
            state = 1;
        }else {
            state = 0;
        }
        for (ToggleAdapter a:listeners){
            a.dispatchState(state);
        }
    }

    public static abstract class ToggleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public void dispatchState(int state) {
            // Without a listener the state is dropped, and any value other than 0 or 1 is ignored.
            if (toggleListener != null) {
                switch (state) {
                    case 1:
                        toggleListener.onActivated();
                        break;
                    case 0:
                        toggleListener.onDeactivated();
                }
            }
        }

        public void setToggleListener(ToggleListener listener) {
            this.toggleListener = listener;
        }

        private ToggleListener toggleListener;

        interface ToggleListener {
            void onActivated();

            void onDeactivated();
        }
    }

}
