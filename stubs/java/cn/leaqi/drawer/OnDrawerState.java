/*
 * Stand-in for leaqi's SwipeDrawer (cn.leaqi.drawer, not served by the registry): only the members
 * this app calls.
 */
package cn.leaqi.drawer;

/** Progress of a SwipeDrawer being dragged; id is the drawer view's id. */
public interface OnDrawerState {
    /** A drag started; state is SwipeDrawer.STATE_OPEN. */
    void onStart(int state);

    /** The drawer moved; percent is how far open it is, 1 fully open, 0 closed. */
    void onMove(int state, float percent);

    /** A drag was let go too early: the drawer went back to where it was. */
    void onCancel(int id);

    void onClose(int id);

    void onOpen(int id);
}
