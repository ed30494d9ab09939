/*
 * Shows each asset path from the list given to setData as an image cell whose height is a third of
 * the parent's width. onBindViewHolder opens the asset at that position and decodes it into the
 * cell, and it clears the cell when the file cannot be opened. setData has to be called before the
 * grid asks for its count, because getItemCount reads the list's size. RecyclerTouchListener
 * watches touches on the RecyclerView and reports each tap or long press to a ClickListener,
 * together with the adapter position of the cell under the finger.
 */
package cyrorix.ariyanagrande.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** A cell per asset path of the list last given, showing its picture. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<String> data;

    public StickerAdapter(Context context) { this.context = context; }

    public void setData(ArrayList<String> data) { this.data = data; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // For a grid 900 px wide, each cell is 300 px tall, so cells in three columns come out
        // square.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the bare ImageView.
        return new RecyclerView.ViewHolder(image) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        try (InputStream in = context.getAssets().open(data.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Clearing the image stops a recycled cell from keeping the picture of the position it
            // showed before.
            image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() { return data.size(); }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /** Reports taps and long presses on cells; the grid still scrolls. */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) { return true; }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector's timer fires this while the finger is still down, using the
                    // coordinates of the down event.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit, touches that land between cells never reach the
            // detector.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves the event with the RecyclerView, so scrolling still works and
            // this listener's onTouchEvent is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }
}
