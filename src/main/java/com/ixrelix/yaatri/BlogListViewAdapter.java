/*
 * Renders BlogListItem entries into blog_list_item rows. getView reuses recycled row views through
 * a ViewHolder kept in each view's tag. On every call it reads the base text size from the
 * "settings" preferences and picks a font by the language field. It then binds the text, title and
 * image, and uses the item's flag to choose between showing the image or a progress bar.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BlogListViewAdapter extends ArrayAdapter<BlogListItem> {
	SharedPreferences settings;
	String language = "english";
	boolean selectedFlag = false;
	Typeface tf;
	float baseTextSize = 24f;
	double languageOffset = 0.1;
	double textSizeMultiplier = 0.7;
	double textSizeMultiplierSmall = 0.7;
	double baseTextSizeMultiplier = textSizeMultiplier;

	Context context;

	private class ViewHolder {
		TextView blogText;
		ImageView blogImage;
		ProgressBar progress;
		TextView locationTitle;
	}

	List<BlogListItem> valuesListItem;

	public BlogListViewAdapter(Context context, int id, List<BlogListItem> values) {
		super(context, id, values);
		// getView reads rows from this copy, so items added to or removed from the passed list
		// later are not seen, though the item objects themselves are shared.
		this.valuesListItem = new ArrayList<BlogListItem>(values);
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
	    LayoutInflater mInflater = (LayoutInflater)
	        context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    ViewHolder holder;
	    final BlogListItem listItem = valuesListItem.get(position);
	    
	       
		// Only new rows are inflated and have their children looked up; recycled rows carry their
		// holder in the tag, which saves repeated findViewById calls.
		if(view == null) {

			
		    view = mInflater.inflate(R.layout.blog_list_item, null);
		    holder = new ViewHolder();
		    holder.blogText = (TextView) view.findViewById(R.id.blog_item_text);
			holder.blogImage = (ImageView) view.findViewById(R.id.blog_item_image);
			holder.progress = (ProgressBar) view.findViewById(R.id.image_progress);
			holder.locationTitle = (TextView) view.findViewById(R.id.blog_location_title);
		    view.setTag( holder );
		    
		} else {
		    holder = (ViewHolder) view.getTag();
		}
		settings = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		baseTextSize = settings.getFloat("baseTextSize", 24f);
		// Hindi and Marathi use the Mangal font and raise textSizeMultiplier by 0.1 to 0.8; every
		// other value uses Roboto Light.
		switch (language) {
		case "english":
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		case "hindi":
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier+ languageOffset;
			break;
		case "marathi":
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/mangal.ttf");
			textSizeMultiplier = baseTextSizeMultiplier + languageOffset;
			break;
		default:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Light.ttf");
			break;
		}
		
		
		holder.blogText.setTypeface(tf);
		// Blog text size is baseTextSize × 0.7, so the default 24 gives 16.8.
		holder.blogText.setTextSize((float) (baseTextSize * textSizeMultiplierSmall));
		holder.blogText.setText(listItem.getBlogText());
		holder.locationTitle.setTypeface(tf);
		holder.locationTitle.setText(listItem.getLocationTitle());
		holder.blogImage.setImageBitmap(listItem.getBlogImage());
		// Because row views are recycled, both branches set both visibilities, so a reused row
		// never keeps the previous item's image or spinner state.
		if(listItem.getFlag() == 0){
			holder.blogImage.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
		}
		else{
			holder.blogImage.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.GONE);
		}
		
		return view;
	}

}
