/*
 * Shows the game picker, where each of three modes can be chosen by tapping its image, its title
 * image or its button. The triangle and color modes both open GridScreen and differ only by the
 * GameHandler flag set after the launch. The matchup mode opens ImageMemoryGame without setting a
 * flag.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CategoryScreen extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_screen);
		ImageView imageLogo = (ImageView) findViewById(R.id.triangleImage);
		imageLogo.setOnClickListener(this);
		ImageView text = (ImageView) findViewById(R.id.tringleText);
		text.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.tringleButton);
		button.setOnClickListener(this);
		
		ImageView colorImage = (ImageView)findViewById(R.id.colorImage);
		colorImage.setOnClickListener(this);
		ImageView colorText = (ImageView)findViewById(R.id.colorText);
		colorText.setOnClickListener(this);
		Button colorButton = (Button)findViewById(R.id.colorButton);
		colorButton.setOnClickListener(this);
		
		ImageView matchupImage = (ImageView)findViewById(R.id.matchupImage);
		matchupImage.setOnClickListener(this);
		ImageView matchupText = (ImageView)findViewById(R.id.matchupText);
		matchupText.setOnClickListener(this);
		Button matchupButton = (Button)findViewById(R.id.matchupButton);
		matchupButton.setOnClickListener(this);

		adsLoad();
	}

	/*
	Implement ads in the screen
	 */
	private void adsLoad() {
		LinearLayout layout =(LinearLayout)findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(this, layout);
	}

	/*
		click call if user click on the elements is screen
	 */

	@Override
	public void onClick(View v) {

		RefrenceWraper.getRefrenceWraper(this).getGameHandler()
				.playSound();
		if (v.getId() == R.id.triangleImage || v.getId() == R.id.tringleText
				|| v.getId() == R.id.tringleButton) {
			// The flag is set after startActivity returns, which still comes before GridScreen is
			// created, because the launch is carried out later on the main thread.
			Intent intent = new Intent(CategoryScreen.this, GridScreen.class);
			startActivity(intent);
			//enable the triangle game mode
			RefrenceWraper.getRefrenceWraper(this).getGameHandler().TRINGLE_GAME = true;
			
		} else if (v.getId() == R.id.colorImage || v.getId()==R.id.colorText || v.getId()==R.id.colorButton) {
			Intent intent = new Intent(CategoryScreen.this, GridScreen.class);
			startActivity(intent);
			// Same launch as the triangle branch; only the flag differs, and neither flag is
			// cleared on this screen.
			RefrenceWraper.getRefrenceWraper(this).getGameHandler().COLOR_GAME = true;	
		}
		else if (v.getId() == R.id.matchupImage  || v.getId()==R.id.matchupText || v.getId()==R.id.matchupButton) {
			// Matchup opens a different activity and leaves both GameHandler flags as they were.
			Intent intent = new Intent(CategoryScreen.this, ImageMemoryGame.class);
			startActivity(intent);	
		}
	}
}
