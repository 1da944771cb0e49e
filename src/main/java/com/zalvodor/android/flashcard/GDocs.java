/*
 * Talks to remote document, spreadsheet and photo-album feeds over HTTP for the flashcard app,
 * keeping login state in static fields that every method shares. doAuthentication posts
 * credentials to the login service and stores the returned token in Auth, AuthWritley or AuthLH2,
 * according to the onWritley and onLH2 flags. setHeaders reads the same flags to pick the token
 * for later requests. executeRequest starts a caller's thread at once when the needed token
 * exists, and otherwise logs in on a background thread first. Feed readers fetch streams through
 * getUrlData and hand them to the XML parsers, while the update methods build Atom XML bodies by
 * hand and judge success from status codes.
 */
package com.zalvodor.android.flashcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;

import com.zalvodor.android.flashcard.activities.Helper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GDocs {

	/**
	 * Base prefix joined with the relative CaptchaUrl returned by the login service, to fetch the
	 * captcha image.
	 */
	public static String URL_CAPTCHA="http://www.google.com/accounts/";
	
	/**
	 * Set by a failed login that asks for a captcha, and reset to null after a successful one; the
	 * token goes back to doAuthentication as loginToken together with the user's answer.
	 */
	public static String CaptchaToken ="";
	public static String CaptchaUrl ="";
	
	/**
	 * Session values and per-service tokens from the last successful login. Which token field is
	 * written depends on onWritley and onLH2 at login time, and setHeaders reads them with the
	 * same precedence.
	 */
	public static String SID=null;
	public static String LSID=null;
	public static String Auth=null;
	public static String AuthWritley=null;
	public static String AuthLH2=null;
	
	
	//BASICE DATA
	
	public static String username="";
	/**
	 * Credentials from the last doAuthentication call, which executeRequest reuses when it has to
	 * log in before running a deferred request.
	 */
	public static String password="";
	
	//IMPORTANT DATA 
	public static Thread waitingThread=null;
	
	//IMPORTANT DATA
	public static Bitmap CaptchaBitmap=null;
	/**
	 * These flags select the service for login, and the token and protocol version for requests.
	 * onWritley wins over onLH2 when both are set, and executeRequest clears both after its
	 * background login.
	 */
	public static boolean onWritley=false;
	public static boolean onLH2=false;
	public static boolean noAuthManager=false;//if true won't try to use auth manager
	
	public static boolean doAuthentication(String username, String password)
	{
		return doAuthentication(username, password, null, null);
	}
	
	public static boolean doAuthentication(String username, String password, String loginToken, String logincaptcha)
	{
		boolean result=false;
		
		try {
			// A bare user name gets a default mail domain appended, so the login always sends a
			// full address; the completed name is the one stored and reused.
			if(username.indexOf('@')<0)username=username+"@gmail.com";
			
			GDocs.username=username;
			GDocs.password=password;
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at("https://www.google.com/accounts/ClientLogin"));
			HttpPost method = new HttpPost(uri);
			
			// The capacity matches the pair count: five fields, plus two when both captcha values
			// are given.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(loginToken!=null&&logincaptcha!=null?7:5);
			
			
		    nameValuePairs.add(new BasicNameValuePair("accountType", "HOSTED_OR_GOOGLE"));
		    nameValuePairs.add(new BasicNameValuePair("Email", username));//username
		    nameValuePairs.add(new BasicNameValuePair("Passwd", password));//password
		    
		    
		    // The service name follows the same precedence as setHeaders, so the token stored
		    // below is the one sent later.
		    nameValuePairs.add(new BasicNameValuePair("service", onWritley?"writely":onLH2?"lh2":"wise"));
		    nameValuePairs.add(new BasicNameValuePair("source", "zalvoDor OG-Android FlashCard-1.0"));
		    
		    // Both captcha values must be present; a single one is not sent.
		    if(loginToken!=null&&logincaptcha!=null)
		    {
			    nameValuePairs.add(new BasicNameValuePair("logintoken", loginToken));
			    nameValuePairs.add(new BasicNameValuePair("logincaptcha", logincaptcha));
		    }
	
		    method.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
			
			HttpResponse res= client.execute(method);
			InputStream data =res.getEntity().getContent();
			
			// The login answer is plain key=value lines, so Properties can parse it directly.
			Properties p=new Properties();
			p.load(data);
			
			if(p.containsKey("Error"))
			{
				//error
				if(p.containsKey("CaptchaUrl")&&p.containsKey("CaptchaToken"))
				{
					CaptchaToken=p.getProperty("CaptchaToken");
					CaptchaUrl=p.getProperty("CaptchaUrl");
					
					CaptchaBitmap=getImage(URL_CAPTCHA+CaptchaUrl);
					Helper.showLayoutDialog(R.id.dialog_captcha);
				}
				else
				{
					Helper.showLayoutDialog(R.id.dialog_login);
				}
			}
			else if(p.containsKey("Auth"))
			{
				//SAVE DATA IN STATIC VAR
				CaptchaToken=null;
				CaptchaUrl=null;
				SID=p.getProperty("SID", null);
				LSID=p.getProperty("LSID", null);
				if(onWritley)
					AuthWritley=p.getProperty("Auth", null);
				else if(onLH2)
					AuthLH2=p.getProperty("Auth", null);
				else
					Auth=p.getProperty("Auth", null);
				result=true;
			}
			else
			{
				// A reply with neither Error nor Auth only shows a toast and returns false.
				Helper.toast("Error: "+p.getProperty("Error",""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Error: "+e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * download Image from url and save to file
	 * The file have to be full usseable
	 * @param urlAdr the url
	 * @param out the file to save
	 * @return the loaded bitmap
	 */
	
	public static Bitmap getImageAndSave(String urlAdr, File out)
	{
		Bitmap map=null;
		InputStream data=null;
		
		try {
			System.out.println("getImageAndSave:"+out);
			
			// createNewFile leaves an existing file in place; the exists/canWrite check below
			// decides whether saving is possible.
			out.createNewFile();
			
			if(out.exists()&&out.canWrite())
			{
				
				DefaultHttpClient client = new DefaultHttpClient();
				
				URI uri= new URI(at(urlAdr));
				HttpGet method = new HttpGet(uri);
				HttpResponse res= client.execute(method);
				data =res.getEntity().getContent();
				
				BufferedInputStream bis=new BufferedInputStream(data);
			
				//save to file
				try (FileOutputStream fout=new FileOutputStream(out)) {
					byte buffer[]=new byte[5*1024];
					int anz=0;
					// read returns -1 at end of stream, which ends the loop; a zero-length read
					// writes nothing.
					while((anz=bis.read(buffer))>=0)
					{
						fout.write(buffer, 0, anz);
					}
				}
				
				//try to load bitmap from temp file
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage=new byte[16*1024];
				// Decoding from the saved file means the returned bitmap matches what was written;
				// decodeFile yields null for data it cannot decode.
				map=BitmapFactory.decodeFile(out.getAbsolutePath(), options);
				
				// The finally block still closes the network stream on this return.
				return map;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		finally
		{
			if(data!=null) try { data.close(); } catch(Exception e) {}
		}
		
		// Reached when the file cannot be written or any step failed: the image is downloaded
		// again and decoded in memory without being saved.
		return getImage(urlAdr);
	}
	
	/**
	 * Downloads and decodes an image without authorization headers, returning null after a toast
	 * on failure.
	 */
	public static Bitmap getImage(String urlAdr)
	{
		Bitmap map=null;
		InputStream data=null;
		
		try {
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at(urlAdr));
			HttpGet method = new HttpGet(uri);
			HttpResponse res= client.execute(method);
			data =res.getEntity().getContent();
			
			BufferedInputStream bis=new BufferedInputStream(data);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Gives the decoder a 16 KB scratch buffer.
			options.inTempStorage=new byte[16*1024];
			map=BitmapFactory.decodeStream(bis,null,options);
			
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		finally
		{
			if(data!=null) try { data.close(); } catch(Exception e) {}
		}
		
		return map;
	}
	
	/**
	 * Save Image to file
	 * @param urlAdr
	 * @param out
	 */
	
	public static void downloadImage(String urlAdr, File out)
	{
		// Copies the response body byte for byte into out, overwriting its contents. No auth
		// headers are sent, and errors only produce a toast.
		try {
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at(urlAdr));
			HttpGet method = new HttpGet(uri);
			HttpResponse res= client.execute(method);
			try (InputStream data =res.getEntity().getContent()) {
				if(!out.exists())
				{
					out.createNewFile();
				}
				
				try (FileOutputStream stream=new FileOutputStream(out)) {
					byte[] buffer=new byte[1024];
					int anz=0;
					while((anz=data.read(buffer))>=0)
					{
						stream.write(buffer, 0, anz);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		
	}
	
	public static void executeRequest(Context c, Thread r)
	{
		// The progress indicator is shown before either branch; in the login branch it is
		// dismissed here only when login fails.
		Helper.activity.progressBar.showExternalThread();
		
		// The token needed depends on the flags: Auth when neither flag is set, AuthWritley with
		// onWritley, and AuthLH2 with onLH2. For example, onLH2 true with AuthLH2 null takes the
		// login branch even if Auth is set.
		if((onWritley||onLH2||Auth!=null)&&
				(!onWritley||AuthWritley!=null)&&
				(!onLH2||AuthLH2!=null))
		{
			//Auth not null
			r.start();
		}
		else
		{
			//Auth is null: need to do authentication
			waitingThread=r;
			// Logging in runs on its own thread, so the network call stays off the calling thread.
			new Thread()
			{
				public void run()
				{
					try {
						
						
						// Uses the stored credentials when the auth manager is disabled, the
						// platform level is below 6, or a user name is saved in settings;
						// otherwise token retrieval is handed to TTS.
						if(noAuthManager||TTS.SDK<6||Helper.settings.getString("user", "").length()>0)
						{
							// After a successful login the deferred request runs through a direct
							// run() call. It therefore executes on this background thread, and the
							// caller's Thread object is never started.
							if(GDocs.doAuthentication(username, password))
							{
								//run action
								waitingThread.run();
							}
							else
							{
								Helper.activity.progressBar.dismissExternalThread();
							}
							
						}
						else
						{
							TTS.getAuthTokenAuthenticationManager();
							// This return skips the flag reset below.
							return;
						}
					} catch (Exception e) {
						Helper.toast("Error: "+e.getMessage());
					}
					// The flags are cleared after the login path, whether it succeeded, failed or
					// threw.
					onWritley=false;
					onLH2=false;
				}
			}.start();
		}
	}

	public static List<XMLPicasaHandler.Entry> getListOfAllbums(String user)
	{
		// onLH2 makes getUrlData send the album token and protocol version 2.0, and finally clears
		// it even when parsing throws.
		onLH2=true;
		try {
			String link="https://picasaweb.google.com/data/feed/api/user/"+user;
			return XML.parsePicasa(GDocs.getUrlData(link)); 
		}
		finally
		{
			onLH2=false;
		}
	}
	
	public static void importAllbum(String user, String id)
	{
		onLH2=true;
		
		try {
			String link="https://picasaweb.google.com/data/feed/api/user/"+user+"/albumid/"+id;
			XML.parsePicasaImport(GDocs.getUrlData(link));
		}
		finally
		{
			onLH2=false;
		}
	}
	public static List<Entry> getListOfSpreadSheets()
	{
		// Lists the user's spreadsheets from the private feed; the false flag is passed through to
		// XML.parse.
		return XML.parse(GDocs.getUrlData("https://spreadsheets.google.com/feeds/spreadsheets/private/full"), false);
	}
	
	public static List<Entry> getSheetsOfSpreadSheets(Entry entry)
	{
		String link="";
		// Without a worksheets link, the feed path is rebuilt from the self link. For example,
		// ".../spreadsheets/private/full/K" becomes ".../worksheets/K/private/full".
		if(entry.link_worksheetsfeed==null)
			link=entry.link_self.replace("spreadsheets/private/full", "worksheets")+"/private/full";
		else
			link=entry.link_worksheetsfeed;
		return XML.parse(GDocs.getUrlData(link), false);
	}
	
	public static List<Entry> getDataOfSpreadSheetHead(Entry entry)
	{
		String link="";
		// Without a cells link, the list feed address becomes the cells feed by swapping its
		// /list/ segment for /cells/.
		if(entry.link_cellsfeed==null)
			link=entry.link_listfeed.replace("/list/", "/cells/");
		else
			link=entry.link_cellsfeed;
		
		
		// max-row=3 limits the cells fetched to the first three rows.
		return XML.parse(GDocs.getUrlData(link+"?max-row=3"), true);
	}
	
	public static void importDataOfSpreadSheet(Entry entry, XMLImportHandler voc)
	{
		String link="";
		if(entry.link_cellsfeed==null)
			link=entry.link_listfeed.replace("/list/", "/cells/");
		else
			link=entry.link_cellsfeed;
		
		// voc.etag receives the response ETag before the body is handed to the import handler.
		XML.parse(GDocs.getUrlData(link, voc.etag), voc);
	}
	
	public static InputStream getUrlData(String urlAdr)
	{
		return getUrlData(urlAdr, null);
	}
	
	public static InputStream getUrlData(String urlAdr, StringBuffer etag)
	{
		InputStream data=null;
		try {
			
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			
			URI uri= new URI(at(urlAdr));
			HttpGet method = new HttpGet(uri);
			
			setHeaders(method);
			
			HttpResponse res= client.execute(method);
			
			// The ETag is appended, so any earlier content of the buffer stays in front of it.
			if(etag!=null)
			{
				Header val=res.getFirstHeader("ETag");
				if(val!=null&&val.getValue()!=null)
					etag.append(val.getValue());
			}
			
			// A non-200 answer only triggers a toast, and the body is still returned to the
			// parser. A reason phrase mentioning an expired token uses a localized message.
			if(res.getStatusLine().getStatusCode()!=200)
			{
				if(res.getStatusLine().getReasonPhrase().toLowerCase().indexOf("token expired")>=0)
					Helper.toast(Helper.activity.res.getString(R.string.http_error_401_token)+" "+res.getStatusLine().getStatusCode()+":"+res.getStatusLine().getReasonPhrase());
				else
					Helper.toast("HTTP Error: "+res.getStatusLine().getStatusCode()+":"+res.getStatusLine().getReasonPhrase());
			}
			
			// The caller receives the open stream and is responsible for closing it; null comes
			// back only after an exception.
			data =res.getEntity().getContent();
			
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		
		return null;
	}
	
	
	
	/**
	 * Reads the whole stream as lines, ending each one with a newline, and closes the stream even
	 * if reading failed part-way.
	 */
	private static String generateString(InputStream stream) 
	{
	     InputStreamReader reader = new InputStreamReader(stream);
	     BufferedReader buffer = new BufferedReader(reader);
	     StringBuilder sb = new StringBuilder();
	
	     try 
	     {             
	          String cur;
	
	          while ((cur = buffer.readLine()) != null) 
	          {
	               sb.append(cur + "\n");
	          }
	     } 
	     catch (IOException e) 
	     {
	          e.printStackTrace();
	     }
	
	     try 
	     {
	          stream.close();
	     } catch (IOException e)
	     {
	          e.printStackTrace();
	     }
	
	     return sb.toString();
	}
	
	public static boolean createEmptySpreadsheet(String name)
	{
		boolean result=false;
		
		try {
			String url="https://docs.google.com/feeds/default/private/full";
			
			// The boundary that separates the metadata part from the content part of the
			// multipart/related body.
			String boundary_parts="END_OF_PART";
			
			StringBuffer docString=new StringBuffer();
			
			// The first part is the Atom entry that marks the new document as a spreadsheet and
			// carries the escaped title. The second part is CSV content: a row of six "-" cells
			// and a row of six empty cells.
			docString.append("--"+boundary_parts+"\n"+
			"Content-Type: application/atom+xml\n"+
			"\n"+
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
			"<entry xmlns=\"http://www.w3.org/2005/Atom\">\n"+
			"<category scheme=\"http://schemas.google.com/g/2005#kind\" term=\"http://schemas.google.com/docs/2007#spreadsheet\"/>\n"+
			"<title>"+escapeString(name)+"</title>\n"+
			"</entry>\n"+
			"\n"+
			"--"+boundary_parts+"\n"+
			"Content-Type: text/csv\n"+
			"\n"+
			"\"-\",\"-\",\"-\",\"-\",\"-\",\"-\"\n"+
			
			"\"\",\"\",\"\",\"\",\"\",\"\"\n"+
			
			"\n"+
			
			"--"+boundary_parts+"--\n");
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at(url));
			HttpPost method = new HttpPost(uri);
			
			
			setHeaders(method);
			// Set after setHeaders, so the multipart type with its boundary is the one sent.
			method.setHeader("Content-Type", "multipart/related; boundary="+boundary_parts);
			method.setHeader("Slug", "test.csv");
			
			method.setEntity(new StringEntity(docString.toString(),"UTF-8"));
			
			HttpResponse res= client.execute(method);
			// Reading the body fully also closes the response stream.
			String s=generateString(res.getEntity().getContent());
			
			// The Documents List answers a created document with 201 Created.
			if(res.getStatusLine().getStatusCode()==201)
				result=true;
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		
		
		return result;
	}
	
	/**
	 * Update the summary of a photo in a Picasa album
	 * 
	 * @param voc Voccard
	 * @param voctr trainer holding the user (worksheet) and album (key)
	 * @return true if the server answered with status 200
	 */
	public static boolean sendUpdateVocCardPicasa(VocDB.Voc voc, VocDB.VocTrainer voctr)
	{
		boolean result=false;
	
		try {
			// The trainer's worksheet field holds the user, key holds the album, and columnids
			// holds the photo id.
			String url="https://picasaweb.google.com/data/entry/api/user/"+voctr.worksheet+"/albumid/"+voctr.key+"/photoid/"+voc.columnids;
			
			//XML
			StringBuffer docString=new StringBuffer();
			
			docString.append("<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:gphoto=\"http://schemas.google.com/photos/2007\">\n"+
			"<summary>"+escapeString(voc.vocthird)+"</summary>\n"+
			"</entry>\n");
			
			System.out.println("sendUpdateVocCard:"+url+"\n"+docString+"\n"+voctr.etag);
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at(url));
			
			// The anonymous subclass names the method PATCH while keeping entity support from the
			// base class, so only the summary field in the body is sent.
			HttpEntityEnclosingRequestBase method=new HttpEntityEnclosingRequestBase()
			{

				@Override
				public String getMethod() {
					return "PATCH";
				}
				
			};
			method.setURI(uri);
			
			setHeaders(method);
			// The trainer's stored etag is sent as If-None-Match.
			method.setHeader("If-None-Match", ""+voctr.etag);
			method.setHeader("Content-Type", "application/xml");

			method.setEntity(new StringEntity(docString.toString(),"UTF-8"));
			
			HttpResponse res= client.execute(method);
			
			if(res.getStatusLine().getStatusCode()==200)
				result=true;
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		
		
		return result;
	}
	
	/**
	 * Update a Voccard in an specific spreadsheet
	 * 
	 * @param voc Voccard
	 * @param voctr trainer holding the spreadsheet (key) and worksheet
	 * @return true if the request and every cell's batch status are 200
	 */
	public static boolean sendUpdateVocCard(VocDB.Voc voc, VocDB.VocTrainer voctr)
	{
		boolean result=false;
	
		try {
			// The batch endpoint updates every cell of the card in one request.
			String url="https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/batch";
			
			//XML
			StringBuffer docString=new StringBuffer();
			
			// columnids and versionids are ';'-separated lists in column order: front, back, then
			// the third columns. Each needs an entry for every cell written; a shorter array
			// throws, and the catch block then returns false.
			String ids[]=split(voc.columnids, ';');
			String vr[]=split(voc.versionids, ';');
			
			
			docString.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
					"<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:batch=\"http://schemas.google.com/gdata/batch\" xmlns:gs=\"http://schemas.google.com/spreadsheets/2006\">\n"+
					"<id>https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full</id>\n");
			
					
			// Each edit link carries the cell's version as hex plus one, so a stored "1f" is sent
			// as "20"; an unparsable version counts as 0 and becomes "1".
			docString.append("<entry>\n"+
					"<batch:id>A1</batch:id>\n"+
					"<batch:operation type=\"update\"/>\n"+
					"<title type=\"text\">A1</title>\n"+
					"<id>https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[0]+"</id>\n"+
					"<link rel=\"edit\" type=\"application/atom+xml\" href=\"https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[0]+"/"+Integer.toHexString(parseIntHex(vr[0],0)+1)+"\"/>\n"+
					"<gs:cell row=\""+voc.row+"\" col=\""+voctr.columnFront+"\" inputValue=\""+escapeString(voc.vocfront)+"\"/>\n"+
					"</entry>\n");

			
			docString.append("<entry>\n"+
					"<batch:id>A2</batch:id>\n"+
					"<batch:operation type=\"update\"/>\n"+
					"<title type=\"text\">A2</title>\n"+
					"<id>https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[1]+"</id>\n"+
					"<link rel=\"edit\" type=\"application/atom+xml\" href=\"https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[1]+"/"+Integer.toHexString(parseIntHex(vr[1],0)+1)+"\"/>\n"+
					"<gs:cell row=\""+voc.row+"\" col=\""+voctr.columnBack+"\" inputValue=\""+escapeString(voc.vocback)+"\"/>\n"+
					"</entry>\n");

			if(ids.length>2)
			{
				// The third field holds several values joined by "<!--SP-->". The loop writes one
				// cell per value and stops at whichever runs out first, the values or the
				// configured third columns. Batch ids continue from A3.
				String thirds[]=split(voc.vocthird,"<!--SP-->");
				for(int a=0; a<thirds.length&&voctr.columnThird.length>a; a++)
				{
					
					docString.append("<entry>\n"+
							"<batch:id>A"+(a+3)+"</batch:id>\n"+
							"<batch:operation type=\"update\"/>\n"+
							"<title type=\"text\">A"+(a+3)+"</title>\n"+
							"<id>https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[2+a]+"</id>\n"+
							"<link rel=\"edit\" type=\"application/atom+xml\" href=\"https://spreadsheets.google.com/feeds/cells/"+voctr.key+"/"+voctr.worksheet+"/private/full/"+ids[2+a]+"/"+Integer.toHexString(parseIntHex(vr[2+a],0)+1)+"\"/>\n"+
							"<gs:cell row=\""+voc.row+"\" col=\""+voctr.columnThird[a]+"\" inputValue=\""+escapeString(thirds[a])+"\"/>\n"+
							"</entry>\n");
		
					
				}
			}
			
			docString.append("</feed>");
			
			DefaultHttpClient client = new DefaultHttpClient();
			
			URI uri= new URI(at(url));
			HttpPost method = new HttpPost(uri);
			
			setHeaders(method);
			method.setHeader("If-None-Match", voctr.etag);
			method.setHeader("Content-Type", "application/atom+xml");

			method.setEntity(new StringEntity(docString.toString(),"UTF-8"));
			
			HttpResponse res= client.execute(method);
			String s=generateString(res.getEntity().getContent());
			
			// Success means the request was answered with 200 and no cell entry has a batch status
			// other than 200.
			if(res.getStatusLine().getStatusCode()==200 && !Pattern.compile("status code=[\"'](?!200[\"'])").matcher(s).find())
				result=true;
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Helper.toast("Network Error: "+e.getMessage());
		}
		
		
		return result;
	}
	
	/**
	 * The address with its scheme and host replaced by the setting "url_HOST" where one is set,
	 * e.g. a stand-in server on this machine; otherwise unchanged.
	 */
	static String at(String url)
	{
		String host=URI.create(url).getHost();
		String base=Helper.settings==null ? null : Helper.settings.getString("url_"+host, null);
		// Only the scheme and host are swapped. With a base B set for the host, the result is B
		// plus everything after the host, so any port and the path are kept. If Helper.settings is
		// null or no setting exists, url is returned unchanged.
		return base==null ? url : base+url.substring(url.indexOf(host)+host.length());
	}
	
	private static void setHeaders(AbstractHttpMessage method)
	{
		// Token precedence matches doAuthentication: AuthWritley, then AuthLH2, then Auth. A null
		// token is sent as the text "null".
		method.setHeader("Authorization","GoogleLogin auth="+(onWritley?AuthWritley:onLH2?AuthLH2:Auth));
		// The album service is addressed with protocol 2.0, the others with 3.0.
		method.setHeader("GData-Version", onLH2?"2.0":"3.0");
		method.setHeader("Cache-Control", "no");
	}
	
	
	public static String escapeString(String text)
	{
		// & is replaced first so that entities produced by the later replacements are not escaped
		// again; for example, a<"b" becomes a&lt;&quot;b&quot;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">","&gt;").replace("\"", "&quot;");
	}
	/**
	 * Parses value as hexadecimal, returning ret when value is null or not valid hex; for example,
	 * "1f" gives 31.
	 */
	public static int parseIntHex(String value, int ret)
	{
		try
		{
			ret=Integer.parseInt(value, 16);
		}
		catch(Exception e)
		{
		}
		return ret;
	}
	/**
	 * Splits on every occurrence of what and keeps empty pieces. "a;;b" gives ["a","","b"], "a;"
	 * gives ["a",""], "" gives [""], and null gives an empty array.
	 */
	public static String[] split(String txt, char what)
	{
		String ret[]=new String[0];
		if(txt!=null)
		{
			int a=txt.indexOf(what);
			// a==0 with a non-empty txt is a leading delimiter, which yields an empty piece. -1
			// ends the loop, and the remainder becomes the last piece.
			while(a>0||(a==0&&txt.length()>0))
			{
				ret=incArray(ret, txt.substring(0, a));
				txt=txt.substring(a+1);
				a=txt.indexOf(what);
			}
			ret=incArray(ret, txt);
		}
		return ret;
	}
	
	/**
	 * Follows the same rules as the char version but with a multi-character separator; each cut
	 * skips what.length() characters.
	 */
	public static String[] split(String txt, String what)
	{
		String ret[]=new String[0];
		if(txt!=null)
		{
			int a=txt.indexOf(what);
			while(a>0||(a==0&&txt.length()>0))
			{
				ret=incArray(ret, txt.substring(0, a));
				txt=txt.substring(a+what.length());
				a=txt.indexOf(what);
			}
			ret=incArray(ret, txt);
		}
		return ret;
	}
	
	/**
	 * Returns a new array one longer, with add at the end; a null src counts as empty. Each added
	 * piece copies the whole array.
	 */
	public static String[] incArray(String src[], String add)
	{
		if(src==null) src=new String[0];
		String[] n=new String[src.length+1];
		System.arraycopy(src, 0, n, 0, src.length);
		n[src.length]=add;
		return n;
	}
	
	/**
	 * Keeps only b, i, u and br markup. Those tags first become bracket markers, every remaining
	 * angle bracket is escaped, and then the markers turn into real tags. For example,
	 * "<b>x</b><p>" gives a bold x followed by the literal text "<p>". Bracket markers already
	 * present in the text also become tags.
	 */
	public static Spanned fromHTML(String txt)
	{
		
		txt=replaceTag(txt, "b");
		txt=replaceTag(txt, "i");
		txt=replaceTag(txt, "u");
		txt=replaceTag(txt, "br");
		
		// Maps the self-closing br tag in three spellings to the same marker.
		txt=txt.replace("<br/>", "[br]").replace("<BR/>", "[br]").replace("<Br/>", "[br]");
		
		txt=txt.replace("<","&lt;").replace(">", "&gt;")
		.replace("[b]","<b>").replace("[/b]","</b>")
		.replace("[i]","<i>").replace("[/i]","</i>")
		.replace("[u]","<u>").replace("[/u]","</u>")
		.replace("[br]","<br/>").replace("[br/]","<br/>").replace("[/br]","<br/>")
		.replace("\\n", "\n").replace("\n", "<br/>");
		
		return Html.fromHtml(txt);
	}
	
	private static String replaceTag(String txt, String tag)
	{
		// Only the all-lowercase and all-uppercase spellings of the tag are recognised.
		txt=txt.replace("<"+tag+">", "["+tag+"]").replace("<"+tag.toUpperCase()+">", "["+tag+"]");
		txt=txt.replace("</"+tag+">", "[/"+tag+"]").replace("</"+tag.toUpperCase()+">", "[/"+tag+"]");
		return txt;
	}
	
}
