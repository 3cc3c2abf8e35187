/*
 * Adapts a list of Category items to grid cells that show an image and a title. getView reuses a
 * recycled cell through a ViewHolder kept in the cell's tag. It then picks the image by testing
 * the lowercased category name against a chain of keywords in a fixed order, and the first keyword
 * found anywhere in the name wins. A name that matches no keyword falls back to the launcher icon,
 * and the title is the category name as given.
 */
package com.galvavia.tv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavia.tv.Model.Category;

import java.util.List;

// this class is adopter of Category grid view
public class CustomGridAdopter extends ArrayAdapter<Category> {

    /**
     * Kept to look up the layout inflater in getView.
     */
    Context context;

    /**
     * resourceId goes only to the ArrayAdapter base class; getView always inflates
     * category_grid_items itself.
     */
    public CustomGridAdopter(Context context, int resourceId,
                             List<Category> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /**
     * Caches a cell's two child views so a recycled cell skips findViewById.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView txtTitle;
    }

    /**
     * Returns the cell for a position. With a null convertView, a new cell is inflated and tagged
     * with a new holder; otherwise the recycled cell's holder is reused. Both the image and the
     * text are always overwritten, because a recycled cell still shows its previous item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Category rowItem = getItem(position);
        ViewHolder holder;
        // The inflater is fetched on every call, even for a recycled cell that does not use it.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_grid_items, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.catname);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            // The tag keeps the holder so the else branch can take it back on reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }




        //***************picks the flag or icon from keywords in the category name start****************
        if (rowItem.name.toLowerCase().contains("bein")) {
            // Matches are substrings of the lowercased name, tested top to bottom, so the order
            // settles any overlap: "BeIN Sports HD" becomes "bein sports hd" and hits "bein" here
            // before the later "sport" test.
            holder.imageView.setImageResource(R.mipmap.beinsport);
        }else if (rowItem.name.toLowerCase().contains("africa")) {
            // "africa" is tested before "arabic", so a name containing both gets the Africa image.
            holder.imageView.setImageResource(R.mipmap.africa);
        }
        else if (rowItem.name.toLowerCase().contains("arabic")) {
            holder.imageView.setImageResource(R.mipmap.arabic);
        } else if (rowItem.name.toLowerCase().contains("afghan")) {
            holder.imageView.setImageResource(R.mipmap.afghan);
        } else if (rowItem.name.toLowerCase().contains("albania")) {
            holder.imageView.setImageResource(R.mipmap.albania);
        } else if (rowItem.name.toLowerCase().contains("pakistan")) {
            holder.imageView.setImageResource(R.mipmap.pakistan);
        } else if(rowItem.name.toLowerCase().contains("india")||rowItem.name.toLowerCase().contains("hind")){
            // "india" or "hind" selects this image, so "Hindi Movies" stops here and never reaches
            // the later "movie" test.
            holder.imageView.setImageResource(R.mipmap.indian);
        }else if (rowItem.name.toLowerCase().contains("bang")) {
            holder.imageView.setImageResource(R.mipmap.bangladesh);
        } else if (rowItem.name.toLowerCase().contains("belgium")) {
            holder.imageView.setImageResource(R.mipmap.belgium);
        } else if (rowItem.name.toLowerCase().contains("brazil")) {
            holder.imageView.setImageResource(R.mipmap.brazil);
        } else if (rowItem.name.toLowerCase().contains("canada")) {
            holder.imageView.setImageResource(R.mipmap.canada);
        }else if (rowItem.name.toLowerCase().contains("denmark")) {
            holder.imageView.setImageResource(R.mipmap.denmark);
        }else if (rowItem.name.toLowerCase().contains("ex-yu")) {
            holder.imageView.setImageResource(R.mipmap.ex_yu);
        }else if (rowItem.name.toLowerCase().contains("france")) {
            holder.imageView.setImageResource(R.mipmap.france);
        }else if (rowItem.name.toLowerCase().contains("greece")) {
            holder.imageView.setImageResource(R.mipmap.greece);
        }else if (rowItem.name.toLowerCase().contains("germ")) {
            // The stem "germ" matches any name containing those letters, such as "german" or
            // "germany".
            holder.imageView.setImageResource(R.mipmap.grmany);
        }else if (rowItem.name.toLowerCase().contains("iran")) {
            holder.imageView.setImageResource(R.mipmap.iran);
        }else if (rowItem.name.toLowerCase().contains("itali")) {
            // "itali" covers names like "italian"; "italy" does not contain it and is caught
            // further down with the same image.
            holder.imageView.setImageResource(R.mipmap.italian);
        }else if (rowItem.name.toLowerCase().contains("japan")) {
            holder.imageView.setImageResource(R.mipmap.japan);
        }else if (rowItem.name.toLowerCase().contains("kurdish")) {
            holder.imageView.setImageResource(R.mipmap.kurdish);
        }else if (rowItem.name.toLowerCase().contains("latino")) {
            holder.imageView.setImageResource(R.mipmap.latino);
        }else if (rowItem.name.toLowerCase().contains("macedonia")) {
            holder.imageView.setImageResource(R.mipmap.macedonia);
        }else if (rowItem.name.toLowerCase().contains("malta")) {
            holder.imageView.setImageResource(R.mipmap.malta);
        }else if (rowItem.name.toLowerCase().contains("moldova")) {
            holder.imageView.setImageResource(R.mipmap.moldova);
        }else if (rowItem.name.toLowerCase().contains("nepal")) {
            holder.imageView.setImageResource(R.mipmap.nepal);
        }else if (rowItem.name.toLowerCase().contains("netherland")) {
            holder.imageView.setImageResource(R.mipmap.netherland);
        }else if (rowItem.name.toLowerCase().contains("nova")) {
            holder.imageView.setImageResource(R.mipmap.nova);
        }else if (rowItem.name.toLowerCase().contains("osn")) {
            // Any name containing the three letters "osn" anywhere gets this image.
            holder.imageView.setImageResource(R.mipmap.osn);
        }else if (rowItem.name.toLowerCase().contains("philippine")||rowItem.name.toLowerCase().contains("phillippines")) {
            holder.imageView.setImageResource(R.mipmap.philippine);
        }else if (rowItem.name.toLowerCase().contains("poland")) {
            holder.imageView.setImageResource(R.mipmap.poland);
        }else if (rowItem.name.toLowerCase().contains("portugal")) {
            holder.imageView.setImageResource(R.mipmap.purtugal);
        }else if (rowItem.name.toLowerCase().contains("romania")) {
            holder.imageView.setImageResource(R.mipmap.romania);
        }else if (rowItem.name.toLowerCase().contains("russia")) {
            holder.imageView.setImageResource(R.mipmap.russia);
        }else if (rowItem.name.toLowerCase().contains("singapore")) {
            holder.imageView.setImageResource(R.mipmap.singapore);
        }
        else if (rowItem.name.toLowerCase().contains("sky")) {
            // "sky" comes before "movie" and "sport": "Sky Movies" becomes "sky movies" and hits
            // "sky" first, so it shows sky_uk rather than movies.
            holder.imageView.setImageResource(R.mipmap.sky_uk);
        }
        else if (rowItem.name.toLowerCase().contains("scandin")) {
            // Names with "scandin" use the greece image, the same resource used for the "greece"
            // and "greek" tests.
            holder.imageView.setImageResource(R.mipmap.greece);
        }

        else if (rowItem.name.toLowerCase().contains("usa")) {
            holder.imageView.setImageResource(R.mipmap.usa);
        } else if (rowItem.name.toLowerCase().contains("spain")) {
            holder.imageView.setImageResource(R.mipmap.spain);
        } else if (rowItem.name.toLowerCase().contains("movie")) {
            holder.imageView.setImageResource(R.mipmap.movies);
        } else if (rowItem.name.toLowerCase().contains("music")) {
            holder.imageView.setImageResource(R.mipmap.music);
        } else if (rowItem.name.toLowerCase().contains("entertainment")) {
            holder.imageView.setImageResource(R.mipmap.entertainment);
        } else if (rowItem.name.toLowerCase().contains("documen")) {
            holder.imageView.setImageResource(R.mipmap.documentry);
        }else if (rowItem.name.toLowerCase().contains("vip")) {
            holder.imageView.setImageResource(R.mipmap.vip);
        }
        else if (rowItem.name.toLowerCase().contains("sport")) {
            // The generic "sport" test comes after every earlier keyword, so only names such as
            // "Sports Extra", which contain none of them, reach it.
            holder.imageView.setImageResource(R.mipmap.sports);
        }


        else if (rowItem.name.toLowerCase().contains("qatar")) {
            holder.imageView.setImageResource(R.mipmap.qatar);
        }else if (rowItem.name.toLowerCase().contains("uk")) {
            // "uk" is tested late: "UK News" becomes "uk news", passes every earlier keyword and
            // stops here with the flag image, never reaching "news".
            holder.imageView.setImageResource(R.mipmap.flag);
        } else if (rowItem.name.toLowerCase().contains("malt")) {
            // "malta" was tested earlier, so this catches only names that contain "malt" but not
            // "malta", such as "maltese".
            holder.imageView.setImageResource(R.mipmap.malta);
        } else if (rowItem.name.toLowerCase().contains("chin")) {
            holder.imageView.setImageResource(R.mipmap.china);
        } else if (rowItem.name.toLowerCase().contains("bulg")) {
            holder.imageView.setImageResource(R.mipmap.bulgariya);
        } else if (rowItem.name.toLowerCase().contains("sri")) {
            holder.imageView.setImageResource(R.mipmap.srilanka);
        } else if (rowItem.name.toLowerCase().contains("thai")) {
            holder.imageView.setImageResource(R.mipmap.thailand);
        } else if (rowItem.name.toLowerCase().contains("greek")) {
            holder.imageView.setImageResource(R.mipmap.greece);
        } else if (rowItem.name.toLowerCase().contains("turk")) {
            holder.imageView.setImageResource(R.mipmap.turkish);
        } else if (rowItem.name.toLowerCase().contains("italy")) {
            holder.imageView.setImageResource(R.mipmap.italian);
        } else if (rowItem.name.toLowerCase().contains("adult")) {
            // Names containing "adult" get the launcher icon, the same image as the fallback.
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        else if (rowItem.name.toLowerCase().contains("norway")) {
            holder.imageView.setImageResource(R.mipmap.norway);
        }

        else if (rowItem.name.toLowerCase().contains("isra")) {
            holder.imageView.setImageResource(R.mipmap.israiel);
        } else if (rowItem.name.toLowerCase().contains("news")) {
            // "news", "kid" and "islam" are tested last, so any earlier keyword in the same name
            // takes precedence.
            holder.imageView.setImageResource(R.mipmap.news);
        } else if (rowItem.name.toLowerCase().contains("kid")) {
            holder.imageView.setImageResource(R.mipmap.kids);
        } else if (rowItem.name.toLowerCase().contains("islam")) {
            holder.imageView.setImageResource(R.mipmap.islamic);
        }else {

            // Reached only when no keyword matched, such as for an empty name.
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        //***************picks the flag or icon from keywords in the category name end****************
        holder.txtTitle.setText(rowItem.name);
        // The title uses the name as given, not the lowercased copy.
        return convertView;
    }
}
