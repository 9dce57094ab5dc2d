/*
 * A SurfaceView spray-painting canvas: touches build a stroke Path plus an optional drip Path, and
 * onDraw layers them, with any star bitmaps, over the flattened image in temp_cache. On each
 * finger lift, conservazione renders the frame offscreen into temp_cache, writes it to
 * cache_image.jpg and files it in a two-slot undo list. The constructor reads that file back into
 * last so a new panel resumes the old picture, and saveScreenshot and shareimages export copies of
 * the same file. Much state is static and shared with Spraycan; flags such as clear and undo are
 * set by one call and consumed by the next onDraw.
 */
package com.galbelor.software.spraycans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Environment;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

class DrawingPanel extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Last touch position, refreshed by getCoords on every event; drips and stars are placed from
	 * it.
	 */
	float currentX;
	float currentY;
	static boolean paint_stars = false;
	private SoundManager mSoundManager;
	int xTotal;
	int yTotal;
	/**
	 * Drawable id chosen by sceltasfondo from scelta; a scelta outside 1–20 leaves it unchanged.
	 */
	static int sfondo;
	static int scelta;
	/**
	 * Image decoded from the cache file at construction, or null when none could be read, in which
	 * case onDraw applies the chosen background instead.
	 */
	static Bitmap last;
	Bitmap bitmap;
	Bitmap _background;
	Bitmap temp ;
	Bitmap temp_cache;
	/**
	 * Set by redraw; the next onDraw repaints the background into temp_cache, saves the cache and
	 * resets it.
	 */
	static boolean clear;
	private DrawingThread _thread;
	public static Path path2 = new Path (); // colata
	/**
	 * Flips 1, 0, 1, … at each stroke start; picks which mBitmaps slot saveUndo fills and which
	 * slot onDraw restores.
	 */
	static int counterUndo =0;
	public static File fileS;
	static boolean leaks_mode;
	static boolean assigned; 
	static boolean undo; 
	static boolean sound;
	/**
	 * Move events a full can allows; each ACTION_MOVE adds one to carica_can.
	 */
	int max_can = 900;
	Bitmap stars;
	String mScreenshotPath = Environment.getExternalStorageDirectory() + "/ASpraypaint";
	String mScreenshotShared = Environment.getExternalStorageDirectory() + "/ASpraypaint/shared";
	String mCachePath = Environment.getExternalStorageDirectory() + "/ASpraypaint/cache";
	/**
	 * mBitmaps holds undo snapshots, which saveUndo keeps to at most two; starsArray holds the
	 * scaled stars of the current stroke.
	 */
	static ArrayList <Bitmap> mBitmaps, starsArray;
	static ArrayList <Path> _graphics;
	public static Path path = new Path ();
	/**
	 * Stream id from playLoopedSound, kept so ACTION_UP or an empty can can stop that loop.
	 */
	int counterStream = 0;
	int lunghezza_colata;
	int larghezza_colata;

	public DrawingPanel(Context context) {
		super(context);

		if (BuildConfig.DEBUG) Log.i("makemachine", "START PANEL");
		starsArray = new ArrayList<Bitmap>();
		mBitmaps =  new ArrayList<Bitmap>();
		_graphics = new ArrayList<Path>();
		yTotal = getHeight();
		xTotal = getWidth();
		// Same file saveCache writes, so the last painting reappears when a panel is created.
		String image_cache = mCachePath+"/"+"cache_image.jpg";
		last = BitmapFactory.decodeFile(image_cache);
		getHolder().addCallback(this);
		// Made here but started only in surfaceCreated.
		_thread = new DrawingThread(getHolder(), this);		
		resumed = true;
		sound = true;
		assigned = false;
		undo = false;
		// 9 selects w09 as the default background.
		scelta = 9;
		sceltasfondo();

		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getContext());
		mSoundManager.addSound(1, R.raw.spray_two);	
		mSoundManager.addSound(2, R.raw.spray_shake);	
	}

	/**
	 * Paint used so far; 0 is a full can, max_can an empty one.
	 */
	static int carica_can = 0;
	static boolean resumed; //al primo disegno carica l'immagine in cache oppure assegna lo sfondo



	public void getCoords (MotionEvent event){
		currentX = event.getX();
		currentY = event.getY();
	}

	
	/**
	 * Refills the can: plays the shake clip when sound is on, zeroes the counter and shows the
	 * full indicator.
	 */
	public void ricarica (){
		if (sound==true){
			mSoundManager.playSound(2);
		}
		carica_can=0;
		Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_1);
	}
	/**
	 * The checks run in order, so the last one that holds sets the image. With max_can 900 the
	 * steps are >180, >450, >675, >750 and exactly 900; carica_can 700 passes the first three and
	 * ends on indic_4.
	 */
	public void grafica_spray_residuo (){
		 if (carica_can>max_can/5){
		 Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_2);
		 }
		 if (carica_can>max_can/2){
		 Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_3);
		 }
		 if (carica_can>max_can/2+max_can/4){
		 Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_4);
		 }
		 if (carica_can>max_can/2+max_can/3){
		 Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_5);
		 }
		 if (carica_can==max_can){
		 Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_6);
		 }
	}

	public void sceltasfondo(){
		if (scelta==1){sfondo=R.drawable.w01;}
		else if (scelta==2){sfondo=R.drawable.w02;}
		else if (scelta==3){sfondo=R.drawable.w03;}
		else if (scelta==4){sfondo=R.drawable.w04;}
		else if (scelta==5){sfondo=R.drawable.w05;} 
		else if (scelta==6){sfondo=R.drawable.w06;}
		else if (scelta==7){sfondo=R.drawable.w07;}
		else if (scelta==8){sfondo=R.drawable.w08;}
		else if (scelta==9){sfondo=R.drawable.w09;}
		else if (scelta==10){sfondo=R.drawable.w10;} 
		else if (scelta==11){sfondo=R.drawable.w11;}
		else if (scelta==12){sfondo=R.drawable.w12;}
		else if (scelta==13){sfondo=R.drawable.w13;}
		else if (scelta==14){sfondo=R.drawable.w14;}
		else if (scelta==15){sfondo=R.drawable.w15;} 
		else if (scelta==16){sfondo=R.drawable.w16;}
		else if (scelta==17){sfondo=R.drawable.w17;}
		else if (scelta==18){sfondo=R.drawable.w18;}
		else if (scelta==19){sfondo=R.drawable.w19;}
		else if (scelta==20){sfondo=R.drawable.w20;} 

		// Clearing assigned lets onDraw apply the new choice when no cached image exists.
		assigned=false;
	}

	public void assegnasfondo(){

		sceltasfondo();
		if (BuildConfig.DEBUG) Log.i("makemachine", "metodo assegna_sfondo");
		// The decoded image is not drawn here; redraw sets clear, so the next onDraw paints the
		// background.
		_background = BitmapFactory.decodeResource(getResources(), sfondo);
		redraw();
	}

	/**
	 * Resets undo history, star mode, the can level and the indicators; the canvas itself is
	 * repainted by the next onDraw through clear.
	 */
	public void redraw(){
		Spraycan.indicatore_spray.setBackgroundResource(R.drawable.indic_1);

		if (BuildConfig.DEBUG) Log.i("makemachine", "metodo redraw");
		clear=true;
		Spraycan.undo.setBackgroundResource(R.drawable.no_undo);
		mBitmaps.clear();
		paint_stars = false;
		Spraycan.set_stars.setBackgroundResource(R.drawable.ico_paint);
		starsArray.clear();
		counterUndo = 0;
		carica_can=0;
	}

	/**
	 * Flattens the stroke by calling onDraw on an offscreen canvas, so any pending clear or undo
	 * flag is handled here too. temp_cache must be set before saveCache and saveUndo, which both
	 * copy it.
	 */
	public void conservazione(){

		yTotal = getHeight();
		xTotal = getWidth(); 


		temp = Bitmap.createBitmap(xTotal, yTotal, Bitmap.Config.ARGB_8888);
		Canvas temp_canvas = new Canvas (temp);
		onDraw(temp_canvas);

		temp_cache = Bitmap.createBitmap(temp);
		temp.recycle();
		temp = null;

		// Stars are now part of temp_cache, so they are dropped from the live layer.
		starsArray.clear();
		saveCache();

		saveUndo();

	}


	/**
	 * Each stroke's result overwrites the slot of its parity. After redraw, stroke 1 sets
	 * counterUndo to 1 and fills slot 0, stroke 2 (counter 0) fills slot 1, and stroke 3 replaces
	 * slot 0, so the two slots always hold the last two results.
	 */
	public void saveUndo(){

		if (mBitmaps.size() == 0) {
			if (counterUndo == 1) {
				if(BuildConfig.DEBUG) Log.i("makemachine", "inserisco uno");
				mBitmaps.add(0, Bitmap.createBitmap(temp_cache) );
			}
		} else if (mBitmaps.size()==1){
			if (counterUndo==0) {mBitmaps.add(1, Bitmap.createBitmap(temp_cache));}
			if (counterUndo==1) {mBitmaps.remove(0); mBitmaps.add(0, Bitmap.createBitmap(temp_cache));}
		}

		else if (mBitmaps.size()==2){
			if (counterUndo==1) {mBitmaps.remove(0); mBitmaps.add(0, Bitmap.createBitmap(temp_cache));}
			if (counterUndo==0) {mBitmaps.remove(1); mBitmaps.add(1, Bitmap.createBitmap(temp_cache));}
		}

		if(BuildConfig.DEBUG) Log.i("makemachine", "SIZE LISTA: "+mBitmaps.size()+"Counter: "+counterUndo);

	}

	/**
	 * Only raises the flag; the next onDraw restores the other slot, and only once both slots
	 * exist.
	 */
	public void undo(){
		undo=true;
	}

	/**
	 * Copies temp_cache into a view-sized bitmap and writes it as a JPEG at quality 80; write
	 * errors are only logged.
	 */
	public void saveCache(){
		if(ensureSDCardCache()){
			yTotal = getHeight();
			xTotal = getWidth(); 
			bitmap = Bitmap.createBitmap(xTotal, yTotal, Bitmap.Config.ARGB_8888);
			Canvas final_canvas = new Canvas (bitmap);
			final_canvas.drawBitmap(temp_cache, 0, 0, null);

			File file = new File(mCachePath+"/"+"cache_image.jpg");

			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.e("Panel", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("Panel", "IOEception", e);
			}
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Exports the cached file rather than the live surface, scaled to a fixed 640x480 and named
	 * from the given text.
	 */
	public void saveScreenshot(Editable text) {

		String image_cache = mCachePath+"/"+"cache_image.jpg";

		if(ensureSDCardAccess()){
			bitmap = BitmapFactory.decodeFile(image_cache);
			Bitmap bmp_scaled = Bitmap.createScaledBitmap(bitmap, 640, 480, false);
			File file = new File(mScreenshotPath+"/"+text+".jpg");

			try {
				FileOutputStream fos = new FileOutputStream(file);
				bmp_scaled.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.e("Panel", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("Panel", "IOEception", e);
			}
			bitmap.recycle();
			bitmap = null;
			bmp_scaled.recycle();


		}

	}


	/**
	 * Writes a full-size copy named by the current time and keeps the file in fileS for the
	 * caller.
	 */
	public void shareimages (){

		String image_cache = mCachePath+"/"+"cache_image.jpg";
		if(ensureSDCardShared()){

			bitmap = BitmapFactory.decodeFile(image_cache);
			fileS = new File(mScreenshotShared+"/"+System.currentTimeMillis()+".jpg");
			try {
				FileOutputStream fos = new FileOutputStream(fileS);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.e("Panel", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("Panel", "IOEception", e);
			}
			bitmap.recycle();
			bitmap = null;
		}
	}


	/**
	 * Each ensure method returns true if its folder exists or mkdirs could create it.
	 */
	private boolean ensureSDCardCache() {
		File file = new File(mCachePath);

		if (file.exists())
			return true;
		else if (file.mkdirs())
			return true;
		return false;
	}
	private boolean ensureSDCardAccess() {
		File file = new File(mScreenshotPath);

		if (file.exists())
			return true;
		else if (file.mkdirs())
			return true;

		return false;
	}

	private boolean ensureSDCardShared() {
		File file = new File(mScreenshotShared);

		if (file.exists())
			return true;
		else if (file.mkdirs())
			return true;

		return false;
	}



	/**
	 * In leaks mode, adds a vertical drip to path2 below the touch point. With currentX 100,
	 * currentY 200, width offset 4 and length 30, it draws from (104,200) to (104,230).
	 */
	private void insert_leaks (){
		if (leaks_mode == true){
			Random randcolata = new Random();

			lunghezza_colata = randcolata.nextInt(65);
			larghezza_colata = randcolata.nextInt(10);
			path2.moveTo(currentX+larghezza_colata, currentY);
			path2.lineTo(currentX+larghezza_colata,currentY+lunghezza_colata);

		}
	}



	@Override
	public boolean onTouchEvent (MotionEvent event){


		// Holds the surface holder's lock while changing the paths and lists that onDraw reads.
		synchronized (_thread.getSurfaceHolder()) {

			getCoords(event);

			switch (event.getAction()) {


			case MotionEvent.ACTION_DOWN:

				yTotal = getHeight();
				xTotal = getWidth(); 

				path = new Path();
				path2 = new Path();

				// With an empty can, a press starts no sound, stroke or stars.
				if (carica_can<max_can){
				// Undo is offered once at least one snapshot exists.
				if (mBitmaps.size() > 0) {
					Spraycan.und = false;
					Spraycan.undo.setBackgroundResource(R.drawable.undo);
				}

				counterUndo++;
				if (counterUndo==2) counterUndo=0;

				if (sound==true){
					if (paint_stars==false){
						counterStream = mSoundManager.playLoopedSound(1);
					}
				}

				path.moveTo(event.getX(), event.getY());

				path.lineTo(event.getX(), event.getY());
				_graphics.add(path);

				if (paint_stars==true){


					Random randrand = new Random();	
					// b is 3 for rolls 0–14, stays 15–20 as rolled, and becomes 30 for 21–29. On a
					// 480x800 view with b 30, the star is 62x130.
					int b = randrand.nextInt(30);	
					if (b>20) b=30; 
					if (b<15) b=3;
					if (BuildConfig.DEBUG) Log.i("makemachine", " "+b);
					Bitmap star_image = BitmapFactory.decodeResource(getResources(), R.drawable.star01);
					stars = Bitmap.createScaledBitmap(star_image, (xTotal/15)+b, (yTotal/8)+b, false);			
					starsArray.add(stars);
					star_image.recycle();
				}


				insert_leaks();
				
				}
				break;

			// The stroke is flattened by conservazione before its paths are reset and _graphics
			// cleared; in the other order the stroke would be lost.
			case MotionEvent.ACTION_UP:
					mSoundManager.stopSound(counterStream);
			if (carica_can<max_can){
				insert_leaks();

			}
				path.lineTo(event.getX(), event.getY());
				conservazione();
				path.reset();
				path2.reset();

				_graphics.clear();
				break;


			case MotionEvent.ACTION_MOVE:
				// Each move uses one unit of paint; rolls of 10 or 25 out of 0–29 add a drip,
				// about one move in fifteen.
				if (carica_can<max_can){
					carica_can++;
					grafica_spray_residuo();

					path.lineTo(event.getX(), event.getY());
					Random moveran = new Random();
					int test = moveran.nextInt(30);

					if (test==25||test==10){
						insert_leaks();
					}	

				} else {
					mSoundManager.stopSound(counterStream);
				}
				break;
			}


			return true;
		}

	}



	// DRAW
	@Override
	public void onDraw(Canvas canvas) {

		// On the first draw, with no cached image, applies the chosen background.
		if (!assigned&&last==null&&resumed){
			assegnasfondo();
			assigned = true;
		}

		// Resumes from the cached image only once.
		if (resumed==true&&last!=null){

			temp_cache = Bitmap.createBitmap(last);
			resumed = false;

		}

		if (undo) { //ripristina una delle 2 bitmap salvate in mBitmaps
			if (counterUndo==1) {
				if (mBitmaps.size()>1) {
					if (BuildConfig.DEBUG) Log.i("makemachine", "caric: "+counterUndo); 
					temp_cache = Bitmap.createBitmap(mBitmaps.get(1)); 

					canvas.drawBitmap(temp_cache, 0, 0, null);
					counterUndo=0;						
				}}
			else if (counterUndo==0) {
				if (mBitmaps.size()>1) {
					if (BuildConfig.DEBUG) Log.i("makemachine", "caric: "+counterUndo); 
					temp_cache = Bitmap.createBitmap(mBitmaps.get(0)); 
					canvas.drawBitmap(temp_cache, 0, 0, null);
					counterUndo=1;						
				}}
			saveCache();					
			undo = false;
		}

		// The background becomes the new base image and is written to the cache.
		if (clear) {				
			_background = BitmapFactory.decodeResource(getResources(), sfondo);					
			canvas.drawBitmap(_background, 0, 0, null);
			if (BuildConfig.DEBUG) Log.i("makemachine", "clearing...");
			temp_cache = Bitmap.createBitmap(_background);
			saveCache();
			clear = false;

		}
		// temp_cache is the base layer; the live stroke and drips go on top.
		if (temp_cache != null){
			canvas.drawBitmap(temp_cache, 0, 0, null);
		}		


		// Star mode hides stroke and drip paths.
		if (paint_stars==false){

			for (Path path : _graphics) {
				canvas.drawPath(path, Spraycan.mPaint3);
			}
			canvas.drawPath(path2, Spraycan.mPaintLeak);
		}


		if (starsArray.size() > 0) {
			for (Bitmap stars : starsArray) {
				// Every star is centred on the current touch point.
				canvas.drawBitmap(stars, currentX - (stars.getWidth() / 2), currentY - (stars.getHeight() / 2), null);

			}

		}
	}



	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * A finished Java Thread cannot be restarted, so a fresh DrawingThread is made when the old
	 * one is not alive.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		if (!_thread.isAlive()) {
			_thread = new DrawingThread(getHolder(), this);
			_thread.setRunning(true);
			_thread.start();

		}
	}

	/**
	 * Stops the thread and joins it, retrying after interrupts, so drawing has ended before the
	 * surface is gone.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		_thread.setRunning(false);
		if (BuildConfig.DEBUG) Log.i("makemachine", "destroyed");

		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}


	}

}
