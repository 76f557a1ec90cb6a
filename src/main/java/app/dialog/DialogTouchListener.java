/*
 * Listens for touches on a dialog's window view. Touches inside the padded content area pass
 * through untouched. Any other touch is copied, rewritten where needed and handed to
 * Dialog.onTouchEvent, so the dialog's own outside-touch handling runs.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    /**
     * Only the left and top insets are kept. Together with the content view's position, they place
     * the content area inside the touched view.
     */
    public DialogTouchListener(Dialog dialog, Rect contentPadding) {
        this.dialog = dialog;
        contentLeft = contentPadding.left;
        contentTop = contentPadding.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View contentContainer = view.findViewById(android.R.id.content);
        // With padding left 16, content left 8 and width 300, the area spans x from 24 to 324.
        int left = contentLeft + contentContainer.getLeft();
        int right = left + contentContainer.getWidth();
        int top = contentTop + contentContainer.getTop();
        int bottom = top + contentContainer.getHeight();
        RectF contentArea = new RectF(left, top, right, bottom);
        if (contentArea.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }

        // A copy is edited so the original event reaching the view is not changed.
        MotionEvent event = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            event.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the copy becomes a DOWN at (-slop-1, -slop-1), just past the slop outside
        // the window, and this replaces the OUTSIDE action set above. With a slop of 8 the point
        // is (-9, -9).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            event.setAction(MotionEvent.ACTION_DOWN);
            event.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(event);
    }
}
