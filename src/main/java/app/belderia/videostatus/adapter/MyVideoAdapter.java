/*
 * Binds saved-video paths to text rows, reusing the ViewHolder of VideoListRelatedAdapter and the
 * same item_text layout, so both lists rely on tvName. Each bind also sets a click listener that
 * sends an ACTION_VIEW intent for that file through the given context.
 */
package app.belderia.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.belderia.videostatus.R;
import app.belderia.videostatus.gettersetter.MyVideoDataList;
import app.belderia.videostatus.jsonread.VideoListRelatedAdapter.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each saved video's file name; a tap opens the file in a video viewer.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<MyVideoDataList> list;
    private Context context;

    public MyVideoAdapter(ArrayList<MyVideoDataList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The File is rebuilt on every bind and captured by the listener, so a recycled row always
        // opens the path it currently shows.
        final File file = new File(list.get(position).getPath());
        holder.tvName.setText(file.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
