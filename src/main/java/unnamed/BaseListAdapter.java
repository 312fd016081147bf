package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list of items: each row is inflated from getLayoutResId once, its
 * views are found by createViewHolder and kept as the row's tag, and bindView fills them.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {
    protected final LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View convertView);

    public abstract void bindView(View convertView, int position, VH holder, T item);

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindView(convertView, position, holder, getItem(position));
        return convertView;
    }
}
