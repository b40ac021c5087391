// Stand-in for the NiceSpinner library's drop-down (not on Maven Central): a TextView showing the chosen
// item; a click offers the items in a list dialog.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing an item sets the index and the text, then calls the listener with a null parent, this
 * spinner as the view, and the position as the id.
 */
public class NiceSpinner extends TextView {

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    setSelectedIndex(which);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, this, which, which);
                    }
                }).show());
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        for (T item : list) {
            items.add(String.valueOf(item));
        }
        setSelectedIndex(0);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(items.get(position));
    }
}
