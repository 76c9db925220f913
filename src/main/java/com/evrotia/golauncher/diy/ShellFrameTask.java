/*
 * Replays a screen switch stored on the frame. In pending state 0 it reads the index, the animate
 * flag and the data array from pendingArgs, switches the screen, and then refreshes the first
 * datum if it is Refreshable.
 */
package com.evrotia.golauncher.diy;

class ShellFrameTask implements Runnable {

    final ShellFrame frame;

    ShellFrameTask(ShellFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        switch (frame.pendingState) {
            case 0:
                int index = (Integer) frame.pendingArgs.get(0);
                boolean animate = (Boolean) frame.pendingArgs.get(1);
                Object[] datas = (Object[]) frame.pendingArgs.get(2);
                frame.switchScreen(index, animate, datas);
                if (datas != null && datas.length > 0 && datas[0] instanceof Refreshable) {
                    ((Refreshable) datas[0]).refresh();
                }
                break;
        }
        // Both resets run for every state, including states with no case, so the same request is
        // not replayed on a later run.
        frame.pendingState = -1;
        frame.pendingArgs.clear();
    }
}
