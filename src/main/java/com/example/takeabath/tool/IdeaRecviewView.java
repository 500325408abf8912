/*
 * Steps the list forward on a timer: start queues the runnable, which scrolls to the item after
 * the first visible one and then queues itself again.
 */
package com.example.takeabath.tool;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The carousel: once started, it scrolls on by one page every few seconds.
 */
public class IdeaRecviewView extends RecyclerView {
    private static final long INTERVAL = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int position = manager.findFirstVisibleItemPosition() + 1;
            // At the last item it stops rescheduling, so scrolling halts there until start is
            // called again.
            if (position < manager.getItemCount()) {
                smoothScrollToPosition(position);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public IdeaRecviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing any pending run first keeps repeated start calls from running two chains at
        // once.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }
}
