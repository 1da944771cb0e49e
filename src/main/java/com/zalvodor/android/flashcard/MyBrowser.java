/*
 * Hosts a full-screen WebView that opens the page in the static URL field and shows load progress.
 * A modal loading dialog covers the page until loading reaches 25%, and the title bar shows
 * progress for the whole load. Every link goes through shouldOverrideUrlLoading, which collapses
 * back-and-forth loops into a step back, drops history when the start page is requested again, and
 * sends links that leave the start site to an external viewer. Cookies are synced after each page
 * and only while the activity is in the foreground. The back key walks WebView history before
 * leaving the activity.
 */
package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalvodor.android.flashcard.activities.BasicActivity;

public class MyBrowser extends BasicActivity {  
	
	private WebView webview;
	public static final String URL_DOCS="https://docs.google.com/#spreadsheets";
	public static final String URL_HELP="http://flashcard.example/android/flashcard/help.php";

	/**
	 * Start address read by onCreate; it must be set before this activity is launched, because
	 * both the first load and the external-link test in shouldOverrideUrlLoading compare against
	 * it.
	 */
	public static String URL=null; 
	private Activity activity=null;
	private SaveProgressBar progressBar;
	
	
    public void onCreate(Bundle savedInstanceState) { 
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to run before setContentView, otherwise Android throws; the
            // progress feature is what lets setProgress draw in the title bar.
            requestWindowFeature(Window.FEATURE_PROGRESS);

            activity=this;
            
            webview = new WebView(this); 
            setContentView(webview); 
            
            setProgressBarVisibility(true);
            // One dialog is built up front and reused for every load error; it is final so the
            // anonymous WebViewClient below can capture it.
            final AlertDialog errorDialog = new AlertDialog.Builder(this).create();
            progressBar=new SaveProgressBar(this,ProgressDialog.show(activity,getResources().getText(R.string.app_name),getResources().getText(R.string.TEXT_Loading)));
    		progressBar.show();
    		
            // The sync manager instance must exist before getInstance() is called in
            // onPageFinished, onPause and onResume.
            CookieSyncManager.createInstance(this);
            

            webview.getSettings().setLoadsImagesAutomatically(true); 	
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setSupportMultipleWindows(false);
            

            webview.setWebChromeClient(new WebChromeClient() {
            	   public void onProgressChanged(WebView view, int progress) {
            	     // Show progress in the activity title bar.
            		   if(progress>=25 && progressBar.isShowing())
            			   progressBar.dismiss();
            	     // WebView reports 0 to 100 while the window progress bar runs 0 to 10000, so
            	     // for example 40% becomes 4000.
            	     activity.setProgress(progress * 100);
            	     }
            	 }); 
            

            
            webview.setWebViewClient(new WebViewClient() {
            	
            	
            	 @Override
            	    public boolean shouldOverrideUrlLoading(WebView webView,
            	            String url) 
            	 {
            	    	//no loop allowed but goback
            	    	String last="";
            	    	// If the new link equals the entry just before the current one, go back
            	    	// instead of pushing a duplicate: with history [A, B] at index 1, a link
            	    	// to A returns to A rather than building A, B, A, B.
            	    	int index=webview.copyBackForwardList().getCurrentIndex();
            	    	if(index>0)
            	    	{
            	    		last=webview.copyBackForwardList().getItemAtIndex(index-1).getUrl();
            	    	
            	    		if(url.compareTo(last)==0)
            	    		{
            	    			webview.goBack();
            	    			return true;
            	    		}
            	    	}
            	    	
            	      
            	    	//add progress dialog
            	    	progressBar.show();
            	    	
            	    	//clear history from first entry
            	    	if(url.compareTo(URL)==0)
            	    		webview.clearHistory();
            	    	
            	
            	    	//leaving the start site opens the link in an external viewer
        	    	  if((url.indexOf(URL)!=0)&&(String.valueOf(webView.getUrl()).indexOf(URL)==0))
        	    	  {
        	    			 Intent intent = new Intent(Intent.ACTION_VIEW);
 
        	    		        intent.setData(Uri.parse(url));

        	    		        startActivity(intent);
        	    		        // Nothing loads in the WebView on this path, so the dialog shown
        	    		        // just above is closed here.
        	    		        progressBar.dismiss();
        	    	  }
        	    	  else
        	    	  {
                      webview.loadUrl(url);
        	    	  }
                      // Every path returns true, so the WebView never loads a link on its own;
                      // each navigation goes through loadUrl, goBack or the external intent.
                      return true;
            	    }
                
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

               
                	// Writes the cookies gathered for the finished page to persistent storage.
                	CookieSyncManager.getInstance().sync();
   
                }
                

                
                @Override
                public void onReceivedError(WebView view,
                        int errorCode, String description,
                        String failingUrl) {

                	  // The failure is reported twice: as a short toast and in the reused error
                	  // dialog, whose OK button only closes it.
                	  Toast.makeText(activity, getResources().getText(R.string.Text_error_occured)+description, Toast.LENGTH_SHORT).show();
                      
                      errorDialog.setTitle(getResources().getText(R.string.WORD_ERROR));
                  	errorDialog.setMessage(description);
                  errorDialog.setButton(getResources().getText(R.string.Button_OK), new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog,int i){}});
                               errorDialog.show();
                }
            }); 
          



            webview.loadUrl(URL); 
    } 
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // true also deletes the disk cache, not only the in-memory one.
        webview.clearCache(true); 

     }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Syncing pauses while the activity is in the background and resumes in onResume.
        CookieSyncManager.getInstance().stopSync();
     }
    
    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
     }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.browser_menu, menu);
		return true;
		
}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
			switch (item.getItemId()) 
			{
			  case R.id.menu_refresh: 	webview.reload(); break;
			  case R.id.menu_return: 	finish(); break;
			  default:	return super.onOptionsItemSelected(item);
			}
		
			return true;
	}
    
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back first walks the page history; only when there is nothing to go back to does it
		    // fall through to the activity, which closes it.
		    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
		        webview.goBack();
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		}
}
