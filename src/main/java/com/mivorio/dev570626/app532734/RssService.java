/*
 * Downloads one feed per queued intent on the IntentService worker thread and hands its items to
 * an ItemWriter. Each request broadcasts FEED_STARTING and stamps the channel's refresh time in
 * shared preferences. It then fetches the URL with Apache HttpClient (gzip-aware, redirects off,
 * 10 s socket timeout), picks RDF, RSS or Atom handlers, and streams the body through
 * StreamParser. Afterwards it can delete the channel's stale items. When the static count of
 * running syncs drops to zero, it broadcasts FEED_PROCESSED. Failures become toasts posted through
 * a Handler made in onCreate.
 */
package com.mivorio.dev570626.app532734;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.markup.parser.ParseException;
import com.markup.parser.StreamParser;
import com.markup.parser.handlers.ElementHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService
{
	/**
	 * Static so that onDestroy can reach the parse currently in progress; it is set per request
	 * and cleared at the end.
	 */
	private static StreamParser<ItemWriter> parser = null;
	/**
	 * Raised before fetching and lowered afterwards; FEED_PROCESSED is only broadcast once it is
	 * back to zero.
	 */
	private static int activeSyncCount = 0;

	private long channelId = -1;
	private String feedUrl = "";
	/**
	 * Created in onCreate on the main thread, so posted toasts run there and not on the worker
	 * thread.
	 */
	private Handler handler = null;
	private ItemWriter itemWriter = null;
	private FeedParser feedParser = new FeedParser();

	public RssService()
	{
		super("RssService");
		
	}
	
	private void showToast(String message) {
		// Before onCreate the handler is null and the message is dropped.
		if (handler != null) {
			handler.post(new ToastRunnable(message));
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public void onDestroy()
	{
		// Setting running to false asks the current parse to stop; because the field is static,
		// this reaches whichever request owns it.
		if (parser != null)
		{
			// stop a parse that is still running
			parser.running = false;
			parser = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Intent feedProcessingIntent;

		Bundle extras = intent.getExtras();
		feedUrl = "";
		
		// An intent without extras does nothing: no broadcast, no fetch and no counter change.
		if (extras != null)
		{
			channelId = extras.getLong("CHANNEL_ID");
			feedUrl = extras.getString("URL");
			boolean mediaSupported = extras.getBoolean("MEDIA_SUPPORT");
            boolean isFlickrActivity = extras.getBoolean("FLICKR_ACTIVITY", false);

            feedProcessingIntent = new Intent();
			feedProcessingIntent.setAction("com.mivorio.dev570626.app532734.intent.action.FEED_STARTING");
			feedProcessingIntent.addCategory(Intent.CATEGORY_DEFAULT);
			feedProcessingIntent.putExtra("URL", feedUrl);
			feedProcessingIntent.putExtra("STARTING", true);
			sendBroadcast(feedProcessingIntent);

			activeSyncCount++;

			// Taken before fetching and reused below as the deletion cutoff, so rows whose
			// last_update is older than this start time count as stale.
			String lastUpdate = DateUtils.getCurrentDateString();
			boolean feedRead = false;
			String channelIdAsStr = String.valueOf(channelId);
			// Keyed by the channel id as a string; for example, channel 42 stores its stamp under
			// "42".
			SharedPreferences preferences = getSharedPreferences("com.mivorio.dev570626.app532734.RssRefreshDates", Context.MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor.putString(channelIdAsStr, lastUpdate);
					// commit writes synchronously; onHandleIntent runs on the worker thread, not
					// the UI thread.
					editor.commit();
				}
			}

            if (!isFlickrActivity) {
                itemWriter = new ItemWriter(getContentResolver(), channelId, mediaSupported, feedUrl != null && !feedUrl.equals("") && feedUrl.contains("www.pinterest.com"));
                itemWriter.start();
                System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev570626.app532734)");

                DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

            	HttpParams httpParams = httpClient.getParams();
        		InputStream is = null;
        		PushbackInputStream pushbackInputStream = null;

        		final HttpParams hParams = httpParams;
            	// 10000 ms socket read timeout; no connection timeout is set here.
            	hParams.setParameter(org.apache.http.params.CoreConnectionPNames.SO_TIMEOUT, 10000);
    			hParams.setParameter(org.apache.http.params.CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.mivorio.dev570626.app532734)");
    			// With redirects off, a 3xx response's own body is what reaches the parser.
    			HttpClientParams.setRedirecting(hParams, false);
                
                try
                {
                	final org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(feedUrl);
                    
                	org.apache.http.HttpResponse response = httpClient.execute(request);
        			org.apache.http.HttpEntity entity = response.getEntity();
        			is = entity.getContent();
        			
        			org.apache.http.Header header = response.getFirstHeader("Content-Encoding");
        			// Only a Content-Encoding of "gzip" (any case) is decompressed; any other
        			// encoding is passed on unchanged.
        			if (header != null && header.getValue().equalsIgnoreCase("gzip"))
        				is = new GZIPInputStream(is);
        			
        			try
        			{
        				// The wrapper makes skip advance by reading when the wrapped stream skips
        				// nothing.
        				SkippingInputStream skippingInputStream = new SkippingInputStream(is);
        				// The 1024-byte pushback capacity equals the peek buffer, so every peeked
        				// byte can be pushed back.
        				pushbackInputStream = new PushbackInputStream(skippingInputStream, 1024);

                		// peek at the start of the document to pick the parsers to register
                		int bytesRead;
                		byte[] buffer = new byte[1024];
                		String tmpString;
                    	// A single read may return fewer than 1024 bytes; detection only sees
                    	// those, and the whole buffer, unfilled tail included, is decoded with the
                    	// default charset.
                    	bytesRead = pushbackInputStream.read(buffer);
                    	tmpString = new String(buffer);
    
                    	// For example, a body starting "<?xml version="1.0"?><rss version="2.0">"
                    	// sets only rssFound, so only the RSS handler is registered.
                    	boolean rdfFound = tmpString.contains("<rdf:RDF");
                    	boolean atomFound = tmpString.contains("<feed");
                    	boolean rssFound = tmpString.contains("<rss");

                    	if (bytesRead > 0)
                    		pushbackInputStream.unread(buffer, 0, bytesRead);
                  
                    	if (!rdfFound && !atomFound && !rssFound) {
                    		// When no root marker shows up in the peek, both RSS and Atom handlers
                    		// are registered as a fallback.
                    		atomFound = rssFound = true;
                    	}
                    	
                		Object defaultHandlers = StreamParser.DEFAULT_HANDLERS;
    
                    	FeedParser feedParser = this.feedParser;
                    	ArrayList parsers = new ArrayList();
                		if (rdfFound) {
                			// RDF needs separate channel and item handlers, both registered into
                			// the same list.
                			feedParser.register(parsers, new FeedParser.RdfChannelParser(), mediaSupported, true);
                			feedParser.register(parsers, new FeedParser.RdfItemParser(), mediaSupported, true);
                		}
                		if (rssFound) {
                			feedParser.register(parsers, new FeedParser.RssParser(mediaSupported), mediaSupported, true);
                		}
                		if (atomFound) {
                			feedParser.register(parsers, new FeedParser.AtomParser(), mediaSupported, true);
                		}
    
                		ElementHandler[] feedParsers = (ElementHandler[]) parsers.toArray(new ElementHandler[parsers.size()]);
    
                		parser = new StreamParser<ItemWriter>(feedParsers);
                		// Blocks until the document ends, with parsed items delivered to
                		// itemWriter.
                		parser.parse(pushbackInputStream, itemWriter);
                		// Set only on a normal return from parse; it gates the stale-item deletion
                		// below.
                		feedRead = true;

        			}
        			catch (ParseException ex)
        			{
                    	showToast(getString(R.string.error_parsing_xml));
                    	ex.getMessage();
        			}
        			catch (Exception ex)
        			{
                    	showToast(getString(R.string.error_parsing_xml));
        			}
        			finally
        			{
        				if (pushbackInputStream != null)
        					pushbackInputStream.close();
        				is.close();
        			}
        		}
        		catch (UnknownHostException ex)
        		{
                	showToast(getString(R.string.unable_to_resolve_host));
    			}
        		catch (IOException ex)
        		{
                	showToast(ex.getMessage());
    			}
        		catch (IllegalArgumentException ex)
        		{
                	showToast(ex.getMessage());
                }
        		catch (IllegalStateException ex) {
                	showToast(getString(R.string.invalid_url_unable_to_process_data));
        		}

            	// Reached after success and after every caught failure, so the writer is finished
            	// whether or not the feed was read.
            	itemWriter.finish();
            }
            else {
                // This branch forces media support on, passes false as the last flag, skips format
                // sniffing and registers only an RSS handler.
                itemWriter = new ItemWriter(getContentResolver(), channelId, true, false);
                itemWriter.start();
                // The user-agent system property here differs from the other branch, and no
                // USER_AGENT parameter is set on the client.
                System.setProperty("httpclient.useragent", "com.mivorio.dev570626.app532734");

                DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();

            	HttpParams httpParams = httpClient.getParams();
        		InputStream is = null;
        		PushbackInputStream pushbackInputStream = null;

        		final HttpParams hParams = httpParams;
            	hParams.setParameter(org.apache.http.params.CoreConnectionPNames.SO_TIMEOUT, 10000);
    			HttpClientParams.setRedirecting(hParams, false);
                
                try
                {
                	final org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(feedUrl);
                    
                	org.apache.http.HttpResponse response = httpClient.execute(request);
        			org.apache.http.HttpEntity entity = response.getEntity();
        			is = entity.getContent();
        			
        			org.apache.http.Header header = response.getFirstHeader("Content-Encoding");
        			if (header != null && header.getValue().equalsIgnoreCase("gzip"))
        				is = new GZIPInputStream(is);
        			
        			try
        			{
        				// No SkippingInputStream wrapper and no peek here; the parser reads the
        				// raw or gunzipped stream directly.
        				pushbackInputStream = new PushbackInputStream(is, 1024);

                		Object defaultHandlers = StreamParser.DEFAULT_HANDLERS;

                    	FeedParser feedParser = this.feedParser;
                    	ArrayList parsers = new ArrayList();
                		feedParser.register(parsers, new FeedParser.RssParser(true), true, false);

                		ElementHandler[] feedParsers = (ElementHandler[]) parsers.toArray(new ElementHandler[parsers.size()]);

                		parser = new StreamParser<ItemWriter>(feedParsers);
                		parser.parse(pushbackInputStream, itemWriter);
                		feedRead = true;
        			}
        			catch (ParseException ex)
        			{
                    	showToast(getString(R.string.error_parsing_xml));
        			}
        			catch (Exception ex)
        			{
                    	showToast(getString(R.string.error_parsing_xml));
        			}
        			finally
        			{
        				if (pushbackInputStream != null)
        					pushbackInputStream.close();
        				is.close();
        			}
        		}
        		catch (UnknownHostException ex)
        		{
                	showToast(getString(R.string.unable_to_resolve_host));
    			}
        		catch (IOException ex)
        		{
                	showToast(ex.getMessage());
    			}
        		catch (IllegalArgumentException ex)
        		{
                	showToast(ex.getMessage());
                }
        		catch (IllegalStateException ex) {
                	showToast(getString(R.string.invalid_url_unable_to_process_data));
        		}

            	itemWriter.finish();
            }
            
			activeSyncCount--;
            
			// Deletion needs a complete parse, so a failed or partial fetch never clears existing
			// items.
			boolean clearMissingItems = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			if (clearMissingItems && feedRead) {
				ContentResolver cr = getContentResolver();
				String where = "channel_id= ? AND last_update < ?";
				// For example, channel 7 with a start stamp S deletes channel 7 rows whose
				// last_update compares below S in SQL.
				String[] whereArgs = { String.valueOf(channelId), lastUpdate };
				cr.delete(RssContract.ItemsTable.CONTENT_URI, where, whereArgs);
			}

			// Because the counter is static, overlapping requests share it, and only the request
			// that brings it to zero broadcasts.
			if (activeSyncCount == 0) {
				// Broadcast that feed processing has finished
				feedProcessingIntent = new Intent();
				feedProcessingIntent.setAction("com.mivorio.dev570626.app532734.intent.action.FEED_PROCESSED");
				feedProcessingIntent.addCategory(Intent.CATEGORY_DEFAULT);
				feedProcessingIntent.putExtra("URL", feedUrl);
				feedProcessingIntent.putExtra("STARTING", false);
				sendBroadcast(feedProcessingIntent);
			}
			
			if (parser != null)
			{
				// Cleared so that onDestroy does not act on a parse that has already finished.
				parser = null;
			}
		}
	}
	
	private final class ToastRunnable implements Runnable {
		String message;
		
		public ToastRunnable(String message) {
			this.message = message;
		}
		
		@Override
		public final void run() {
            // Runs on the handler's main-thread looper and shows the message briefly.
            Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/** Falls back to reading a byte when the wrapped stream skips nothing. */
	static final class SkippingInputStream extends FilterInputStream {

		public SkippingInputStream (InputStream is) {
			super(is);
		}

		/**
		 * Loops until byteCount bytes are consumed or the stream ends. For example, for skip(5),
		 * if in.skip returns 2 and then 0, one byte is read instead (total 3), and a later
		 * in.skip(2) that returns 2 brings the total to 5. At end of stream it returns the shorter
		 * total.
		 */
		@Override
		public final long skip(long byteCount) throws IOException {
			long skipped;
			long toSkip;
			long total = 0;
		
			while (total < byteCount) {
				skipped = in.skip(byteCount - total);
				if (skipped == 0) {
					// This calls the filter's own read, so one byte comes from the wrapped stream;
					// -1 means end of stream and stops the loop.
					toSkip = read();
					if (toSkip < 0) break;
					skipped = 1;
				}
				total += skipped;
			}
			return total;
		}
	}
}
