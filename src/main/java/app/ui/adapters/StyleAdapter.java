/*
 * Fills the home grid with local style images first and then remote ad images from a JSON array.
 * Positions below the resource count show drawables; later positions are read from remoteItems and
 * loaded with Picasso. Views are reused through a holder stored as the tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradetra.inframesphotoeditor.R;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleAdapter extends BaseAdapter {
    public int[] resourceIds;
    public JSONArray remoteItems;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // The count is the sum of both sources, so 4 local ids and 3 remote items give 7 cells.
        return resourceIds.length + remoteItems.length();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed, so callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleViewHolder styleHolder;

        if(convertView == null){

            convertView = inflater.inflate(R.layout.adapter_style_category, null);

            styleHolder = new StyleViewHolder();

            styleHolder.image = convertView.findViewById(R.id.imgStyleImage);

            convertView.setTag(styleHolder);
        }
        else{
            styleHolder = (StyleViewHolder)convertView.getTag();
        }

        // With 4 local ids, position 5 reads remoteItems index 1.
        if(position < resourceIds.length){
            styleHolder.image.setImageResource(resourceIds[position]);
        }
        else{
            //load remotely
            try {
                JSONObject object = remoteItems.getJSONObject(position - resourceIds.length);
                // The "a_img" value is the image file name without the .png extension.
                Picasso.get().load("http://media-server.example/www/ad_img/img/" + object.getString("a_img") + ".png").into(styleHolder.image, null);

            } catch (JSONException e) {
                // If the JSON read fails, the image view keeps whatever it showed before, which
                // may be an earlier cell's image on a reused view.
                e.printStackTrace();
            }
        }

        return convertView;
    }

    public StyleAdapter(Context context, int[] stylesIds, JSONArray apps){
        resourceIds = stylesIds;
        remoteItems = apps;
        inflater = LayoutInflater.from(context);
    }

    public class StyleViewHolder{
        public ImageView image;
    }
}
