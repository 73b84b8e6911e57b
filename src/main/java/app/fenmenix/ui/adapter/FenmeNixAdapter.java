/*
 * Shows a list of ItemInfo records in a RecyclerView, with one row per record made of four
 * prefixed text fields and a formatted time. The adapter owns the list. addItem and clearItems
 * change it and then redraw the whole list. Tapping a row copies its visible text to the clipboard
 * and shows a toast. countItemsWith counts the records whose path equals a given string.
 */
package app.fenmenix.ui.adapter;

import app.ui.model.ItemInfo;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.ui.helper.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zf.myds.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class FenmeNixAdapter extends RecyclerView.Adapter<FenmeNixViewHolder> {

    /**
     * getItems hands out this same mutable list, so callers can change it without any notify call.
     */
    public final List<ItemInfo> items = new ArrayList<>();

    @Override
    public FenmeNixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.z91, parent, false);
        return new FenmeNixViewHolder(view);
    }

    public List<ItemInfo> getItems() {
        return items;
    }

    public void addItem(ItemInfo item) {
        // Null items are dropped here, but entries added through getItems may still be null, so
        // countItemsWith skips them.
        if (item == null) {
            return;
        }
        items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size; an empty list gives 0 either way.
        return items.isEmpty() ? 0 : items.size();
    }

    public void clearItems() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FenmeNixViewHolder holder, int position) {
        ItemInfo item = items.get(position);
        // The fields are not matched by name: typeText shows extra, posText shows title, sidText
        // shows label and statusText shows path.
        holder.typeText.setText(StringDecoder.decodeString(new byte[]{}, 81) + item.extra);
        holder.posText.setText(EncodedStringDecoder.decodeString(new byte[]{}, 198) + item.title);
        holder.sidText.setText(StringDecoder.decodeString(new byte[]{}, 241) + item.label);
        holder.statusText.setText(StringDecoder.decodeString(new byte[]{}, 255) + item.path);
        holder.timeText.setText(CommonUtils.formatTimestamp(item.timestamp));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the views' current text rather than the item, so the copied string
                // includes the prefixes exactly as they are shown.
                String clipboardText = holder.typeText.getText() + EncodedStringDecoder.decodeString(new byte[]{}, 44)
                        + holder.posText.getText() + StringDecoder.decodeString(new byte[]{}, 91)
                        + holder.sidText.getText() + StringDecoder.decodeString(new byte[]{}, 209)
                        + holder.statusText.getText() + StringDecoder.decodeString(new byte[]{}, 69)
                        + holder.timeText.getText();
                CommonUtils.copyToClipboard(v.getContext(), clipboardText);
                CommonUtils.showToast(v.getContext(), StringDecoder.decodeString(new byte[]{}, 3));
            }
        });
    }

    public int countItemsWith(String path) {
        if (items.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (ItemInfo item : items) {
            if (item == null) {
                continue;
            }
            // A null path never matches, so countItemsWith(null) returns 0 even for items whose
            // path is null.
            if (path != null && path.equals(item.path)) {
                count++;
            }
        }
        return count;
    }
}
