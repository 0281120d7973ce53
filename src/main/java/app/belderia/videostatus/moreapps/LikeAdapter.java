package app.belderia.videostatus.moreapps;

import android.content.Context;

import java.util.ArrayList;

/**
 * The "like" grid shows its apps the same way as the trend grid.
 */
public class LikeAdapter extends TrendAdapter {
    public LikeAdapter(Context context, ArrayList<MoreHolder> list) {
        super(context, list);
    }
}
