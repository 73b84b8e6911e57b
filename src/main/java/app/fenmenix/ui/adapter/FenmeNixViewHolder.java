/*
 * Caches the five TextViews of an ad list row, looked up once when the row is created, so that
 * binding does not search the view tree again.
 */
package app.fenmenix.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zf.myds.vivo.R;

public class FenmeNixViewHolder extends RecyclerView.ViewHolder {

    public TextView posText;
    public TextView sidText;
    public TextView statusText;
    public TextView timeText;
    public TextView typeText;

    /**
     * itemView must come from a layout that holds all five ids; a missing id leaves its field
     * null, and setText fails during binding.
     */
    public FenmeNixViewHolder(View itemView) {
        super(itemView);
        posText = itemView.findViewById(R.id.float_ad_item_pos);
        sidText = itemView.findViewById(R.id.float_ad_item_sid);
        statusText = itemView.findViewById(R.id.float_ad_item_statue);
        timeText = itemView.findViewById(R.id.float_ad_item_time);
        typeText = itemView.findViewById(R.id.float_ad_item_type);
    }
}
