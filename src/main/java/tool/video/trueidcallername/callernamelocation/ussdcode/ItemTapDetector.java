/*
 * Reports single taps on a RecyclerView's child rows to an OnItemTapListener without taking the
 * touch stream away from the list. The GestureDetector returns true only from onSingleTapUp, so
 * its onTouchEvent result is true only on the up event that completes a tap. onInterceptTouchEvent
 * always returns false, so scrolling and the child views still get every event.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemTapDetector implements RecyclerView.OnItemTouchListener {

     private GestureDetector gestureDetector;
     private OnItemTapListener listener;

    public ItemTapDetector(Context context, OnItemTapListener listener) {
         this.listener = listener;
         // Only onSingleTapUp is overridden, so long presses, flings and scrolls never count as
         // taps.
         this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
             @Override
             public boolean onSingleTapUp(MotionEvent e) {
                 return true;
             }
         });
     }
     @Override
     public void onTouchEvent(RecyclerView rv, MotionEvent e) {
     }
     @Override
     public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
         View childView = rv.findChildViewUnder(e.getX(), e.getY());
         // Report the tapped child without consuming the event
         if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
             // The position can be RecyclerView.NO_POSITION (-1), for example while the child is
             // being removed.
             listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
         }
         return false;
     }

     @Override
     public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
     public interface OnItemTapListener {
         void onItemClick(View view, int position);
     }
}
