/*
 * Fills a list or grid with frame categories, each showing an image loaded by Picasso from a
 * drawable resource id and a title. Views are reused through a holder stored as the view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetra.inframesphotoeditor.R;

import com.squareup.picasso.Picasso;

public class FrameCategoryAdapter extends BaseAdapter {
    public int[] frameIds;
    public String[] titles;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return frameIds.length;
    }

    @Override
    public Object getItem(int index) {
        // No item object is exposed, so callers have to work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FrameCategoryHolder frameHolder;
        // A new view is inflated only when there is none to reuse; a reused view gets its holder
        // back from the tag, which skips the findViewById lookups.
        if(view == null){
            view = inflater.inflate(R.layout.adapter_frame_category, null);
            frameHolder = new FrameCategoryHolder();

            frameHolder.image = view.findViewById(R.id.imgFrameCat);
            frameHolder.title = view.findViewById(R.id.txtFrameTitle);

            view.setTag(frameHolder);
        }
        else{
            frameHolder = (FrameCategoryHolder)view.getTag();
        }

        Picasso.get().load(frameIds[position]).into(frameHolder
                .image, null);

        // The count comes from frameIds, so titles needs at least as many entries, or this throws
        // ArrayIndexOutOfBoundsException.
        frameHolder.title.setText(titles[position]);
        return view;
    }

    public class FrameCategoryHolder{
        public ImageView image;
        public TextView title;
    }

    public FrameCategoryAdapter(Context context, int[] ids, String[] titles){

        frameIds = ids;
        this.titles = titles;
        inflater = LayoutInflater.from(context);
    }


}
