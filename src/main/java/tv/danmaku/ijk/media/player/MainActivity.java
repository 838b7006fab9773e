/*
 * Home screen whose button starts MyPlayer and which receives Repacker's init and advert
 * callbacks. onCreate initialises the Repacker singleton before wiring the button. When
 * onIniSuccess is delivered, it requests an advert for a space id.
 */
package tv.danmaku.ijk.media.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.evvidor.haokan.R;

import com.tea.repack.sdk.Repacker;

/**
 * Home screen with one button that opens the MyPlayer screen; it also receives the Repacker init
 * and advert callbacks.
 */
public class MainActivity extends Activity implements View.OnClickListener,Repacker.IniListener,Repacker.AdvertListener{

	private Activity context;
	private Button player_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		context=this;
		// Called on every onCreate, so recreating the activity repeats the initialisation.
		Repacker.getInstance(this).ini("YOUR_APP_ID", "10000", "YOUR_USER_ID", "YOUR_APP_SECRET");


	player_btn=	(Button)findViewById(R.id.player_btn);
	player_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==player_btn){
			startActivity(new  Intent(MainActivity.this, MyPlayer.class));
		}
	}

	@Override
	public void onIniSuccess() {
		// new Handler() binds to the looper of the thread running this callback, so the advert
		// request runs on that thread's next loop pass.
		new Handler().post(new Runnable() {
			public void run() {
				Log.e("PlayerDemo", "onIniSuccess");
				String spaceId = "YOUR_SPACE_ID";
				Repacker.getInstance(context).requestAdvert(context,spaceId, "", "退出此广告可能会影响后续流程！");
			}
		});
	}

	@Override
	public void onAdvertFinish() {

	}

	@Override
	public void onAdvertPause() {

	}

}
