/*
 * Full-screen image viewer with drag and pinch zoom. onCreate loads the image from a local file
 * when the intent's "file" exists, decoding it on a background thread. Otherwise it fetches the
 * image through GDocs by "url", saving it to that file when one was named. Both paths post back to
 * mHandler to build the ImageView. The decoded bitmap, its ImageView and its url are static, so
 * reopening the same url reattaches the existing view instead of loading again. They are released
 * in the next onPause only after freeMemory was called. onTouch runs a NONE/DRAG/ZOOM state
 * machine that rebuilds an image matrix from the matrix saved when the gesture began.
 */
package com.zalvodor.android.flashcard.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvodor.android.flashcard.GDocs;
import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.TTS;

import java.io.File;
import java.lang.reflect.Method;

public class ImageLoadActivity extends BasicActivity implements View.OnTouchListener{
	
	File f;
	static String url;
	static Bitmap tmpBitmap=null;
	static ImageView img=null;
	private static  boolean allowFreeMemory=false;
	FrameLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
		System.out.println(TTS.SDK+":"+eventGetX);
		// multi-touch methods and constants are looked up by reflection so older SDKs still run
		if (eventGetX==null && TTS.SDK>=5)
		{
			try {
				for (Method m : MotionEvent.class.getMethods())
				{
					// Only the overloads taking a pointer index are kept, so spacing and midPoint
					// can read the first and second finger separately.
					if (m.getParameterTypes().length>0)
					{
						if (m.getName().equalsIgnoreCase("getx")) eventGetX=m;
						if (m.getName().equalsIgnoreCase("gety")) eventGetY=m;
						if (eventGetX!=null && eventGetY!=null) break;
					}
				}
				// Replaces the default mask and pointer action codes with the platform's values.
				ACTION_MASK=MotionEvent.class.getField("ACTION_MASK").getInt(null);
				ACTION_POINTER_UP=MotionEvent.class.getField("ACTION_POINTER_UP").getInt(null);
				ACTION_POINTER_DOWN=MotionEvent.class.getField("ACTION_POINTER_DOWN").getInt(null);
			}
			catch (Exception ee) {ee.printStackTrace();}
		}
		// Reset so that a freeMemory call from an earlier viewer cannot release the bitmap this
		// one is about to show.
		allowFreeMemory=false;
		
		super.onCreate(savedInstanceState);
		
		Helper.init(this);
	       
		
        progressBar.show();

		
		Intent in=getIntent();
		setTitle((in.getStringExtra("title")!=null?in.getStringExtra("title")+": ":"")+getResources().getString(R.string.app_name));
		
		layout=new FrameLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		 // Same url as the kept image: the old ImageView is moved into the new layout and the
		 // progress bar is dismissed without loading.
		 if (img!=null &&url!=null && url.compareTo(in.getStringExtra("url"))==0)
	        {
	         	//need to remove from old parent
	         ((FrameLayout) img.getParent()).removeView(img);
	         
	         	layout.addView(img);
	        	img.setOnTouchListener(this);
	        	img.setScaleType(ImageView.ScaleType.MATRIX);
	    	    progressBar.dismiss();
	        }
		 else
		 {
			url=in.getStringExtra("url");
			if (in.getStringExtra("file")!=null)
				f=new File(in.getStringExtra("file"));
			
			if (f!=null && f.exists())
			{
				new Thread() {
					public void run() {
						try {
							BitmapFactory.Options o=new BitmapFactory.Options();
							// 16 KiB scratch buffer for the decoder.
							o.inTempStorage=new byte[16*1024];
							tmpBitmap=BitmapFactory.decodeFile(f.getAbsolutePath(), o);
					
							// View creation is posted to mHandler because the Android UI may only
							// be changed from the thread that owns it.
							mHandler.post(new Runnable() { public void run() {
								img=new ImageView(ImageLoadActivity.this);
								img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
								img.setImageBitmap(tmpBitmap);
								img.setScaleType(ImageView.ScaleType.MATRIX);
								img.setOnTouchListener(ImageLoadActivity.this);
								layout.addView(img);
								progressBar.dismiss();
							}});
						}
						catch (Exception e) {
							Helper.toast("Newtork error:"+e.getMessage());
						}
									
					}
				}.start();
			
			}
			else
			{
				// onLH2 is set before the request and reset in the finally block, whether or not
				// the fetch succeeds.
				GDocs.onLH2=true;
				GDocs.executeRequest(this,new Thread() {  
						public void run() {  
							try {  
								// With no file named, the image is only fetched. With a file named
								// that did not exist, it is fetched and saved there.
								tmpBitmap = (f==null?GDocs.getImage(url):GDocs.getImageAndSave(url,f));
						
								
								mHandler.post(new Runnable() { public void run() {
									img=new ImageView(ImageLoadActivity.this);
									// Unlike the file path, this view wraps its content instead of
									// filling the layout.
									img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
									img.setImageBitmap(tmpBitmap);
			
									img.setOnTouchListener(ImageLoadActivity.this);
			
									img.setScaleType(ImageView.ScaleType.MATRIX);
									layout.addView(img);
									
									progressBar.dismiss();
								}});
							} catch (Exception e) {
								Helper.toast("Newtork error:"+e.getMessage());
							}     
							finally{   
								GDocs.onLH2=false;
							}
						}  
				});  
			}
		 }
		}
		catch (Exception e) {e.printStackTrace();}

	}
	
	/**
	 * Takes effect at the next onPause of the viewer, unless an onResume clears it first.
	 */
	public static void freeMemory()
	{
		allowFreeMemory=true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		allowFreeMemory=false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (allowFreeMemory==false) return;
		
		try {
		// recycle failures are ignored; the static references are cleared regardless, so the next
		// open loads anew.
		if (tmpBitmap!=null) tmpBitmap.recycle();
		}catch (Exception e) {}
		tmpBitmap=null;
		img=null;
		url=null;
		allowFreeMemory=false;
	}

	// These matrices will be used to scale points of the image
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    
    // The 3 states (events) which the user is trying to perform
    final static  int NONE = 0;
    final static int DRAG = 1;
    final static int ZOOM = 2;
    /**
     * The current gesture. It is set by down and pointer-down events and read by move events.
     */
    int mode = NONE;
    
    // these PointF objects are used to record the point(s) the user is touching
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist;
    
      
    
    /**
     * Defaults used when reflection is unavailable; on SDK 5 or later onCreate overwrites them
     * from MotionEvent.
     */
    static int ACTION_MASK=255;
    static int ACTION_POINTER_UP=6;
    static int ACTION_POINTER_DOWN=5;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
           ImageView view = (ImageView) v;
        // The mask strips the pointer-index bits, so second-finger events compare equal to the
        // plain action codes.
        switch (event.getAction() & ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The matrix at touch-down is saved, and moves are applied on top of it rather than on
            // the last frame.
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
           System.out.println("mode=DRAG");
            mode = DRAG;
            break;
        case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
            mode = NONE;
           System.out.println("mode=NONE");
            break;
		// Zoom starts only if the two fingers are more than 10 pixels apart, which avoids dividing
		// by a near-zero distance later.
		case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            System.out.println("oldDist="+oldDist);
            if (oldDist> 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
                System.out.println("mode=ZOOM");
            }
            break;
		case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
            	
                matrix.set(savedMatrix);
                // The offset is the total from the down point. For example, down at (100,100) and
                // now at (130,90) translates the saved matrix by (30,-10).
                matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points
            }
            else
            if (mode == ZOOM) {
                // pinch zooming
                float newDist = spacing(event);
               System.out.println("newDist="+newDist);
                if (newDist> 10f) {
                    matrix.set(savedMatrix);
                    // Ratio of current to starting finger distance. For example, 100 then 150
                    // scales by 1.5 around the midpoint recorded at pointer-down.
                    float scale = (newDist / oldDist);
                    matrix.postScale(scale, scale, mid.x, mid.y); // create the transformation in the matrix of points
                }
            }
            break;
        }
        
        // The matrix is applied on every event, including events the switch ignores.
        view.setImageMatrix(matrix); // display the transformation on screen
		return true; // indicate event was handled
    }
    
    // Determine the space between the first two fingers
    private Method eventGetX=null, eventGetY;
    /**
     * Finger distance through the reflected getX and getY methods. If they are unavailable the
     * exception is printed and 0 is returned, so the 10-pixel checks never start or continue a
     * zoom.
     */
    private float spacing(MotionEvent event) {
    	float f=0f;
    	try
    	{
    	float x =(Float)eventGetX.invoke(event,0) - (Float)eventGetX.invoke(event,1);
        float y = (Float)eventGetY.invoke(event,0) - (Float)eventGetY.invoke(event,1);
        f= (float) Math.sqrt(x * x + y * y);
    	}
    	catch (Exception e) {e.printStackTrace();}
    	return f;
    }
    
    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent event) {
    	try
    	{
        // The average of the two finger positions. If the reflection fails, point keeps its
        // previous value.
        float x = (Float)eventGetX.invoke(event,0) + (Float)eventGetX.invoke(event,1);
        float y = (Float)eventGetY.invoke(event,0) + (Float)eventGetY.invoke(event,1);
        point.set(x / 2, y / 2);
    	}
    	catch (Exception e) {e.printStackTrace();}
    }
}
