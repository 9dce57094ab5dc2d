/*
 * Runs a full-screen spray-painting screen: it builds its toolbar, the colour indicator and the
 * dialogs from code, and sends every image click to one onClick switch keyed on view ids. The
 * drawing state is shared through static fields, namely the DrawingPanel flags (sound,
 * paint_stars, leaks_mode, scelta, mBitmaps) and this class's two Paints. setCurrentPaint rebuilds
 * those Paints whenever the cap size or the colour changes. The options menu saves, shares, sets
 * the wallpaper, picks a background, opens the gallery or opens a web page. A shake picked up by
 * the accelerometer listener calls sv.ricarica().
 */
package com.galbelor.software.spraycans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The activity is its own click listener for every toolbar, cap and background image, and its own
 * colour-picker listener, so each new clickable view must get an id that onClick handles.
 */
public class Spraycan extends Activity implements View.OnClickListener, ColorPickerDialog.OnColorChangedListener {

	
	//Variables set
	
	static ImageView set_stars;
	/**
	 * Kept as a field so that case 86 can swap its icon when leak mode is toggled.
	 */
	ImageView set_leak;
	/**
	 * Kept as a field so that case 83 can swap its icon between sound on and sound off.
	 */
	ImageView set_sound;
	
	
	// my classes
	static Paint mPaint3;
	/**
	 * Companion to mPaint3, with a thinner stroke and more transparency; setCurrentPaint rebuilds
	 * both together, so they always share a colour.
	 */
	static Paint mPaintLeak;
	/**
	 * Has id 81, so tapping the indicator opens the colour picker.
	 */
	static ImageView indicatore_spray;
	FrameLayout fL1;
	/**
	 * Its background is set to the chosen colour in colorChanged, which gives a preview of the
	 * current paint colour.
	 */
	LinearLayout cont_indic;
	/**
	 * The panel instance that menu actions, toolbar clicks and the shake listener call into.
	 */
	DrawingPanel sv;
	DrawingThread thread;
	/**
	 * Static, so its icon can be swapped between undo, redo and no_undo from case 84.
	 */
	static ImageView undo;
	Intent socialIntent;
	
	//Variables
	static Editable name_of_saving;
	/**
	 * Flips on every undo click that is accepted and picks the icon shown. It starts false, so the
	 * first accepted undo shows the redo icon.
	 */
	static boolean und;
	/**
	 * Key under which the last picked colour is kept in the default shared preferences; case 81
	 * reads it and colorChanged writes it.
	 */
	private final String COLOR_PREFERENCE_KEY = "color";
	// red without alpha; the alpha is set in setCurrentPaint
	private int colorFin=0xFF0000;
	/**
	 * Screen size in pixels; each runtime-built button is sized as a fraction of it with integer
	 * division.
	 */
	int screen_width;
	static int screen_height;
	
	
	/**
	 * Holds only the most recently opened dialog. Cap clicks (ids 1-5) dismiss whatever it holds,
	 * which is correct because those ids exist only in the caps dialog.
	 */
	Dialog dialog;
	
	
    // dichiara shake
    private Shake mSensorListener;
    /**
     * Registered in onCreate and onResume and unregistered in onStop.
     */
    private SensorManager mSensorManager;
	
	// Paint costants
	int STROKE_WIDTH = 21; 
	/**
	 * Both defaults match the medium cap (case 3). The cap cases overwrite them, and
	 * setCurrentPaint reads them when it rebuilds the paints.
	 */
	int BLUR_INTENSITY=5;
	
	/**
	 * Builds the whole screen in order: panel, screen size, window flags, content view, toolbar,
	 * first paints, colour indicator, then the shake sensor.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

		sv = new DrawingPanel(this);
		
		// Taking screen resolution
		
		Display screen = getWindowManager().getDefaultDisplay();
		// Uses the pre-API-13 Display getters; every button size below depends on these two
		// values.
		screen_width = screen.getWidth();
		screen_height = screen.getHeight();
		
		
		//Set full screen mode with no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with the no-title request, this must run before setContentView, because
		// requesting a window feature after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		//Set main content view
		
		setContentView(R.layout.main);
		
        // Frame from the main layout that hosts a drawing surface.
        fL1 = (FrameLayout) findViewById(R.id.layout1);
        
        
        // The surface placed in the frame is a new DrawingPanel built on the application context,
        // separate from the sv instance created above.
        fL1.addView( new DrawingPanel(this.getApplicationContext()) );        
        
        
		//Set view with buttons
		
		LinearLayout cont_buttons = (LinearLayout) findViewById (R.id.container_button);
		// Holds the colour indicator; its background shows the chosen colour.
		cont_indic = (LinearLayout) findViewById(R.id.container_indicatore);

		
		// Each toolbar image gets this activity as its click listener and an id set below that
		// selects its case in onClick.
		ImageView set_clear = new ImageView(this);
		set_clear.setBackgroundResource(R.drawable.ico_clear_small);
		set_clear.setOnClickListener(this);
						
		ImageView set_caps = new ImageView(this);
		set_caps.setBackgroundResource(R.drawable.ico_caps);
		set_caps.setOnClickListener(this);
		
		set_sound = new ImageView(this);
		set_sound.setBackgroundResource(R.drawable.ico_sound_on);
		set_sound.setOnClickListener(this);
		
		set_stars = new ImageView(this);
		set_stars.setBackgroundResource(R.drawable.ico_paint);
		set_stars.setOnClickListener(this);
		
		undo = new ImageView(this);
		undo.setBackgroundResource(R.drawable.no_undo);
		undo.setOnClickListener(this);
	
		set_leak = new ImageView(this);
		set_leak.setBackgroundResource(R.drawable.ico_leaks_off);
		set_leak.setOnClickListener(this);
		
		// set ids
		
		set_clear.setId(80);
		// Ids: 80 clear, 81 indicator, 82 caps, 83 sound, 84 undo, 85 stars, 86 leak. They must
		// not clash with cap ids 1-5 or background ids 101-120, or one click would trigger another
		// case.
		set_caps.setId(82);
		set_sound.setId(83);
		undo.setId(84);
		set_stars.setId(85);
		set_leak.setId(86);
		
		// main params
		
		LinearLayout.LayoutParams main_but1 = new LinearLayout.LayoutParams ((screen_width/12),screen_height/8);
		// The sound button is slightly wider: on an 800-pixel-wide screen 800/12 gives 66 and
		// 800/11 gives 72.
		LinearLayout.LayoutParams main_but2 = new LinearLayout.LayoutParams ((screen_width/11),screen_height/8);
		
		 // Each button gets a 20-pixel right margin so icons don't touch.
		 main_but1.setMargins(0, 0, 20, 0);
		 main_but2.setMargins(0, 0, 20, 0);	
		
		 //Adding views to containers 
		 	 
		 cont_buttons.addView(undo, main_but1);
		 // The order of addView calls sets the left-to-right order: undo, clear, leak, stars,
		 // caps, sound.
		 cont_buttons.addView(set_clear, main_but1);
		 cont_buttons.addView(set_leak, main_but1);
		 cont_buttons.addView(set_stars, main_but1);
		 cont_buttons.addView(set_caps, main_but1);
		 cont_buttons.addView(set_sound, main_but2);
		 

		    
		    //Set first paint
		 setCurrentPaint() ;
		//SET INDICATORE
	
		indicatore_spray = new ImageView(this);
		// setCurrentPaint has already run at this point, so mPaint3 and mPaintLeak exist before
		// the user can draw or pick a colour.
		indicatore_spray.setBackgroundResource(R.drawable.indic_1);
		indicatore_spray.setOnClickListener(this);
		indicatore_spray.setId(81);
	
		// The indicator is one twelfth of the screen wide and one seventh high.
		cont_indic.addView(indicatore_spray, new ViewGroup.LayoutParams((screen_width/12),(screen_height/7)));		
		
		//AGITALO!
		
        // Chiama SensorListener e SensorManager
        mSensorListener = new Shake();
        // The listener is also registered again in onResume, which runs after onCreate when the
        // activity first starts.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
 
        // Register the listener
        mSensorManager.registerListener(mSensorListener, 
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        
     
        // Reload the spray can when the device is shaken
        mSensorListener.setOnShakeListener(new Shake.OnShakeListener() {
          public void onShake() {
          
        	  sv.ricarica();
          }
        });
	
		
		
	}	

		//END ON CREATE
	
	/**
	 *
	 * Options menu
	 * 
	 */
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Fills the options menu from R.menu.menu; returning true makes it show.
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	/**
	 * Returns true for every item, including ids that no case handles.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    
	    
	    case R.id.save:
	    	
	         // Only the save case checks sv for null; the other cases call it directly.
	         if (sv != null){
	     	    	
	     	    	
	     		   {	
	     			 dialog = new Dialog(this);

	     			dialog.setContentView(R.layout.dialog_save);
	     			dialog.setTitle("Insert name of image:");
	     			dialog.setCancelable(true);
	     			
	     			// Final so that the anonymous save listener can read the field's text when the
	     			// button is pressed.
	     			final EditText savename = (EditText) dialog.findViewById(R.id.savename);
	     			
	     		
	     			
	     			Button save_butt = (Button) dialog.findViewById(R.id.button_save);
	     			save_butt.setOnClickListener(new Button.OnClickListener () {

						public void onClick(View v) {
							// Keeps the live Editable in a static field rather than a String copy.
							// A length of zero takes the else branch, which saves nothing but
							// still closes the dialog.
							name_of_saving  =savename.getText();
							int lung = name_of_saving.length();
							
							if (lung>0) {

							
							// The toast and the log run right after this call without checking
							// whether writing the file worked.
							sv.saveScreenshot(name_of_saving);
							Toast.makeText(Spraycan.this, "File saved", Toast.LENGTH_SHORT).show();
							Log.i("makemachine",""+ lung + "q " + name_of_saving);
							dialog.dismiss();
							
							} else{
								 Toast.makeText(Spraycan.this, "Not saved. Plase insert a filename", Toast.LENGTH_SHORT).show();
									dialog.dismiss();

							}
							
						}
	     				
	     			});
	     			
	     			// Cancel only closes the dialog; nothing is saved or changed.
	     			Button canc_butt = (Button) dialog.findViewById(R.id.button_canc);
	     			 canc_butt.setOnClickListener(new Button.OnClickListener () {

 						public void onClick(View v) {
                          dialog.dismiss();
						}
 	     				
 	     			});
										

	     			dialog.show();
	     		
	     			
	     		
	     }
	         }
	    	  break;
	    case R.id.share:
	       {
	    	   
	    // The URI below is read from DrawingPanel.fileS right after this call returns, so the file
	    // to share must be stored in that static field by then.
	    sv.shareimages();
	
	  
	    socialIntent = new Intent(android.content.Intent.ACTION_SEND);
	  
	    Uri uri = Uri.fromFile(DrawingPanel.fileS);
		
		socialIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri); 
		// Declared as JPEG so the chooser lists only apps that accept images.
		socialIntent.setType("image/jpeg");
		
		// Shows a chooser on each share instead of using a default app.
		startActivity(Intent.createChooser(socialIntent, "Share with..."));


	
	       } break;
		   	    		  
	    case R.id.wallp:
	    { 
	    // Reads the fixed cache file named in the panel's cache folder; a wallpaper can only be
	    // set after that file has been written.
	    String image_to_set = sv.mCachePath +  "/" + "cache_image.jpg";
	    // decodeFile returns null when the file is missing or can't be decoded, which the null
	    // check below turns into the failure toast.
	    Bitmap bm = BitmapFactory.decodeFile(image_to_set);
	    
			try {
				// Null when there is no cache image yet; that is reported as a failure.
				if (bm == null) throw new FileNotFoundException(image_to_set);
				// Context.setWallpaper can throw IOException. The FileNotFoundException thrown
				// above is a subclass of it, so both failures reach the same catch.
				getApplicationContext().setWallpaper(bm);			
				Toast.makeText(Spraycan.this, "Wallpaper set", Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(Spraycan.this, "Wallpaper not set", Toast.LENGTH_LONG).show();
			

			} finally {
				// Runs on success and on failure, so the decoded bitmap's memory is freed either
				// way; the null guard covers a failed decode.
				if (bm != null) bm.recycle();	//delete the bitmap from memory
				Log.i("makemachine","libero!");
			}
	    

	    } break;
	    case R.id.background:
	    	
	    	
	    	 {
	    		 // Builds a new dialog each time the menu item is chosen, replacing whatever the
	    		 // dialog field held before.
	    		 dialog = new Dialog(this);

	    			dialog.setContentView(R.layout.dialog_background);
	    			dialog.setTitle("Choose a background");
	    			dialog.setCancelable(true);

	    		
	    			Button d_butt = (Button)dialog.findViewById(R.id.button_dialog);
	    			d_butt.setOnClickListener(new Button.OnClickListener () {

						public void onClick(View v) {
                          dialog.dismiss();
						}
	     				
	     			});
	    			
	    			
	    			// Container in dialog_background that receives the twenty thumbnails.
	    			LinearLayout back_cont = (LinearLayout) dialog.findViewById(R.id.container_background);

	    		
	    			// Each thumbnail uses this activity as its listener, so a tap goes to onClick
	    			// and is matched by the id set below.
	    			ImageView back01 = new ImageView(this);
	    			back01.setBackgroundResource(R.drawable.mn01);
	    			back01.setOnClickListener(this);
	    			
	    			ImageView back02 = new ImageView(this);
	    			back02.setBackgroundResource(R.drawable.mn02);
	    			back02.setOnClickListener(this);
	    			
	    			ImageView back03 = new ImageView(this);
	    			back03.setBackgroundResource(R.drawable.mn03);
	    			back03.setOnClickListener(this);
	    	
	    			ImageView back04 = new ImageView(this);
	    			back04.setBackgroundResource(R.drawable.mn04);
	    			back04.setOnClickListener(this);
	    			
	    			ImageView back05 = new ImageView(this);
	    			back05.setBackgroundResource(R.drawable.mn05);
	    			back05.setOnClickListener(this);
	    			
	    			ImageView back06 = new ImageView(this);
	    			back06.setBackgroundResource(R.drawable.mn06);
	    			back06.setOnClickListener(this);
	    			
	    			ImageView back07 = new ImageView(this);
	    			back07.setBackgroundResource(R.drawable.mn07);
	    			back07.setOnClickListener(this);
	    			
	    			ImageView back08 = new ImageView(this);
	    			back08.setBackgroundResource(R.drawable.mn08);
	    			back08.setOnClickListener(this);
	    			
	    			ImageView back09 = new ImageView(this);
	    			back09.setBackgroundResource(R.drawable.mn09);
	    			back09.setOnClickListener(this);
	    			
	    			ImageView back10 = new ImageView(this);
	    			back10.setBackgroundResource(R.drawable.mn10);
	    			back10.setOnClickListener(this);
	    			
	    			ImageView back11 = new ImageView(this);
	    			back11.setBackgroundResource(R.drawable.mn11);
	    			back11.setOnClickListener(this);
	    			
	    			ImageView back12 = new ImageView(this);
	    			back12.setBackgroundResource(R.drawable.mn12);
	    			back12.setOnClickListener(this);
	    			
	    			ImageView back13 = new ImageView(this);
	    			back13.setBackgroundResource(R.drawable.mn13);
	    			back13.setOnClickListener(this);
	    			
	    			ImageView back14 = new ImageView(this);
	    			back14.setBackgroundResource(R.drawable.mn14);
	    			back14.setOnClickListener(this);
	    			
	    			ImageView back15 = new ImageView(this);
	    			back15.setBackgroundResource(R.drawable.mn15);
	    			back15.setOnClickListener(this);
	    		
	    			ImageView back16 = new ImageView(this);
	    			back16.setBackgroundResource(R.drawable.mn16);
	    			back16.setOnClickListener(this);
	    			
	    			ImageView back17 = new ImageView(this);
	    			back17.setBackgroundResource(R.drawable.mn17);
	    			back17.setOnClickListener(this);
	    			
	    			ImageView back18 = new ImageView(this);
	    			back18.setBackgroundResource(R.drawable.mn18);
	    			back18.setOnClickListener(this);
	    			
	    			ImageView back19 = new ImageView(this);
	    			back19.setBackgroundResource(R.drawable.mn19);
	    			back19.setOnClickListener(this);
	    			
	    			ImageView back20 = new ImageView(this);
	    			back20.setBackgroundResource(R.drawable.mn20);
	    			back20.setOnClickListener(this);
	    			
	    			
	    			// The ids run from 101 to 120, and onClick turns them into DrawingPanel.scelta
	    			// values 1 to 20, which is the id minus 100.
	    			back01.setId(101);
	    			back02.setId(102);
	    			back03.setId(103);
	    			back04.setId(104);
	    			back05.setId(105);
	    			back06.setId(106);
	    			back07.setId(107);
	    			back08.setId(108);
	    			back09.setId(109);
	    			back10.setId(110);
	    			back11.setId(111);
	    			back12.setId(112);
	    			back13.setId(113);
	    			back14.setId(114);
	    			back15.setId(115);
	    			back16.setId(116);
	    			back17.setId(117);
	    			back18.setId(118);
	    			back19.setId(119);
	    			back20.setId(120);
	    			
	    			
	    			
	    			// Each thumbnail is one fifth of the screen in both directions; on 800x480
	    			// that is 160x96, with a 10-pixel left margin.
	    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams ((screen_width/5), (screen_height/5));
	    			lp.setMargins(10, 0, 0, 0);
	    		 
	    			back_cont.addView(back01, lp);
	    			back_cont.addView(back02, lp);
	    			back_cont.addView(back03, lp);
	    			back_cont.addView(back04, lp);
	    			back_cont.addView(back05, lp);
	    			back_cont.addView(back06, lp);
	    			back_cont.addView(back07, lp);
	    			back_cont.addView(back08, lp);
	    			back_cont.addView(back09, lp);
	    			back_cont.addView(back10, lp);
	    			back_cont.addView(back11, lp);
	    			back_cont.addView(back12, lp);
	    			back_cont.addView(back13, lp);
	    			back_cont.addView(back14, lp);
	    			back_cont.addView(back15, lp);
	    			back_cont.addView(back16, lp);
	    			back_cont.addView(back17, lp);
	    			back_cont.addView(back18, lp);
	    			back_cont.addView(back19, lp);
	    			back_cont.addView(back20, lp);
	    			
	    			dialog.show();
	    			
	    	 } break;
	    	 
	    case R.id.gallery:{
	    	 // Opens the SdcardImageDisplay activity; this screen stays on the back stack.
	    	 Intent i = new Intent(this, SdcardImageDisplay.class);
	         startActivity(i);
	         
	        break;
	         
	    }
	    	 
	 	    
	    case R.id.develop: {
	    	
	    	
	    	// Opens a store developer page with ACTION_VIEW, so the system picks the app that
	    	// shows it.
	    	Intent browserIntent =
	        	      new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/developer?pub=Sample+Dev"));
	        	    startActivity(browserIntent);

	    	
	    	break;
	    }
	    
	    
	    }
	    // The menu event is always reported as handled.
	    return true;
	}
	
	/** 
	 * Method to set current paint
	 */
 
	private void setCurrentPaint () {
	    
		 // Creates new Paint objects on every call rather than changing the old ones, so code that
		 // still holds an old reference keeps the old settings.
		 mPaint3 = new Paint();
		 mPaint3.setAntiAlias(true);
		 mPaint3.setMaskFilter(new BlurMaskFilter(BLUR_INTENSITY, BlurMaskFilter.Blur.NORMAL));
		 // setColor must come before setAlpha. setColor takes the alpha from the colour's top
		 // byte, which is 0 for the default colorFin, and setAlpha(238) then overrides it.
		 mPaint3.setColor(colorFin);
		 mPaint3.setAlpha(238);
		 mPaint3.setStyle(Paint.Style.STROKE);
		 
		 
		 mPaint3.setStrokeJoin(Paint.Join.ROUND);
		 mPaint3.setStrokeCap(Paint.Cap.ROUND);
		 // The ROUND join and cap together with the blur mask give soft, spray-like stroke ends at
		 // this width.
		 mPaint3.setStrokeWidth(STROKE_WIDTH);	
		 
		 
		 mPaintLeak = new Paint();
		 mPaintLeak.setAntiAlias(true);
		 // The leak blur is two less than the main blur. The caps set 3 to 9, so the leak radius
		 // runs from 1 (ultra-thin) to 7 (extra-fat).
		 mPaintLeak.setMaskFilter(new BlurMaskFilter(BLUR_INTENSITY-2, BlurMaskFilter.Blur.NORMAL));
		 mPaintLeak.setColor(colorFin);
		 // Alpha 190 is more transparent than the main stroke's 238.
		 mPaintLeak.setAlpha(190);
		 
		 mPaintLeak.setStyle(Paint.Style.STROKE);
		  
		 
		 mPaintLeak.setStrokeJoin(Paint.Join.ROUND);
		 mPaintLeak.setStrokeCap(Paint.Cap.ROUND);
		 // Integer division gives a fifth of the width: 21/5 is 4, 12/5 is 2 and 36/5 is 7.
		 mPaintLeak.setStrokeWidth(STROKE_WIDTH/5);	
		 
		  
	}
	
	
	/**
	 *
	 * Handles the main buttons, the caps and the backgrounds
	 * 
	 */
	
	
	public void onClick(View image) {
  
		// Dispatches on the view id. Views without an explicit id report View.NO_ID (-1), which
		// matches no case, so tapping them does nothing.
		switch (image.getId()) {
		
	
		
			// Each cap case sets width and blur first, then rebuilds the paints so they read the
			// new values, then closes the caps dialog.
			case 1:  STROKE_WIDTH = 12;
			         BLUR_INTENSITY = 3;
			         Toast.makeText(this, "Ultra-thin cap", Toast.LENGTH_SHORT).show();
					 setCurrentPaint();
					 dialog.dismiss();
			
							break;
			case 2:  STROKE_WIDTH = 17;
			         BLUR_INTENSITY = 4;
					 Toast.makeText(this, "Thin cap", Toast.LENGTH_SHORT).show();
					 setCurrentPaint();
					 dialog.dismiss();
	
					 break;
			case 3:  STROKE_WIDTH = 21;
			         BLUR_INTENSITY = 5;
					 Toast.makeText(this, "Medium cap", Toast.LENGTH_SHORT).show();
					 setCurrentPaint();
					 dialog.dismiss();
	
			         break;
			case 4:  STROKE_WIDTH = 28;
			         BLUR_INTENSITY = 7;
					 Toast.makeText(this, "Fat cap", Toast.LENGTH_SHORT).show();
					 setCurrentPaint();
					 dialog.dismiss();


			         break;
			case 5:  STROKE_WIDTH = 36;
					 Toast.makeText(this, "Extra-fat cap", Toast.LENGTH_SHORT).show();
					 BLUR_INTENSITY = 9;
					 setCurrentPaint();
					 dialog.dismiss();

			         break;
			         
     //SET BACKGROUND
			         
			case 101: DrawingPanel.scelta=1; sv.assegnasfondo();
			         break;
			         
			// Each background case stores id minus 100 in DrawingPanel.scelta before calling
			// assegnasfondo, so that call sees the new index; the background dialog stays open for
			// another pick.
			case 102: DrawingPanel.scelta=2; sv.assegnasfondo();
	                 break;

			case 103: DrawingPanel.scelta=3; sv.assegnasfondo();
	                 break;
	         
			case 104: DrawingPanel.scelta=4; sv.assegnasfondo();
			         break;
			         
			case 105: DrawingPanel.scelta=5; sv.assegnasfondo();
			         break;
			    	 	         
			case 106: DrawingPanel.scelta=6; sv.assegnasfondo();
			         break;
	         
			case 107: DrawingPanel.scelta=7; sv.assegnasfondo();
			         break;
	         
			case 108: DrawingPanel.scelta=8; sv.assegnasfondo();
			         break;
	         
			case 109: DrawingPanel.scelta=9; sv.assegnasfondo();
			         break;
	         
			case 110: DrawingPanel.scelta=10; sv.assegnasfondo();
			         break;
			         
			case 111: DrawingPanel.scelta=11; sv.assegnasfondo();
			         break;
			         
			case 112: DrawingPanel.scelta=12; sv.assegnasfondo();
			         break;
			         
			case 113: DrawingPanel.scelta=13; sv.assegnasfondo();
			         break;
			         
			case 114: DrawingPanel.scelta=14; sv.assegnasfondo();
			         break;
			         
			case 115: DrawingPanel.scelta=15; sv.assegnasfondo();
			         break;
			         
			case 116: DrawingPanel.scelta=16; sv.assegnasfondo();
			         break;
			         
			case 117: DrawingPanel.scelta=17; sv.assegnasfondo();
			         break;
			         
			case 118: DrawingPanel.scelta=18; sv.assegnasfondo();
			         break;
			         
			case 119: DrawingPanel.scelta=19; sv.assegnasfondo();
			         break;
			         
			case 120: DrawingPanel.scelta=20; sv.assegnasfondo();
			         break;
			         
	         
			case 80: //Delete button
					// The clear button calls sv.redraw().
					sv.redraw();
							break;

			case 81: //Custom color
									
					// Restore preferences
				    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				    // Uses white when no colour has been stored yet, for example on first use.
				    int color = settings.getInt(COLOR_PREFERENCE_KEY, Color.WHITE);
				    
				    // This activity is passed both as the context and as the listener, so a chosen
				    // colour comes back through colorChanged; the stored colour fills both colour
				    // arguments.
				    ColorPickerDialog d = new ColorPickerDialog(this, this, null, color, color);		    
				    d.show();					
									
							break;

			// Replaces the dialog field, so the cap cases 1-5 dismiss this dialog.
			case 82: dialog = new Dialog(this);

					dialog.setContentView(R.layout.dialog_caps);
					dialog.setTitle("Caps chooser");
					dialog.setCancelable(true);
			
	         
					//SET LAYOUTS

			        ImageView img = new ImageView(this);	
					img.setBackgroundResource(R.drawable.thin1);
					img.setOnClickListener(this);
					
					ImageView img2 = new ImageView(this);
					img2.setBackgroundResource(R.drawable.thin2);
					img2.setOnClickListener(this);
					
					ImageView img3 = new ImageView(this);
					img3.setBackgroundResource(R.drawable.med);
					img3.setOnClickListener(this);
					
					ImageView img4 = new ImageView(this);
					img4.setBackgroundResource(R.drawable.fat);
					img4.setOnClickListener(this);
					
					ImageView img5 = new ImageView(this);
					img5.setBackgroundResource(R.drawable.xfat);
					img5.setOnClickListener(this);
			
					// The spruzzo images get the click listener but no id, so taps on them match
					// no case and only the img views (ids 1-5) pick a cap.
					ImageView spruzzo01 = new ImageView(this);
					spruzzo01.setBackgroundResource(R.drawable.wr_ultrathin);
					spruzzo01.setOnClickListener(this);
			
					ImageView spruzzo02 = new ImageView(this);
					spruzzo02.setBackgroundResource(R.drawable.wr_thin);
					spruzzo02.setOnClickListener(this);
			
					ImageView spruzzo03 = new ImageView(this);
					spruzzo03.setBackgroundResource(R.drawable.wr_medium);
					spruzzo03.setOnClickListener(this);
			
					ImageView spruzzo04 = new ImageView(this);
					spruzzo04.setBackgroundResource(R.drawable.wr_fat);
					spruzzo04.setOnClickListener(this);
			
					ImageView spruzzo05 = new ImageView(this);
					spruzzo05.setBackgroundResource(R.drawable.wr_xfat);
					spruzzo05.setOnClickListener(this);
			
			
			
					img.setId(1);
					img2.setId(2);
					img3.setId(3);
					img4.setId(4);
					img5.setId(5);
			

			 
					LinearLayout llcontainer = (LinearLayout) dialog.findViewById(R.id.container_caps);
					// Cap icons are one ninth of the width and one sixth of the height; the
					// spruzzo previews below share the width but are one third of the height.
					LinearLayout.LayoutParams cap = new LinearLayout.LayoutParams ((screen_width/9), (screen_height/6));
			
					 
					llcontainer.addView(img, cap);
					llcontainer.addView(img2, cap);
					llcontainer.addView(img3, cap);
					llcontainer.addView(img4, cap);
					llcontainer.addView(img5, cap);

					LinearLayout llcontainer2 = (LinearLayout) dialog.findViewById(R.id.container_img);
					LinearLayout.LayoutParams spruz = new LinearLayout.LayoutParams ((screen_width/9), (screen_height/3));
			
					
					llcontainer2.addView(spruzzo01, spruz);
					llcontainer2.addView(spruzzo02, spruz);
					llcontainer2.addView(spruzzo03, spruz);
					llcontainer2.addView(spruzzo04, spruz);
					llcontainer2.addView(spruzzo05, spruz);	
			
					dialog.show();
	
							break;
	         
					
			case 83:
		
				{
				 // Toggles the shared DrawingPanel.sound flag and shows the icon for the new
				 // state; the else-if is simply the opposite branch.
				 if (DrawingPanel.sound) {
					
					 set_sound.setBackgroundResource(R.drawable.ico_sound_off); 
					 DrawingPanel.sound=false;
				
				        }
			
				 else if (!DrawingPanel.sound) {

					 set_sound.setBackgroundResource(R.drawable.ico_sound_on);
					 DrawingPanel.sound=true;
				 }
				}
						break;
			
				
			case 84:{
	         	
				// Undo runs only when more than one bitmap is stored. With zero or one nothing
				// happens, and the icon and und stay as they are.
				if (DrawingPanel.mBitmaps.size() >1 ) {
				sv.undo();
				// Each accepted undo flips und, so the icon alternates between redo and undo.
				if (!und){
					
					undo.setBackgroundResource(R.drawable.redo);
					und = true;
					}
			
				else if (und) {		
				undo.setBackgroundResource(R.drawable.undo);
				und = false;
				} 
			} }
				break;
			case 85:{
		
				
				// Toggles star painting in DrawingPanel and swaps the icon to match the new state.
				if (!DrawingPanel.paint_stars) {
					
					set_stars.setBackgroundResource(R.drawable.ico_star);
					DrawingPanel.paint_stars = true;
					} else if (DrawingPanel.paint_stars) {
					set_stars.setBackgroundResource(R.drawable.ico_paint);
					DrawingPanel.paint_stars = false;
					}
				
			}
			
				break;
			
			case 86:{
				// Toggles leak mode in DrawingPanel and swaps the icon between on and off.
				if (!DrawingPanel.leaks_mode) {
					
					set_leak.setBackgroundResource(R.drawable.ico_leaks_on);
					DrawingPanel.leaks_mode = true;
					} else if (DrawingPanel.leaks_mode) {
						set_leak.setBackgroundResource(R.drawable.ico_leaks_off);
					DrawingPanel.leaks_mode = false;
					}
			}
				break;
				
		} //END SWITCH
		
	}

	/**
	 * Called back by the colour picker. It stores the colour first so the next case 81 opens with
	 * it, then rebuilds both paints and refreshes the indicator.
	 */
	public void colorChanged(String key, int color){
	    
		SharedPreferences settings  = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor prefEditor = settings.edit();
	    // commit() writes the preference to disk before returning.
	    prefEditor.putInt(COLOR_PREFERENCE_KEY, color).commit();
	     
	    colorFin = color;
	    setCurrentPaint();
	    // The indicator container shows the raw colour, including whatever alpha byte the picker
	    // returned.
	    cont_indic.setBackgroundColor(colorFin);
	    
	}
	

	
	//SENSOR MANAGER
	
	    @Override
	    protected void onResume() {
	      // Registers the accelerometer listener again after the activity comes back to the front.
	      super.onResume();
	      mSensorManager.registerListener(mSensorListener, 
	          mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
	          SensorManager.SENSOR_DELAY_UI);
	    }

	    @Override
	    protected void onStop() {
	      // Unregisters in onStop, so shakes are ignored while the activity is not visible.
	      mSensorManager.unregisterListener(mSensorListener);
	      super.onStop();
	    }
	    
	    @Override
		  public void onStart() {
			// Only calls the superclass; there is no extra start-up work.
			super.onStart();
					
		  }


}
