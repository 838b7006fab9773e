/*
 * Inflates a picture and a name into a FrameLayout and exposes both views so the caller fills
 * them; HomeActivity loads the image and sets the text.
 */
package cn.evvidor.haokan.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvidor.haokan.R;

/**
 * One page of a picture carousel: a picture with its name over it.
 */
public class TiltleAdvertisementView extends FrameLayout {
	private ImageView img;
	private TextView tvName;

	public TiltleAdvertisementView(Context context) {
		super(context);
		// Inflates into this view itself, so the layout's views become its children.
		View.inflate(context, R.layout.tiltle_advertisement_view, this);
		img = (ImageView) findViewById(R.id.advert_img);
		tvName = (TextView) findViewById(R.id.advert_name);
	}

	public ImageView getImg() {
		return img;
	}

	public TextView getTVname() {
		return tvName;
	}
}
