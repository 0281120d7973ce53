/*
 * Supplies GridView cells for promoted apps from a list of MoreHolder. getView reuses the cell it
 * is handed when there is one and inflates item_app only otherwise. It then sets the app's name
 * and starts an Ion load of the logo into the cell's ImageView. Item ids are simply positions.
 */
package app.belderia.videostatus.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.belderia.videostatus.R;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * Grid cells of promoted apps: the logo, loaded with Ion over a placeholder, and the name.
 */
public class TrendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MoreHolder> list;

    public TrendAdapter(Context context, ArrayList<MoreHolder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable per app, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old views, but the name and logo are both overwritten below,
        // so no stale content stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        MoreHolder app = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(app.getName());
        Ion.with((ImageView) convertView.findViewById(R.id.ivLogo))
                .placeholder(R.drawable.ic_app)
                .load(app.getLogo());
        return convertView;
    }
}
