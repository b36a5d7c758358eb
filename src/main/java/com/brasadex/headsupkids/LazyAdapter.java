/*
 * Binds a list of string maps to list_row views: each map supplies a row's title, artist and
 * duration texts, tags on the row view and an icon chosen by the artist value. Rows reuse
 * convertView when one is given. getItem and getItemId both return the position, so getItem does
 * not give back the map.
 */
package com.brasadex.headsupkids;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter{

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so it is shared by every adapter and replaced by each constructor call.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data=data;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(this.activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row keeps its old texts and image until they are overwritten below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView title = (TextView)vi.findViewById(R.id.title); // title
        TextView artist = (TextView)vi.findViewById(R.id.artist); // artist name
        TextView duration = (TextView)vi.findViewById(R.id.duration); // duration
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image

        HashMap<String, String> category = data.get(position);
        
        // Setting all values in listview
        title.setText(category.get("title"));
        // Tags are keyed by view ids; the "" + prefix turns a missing value into the text "null".
        vi.setTag(R.id.title, "" + category.get("id"));
        vi.setTag(R.id.artist, "" + category.get("artist"));
        vi.setTag(R.id.list_image, "" + category.get("duration"));
        artist.setText(category.get("artist"));
        duration.setText(category.get("duration"));
        // Overwrites the list_image tag set above, so that tag ends up holding the title.
        vi.setTag(R.id.list_image, "" + category.get("title"));
        
        
        // Every map needs an artist value, or equalsIgnoreCase is called on null. A value other
        // than the six listed leaves the row's existing image, which for a recycled row is the
        // previous row's icon.
        if(category.get("artist").equalsIgnoreCase("tao"))
        {
        	thumb_image.setImageResource(R.drawable.person);
        }
        
        else if(category.get("artist").equalsIgnoreCase("bagay"))
        {
        	thumb_image.setImageResource(R.drawable.object);
        }
        
        else if(category.get("artist").equalsIgnoreCase("pagkain"))
        {
        	thumb_image.setImageResource(R.drawable.food);
        }
        
        else if(category.get("artist").equalsIgnoreCase("lugar"))
        {
        	thumb_image.setImageResource(R.drawable.place);
        }
        
        else if(category.get("artist").equalsIgnoreCase("hayop"))
        {
        	thumb_image.setImageResource(R.drawable.animal);
        }
        
        else if(category.get("artist").equalsIgnoreCase("super"))
        {
        	thumb_image.setImageResource(R.drawable.light_bulb);
        }
        
        return vi;
    }

 
}
