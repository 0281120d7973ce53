/*
 * Renders the YouTube catalogue entries as text rows and routes taps back to the hosting screen.
 * The adapter keeps the list it is given and reads it again on each bind and each click, so later
 * changes to that list show once the view refreshes. MyVideoAdapter also uses the nested
 * ViewHolder.
 */
package app.belderia.videostatus.jsonread;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.belderia.videostatus.R;

import java.util.ArrayList;

/**
 * Shows the names of YouTube entries; a tap hands the entry's url and position to the context,
 * which must be a VLRItemClickListener.
 */
public class VideoListRelatedAdapter extends RecyclerView.Adapter<VideoListRelatedAdapter.ViewHolder> {
    private Context context;
    private ArrayList<VideoHolder> list;

    public VideoListRelatedAdapter(Context context, ArrayList<VideoHolder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured from the bind, so a row that has
                // been rebound or moved reports the entry it shows now. Both the url and the index
                // come from that same position.
                int pos = holder.getAdapterPosition();
                ((VLRItemClickListener) context).VLRItemClick(list.get(pos).getUrl(), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per inflated row, so later binds only set text.
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
