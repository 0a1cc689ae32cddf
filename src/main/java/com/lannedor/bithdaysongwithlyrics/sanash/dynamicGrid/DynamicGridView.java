/*
 * Once startEditMode is called, touches are handled here instead of by GridView. Each move over a
 * different cell reorders the CheeseDynamicAdapter and tells the drag listener, and a lift or
 * cancel tells the drop listener. Edit mode ends only when a caller calls stopEditMode. The column
 * count comes from the adapter.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.dynamicGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be dragged to a new place once edit mode is started. While the finger
 * moves over another cell the dragged item moves there in the adapter.
 */
public class DynamicGridView extends GridView {

    OnDropListener dropListener;
    OnDragListener dragListener;
    boolean editMode = false;
    /**
     * The adapter index where the dragged item sits now; it is updated after each reorder.
     */
    int draggedPosition;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast allows only a CheeseDynamicAdapter; any other adapter throws
        // ClassCastException.
        setNumColumns(((CheeseDynamicAdapter) adapter).getColumnCount());
    }

    public void setOnDropListener(OnDropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void startEditMode(int position) {
        editMode = true;
        draggedPosition = position;
        // A drag listener has to be set first, or this throws NullPointerException.
        dragListener.onDragStarted(position);
    }

    public void stopEditMode() {
        // Clearing the flag hands touches back to GridView; the drop listener is not called here.
        editMode = false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns INVALID_POSITION over gaps and outside all cells, so
                // nothing moves there.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != draggedPosition) {
                    ((CheeseDynamicAdapter) getAdapter()).reorderItems(draggedPosition, target);
                    dragListener.onDragPositionsChanged(draggedPosition, target);
                    draggedPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drop listener has to be set; edit mode stays on after the drop.
                dropListener.onActionDrop();
                break;
        }
        // Consuming every event in edit mode stops GridView from scrolling or firing item clicks
        // during a drag.
        return true;
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }
}
