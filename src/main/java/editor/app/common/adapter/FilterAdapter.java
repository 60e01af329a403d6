/*
 * Feeds a RecyclerView one square image cell per drawable resource ID. Each cell's click listener
 * is attached once, when the holder is created, and reports the holder's position at click time.
 * The item count and every image come straight from the drawables array.
 */
package editor.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of drawable thumbnails; tapping one hands its position to the callback.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public Context context;
    public int[] drawables;
    public FilterSelectionCallback callback;

    public interface FilterSelectionCallback {
        /**
         * Implementations return a Void, normally null; the adapter ignores the result.
         */
        Void onItemSelected(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public FilterAdapter(Context context, int[] drawables, FilterSelectionCallback callback) {
        this.context = context;
        this.drawables = drawables;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted with the screen density: at density 2.0, cells are
        // 160 px squares with 8 px margins.
        int size = (int) (80 * density);
        int margin = (int) (4 * density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ViewHolder holder = new ViewHolder(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the position at click time keeps it correct after the holder is rebound
                // to another row; it is NO_POSITION (−1) while a removal is waiting for layout.
                callback.onItemSelected(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(drawables[position]);
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }
}
