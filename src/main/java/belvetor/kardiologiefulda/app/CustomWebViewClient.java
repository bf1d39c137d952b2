/*
 * Ties a WebView to four navigation buttons and a loading dialog. The constructor stores the views
 * and wires back, forward, stop and reload clicks straight to the WebView. The page callbacks show
 * a dialog while a page loads and set which buttons are enabled once it finishes. These callbacks
 * only run after the caller installs this client on the WebView.
 */
package belvetor.kardiologiefulda.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class CustomWebViewClient extends WebViewClient {

	WebView mWebView;
	Context mContext;
	ProgressDialog mProgressDialog;

	ImageButton mBackButton;
	ImageButton mStopButton;
	ImageButton mReloadButton;
	ImageButton mForwardButton;

	public CustomWebViewClient(Context context, WebView webview,
			ImageButton back, ImageButton forward, ImageButton stop,
			ImageButton reload) {
		mWebView = webview;
		mBackButton = back;
		mStopButton = stop;
		mReloadButton = reload;
		mForwardButton = forward;
		mContext = context;

		initEventHandlers();
	}

	private void initEventHandlers() {
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goBack();
			}
		});

		mStopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.stopLoading();
			}
		});

		mReloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});

		mForwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goForward();
			}
		});
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		// The dialog is created lazily and reused while it exists; onPageFinished drops it after
		// dismissing it, so the next load builds a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Laden...");
		}

		mProgressDialog.show();

		mStopButton.setEnabled(true);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} 
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		mStopButton.setEnabled(false);
		
		// Back and forward are enabled only when the history allows that step, checked again after
		// each finished load.
		mBackButton.setEnabled(mWebView.canGoBack());
		mForwardButton.setEnabled(mWebView.canGoForward());
	}
}
