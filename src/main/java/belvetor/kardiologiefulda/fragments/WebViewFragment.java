package belvetor.kardiologiefulda.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.app.CustomWebViewClient;

/**
 * Dieses Fragment zeigt jegliche Website in einem eigen gestalteten Rahmen an
 * 
 * 
 */
public class WebViewFragment extends Fragment {

	RelativeLayout mWebViewLayout;
	String mURL;
	String mEmail;

	/**
	 * 
	 * @param url
	 *            Die URL, welche angezeigt werden soll
	 * @return Eine neue Instanz des Fragments, mit mitgegebener URL
	 */
	public static WebViewFragment newInstance(String url, String email) {
		WebViewFragment fragment = new WebViewFragment();

		// The capacity of 2 covers url and email. email is only put when non-null, so
		// getString("email") returns null later and that null is what disables the menu.
		Bundle extras = new Bundle(2);
		extras.putString("url", url);
		if (email != null) {
			extras.putString("email", email);
		}
		fragment.setArguments(extras);
		fragment.setHasOptionsMenu(email != null ? true : false);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// URL aus Bundle in Feld kopieren
		if (getArguments() != null) {
			mURL = getArguments().getString("url");
			mEmail = getArguments().getString("email");
		}
		Log.d(getClass().getName(), "URL: " + mURL);
		// WebView cannot render PDFs itself, so the URL is wrapped in the Google Docs viewer. The
		// appended URL is encoded as one parameter value. The check is case-sensitive, so ".PDF" is
		// loaded directly.
		if (mURL.endsWith(".pdf")) {
			String googleDocs = "http://docs.google.com/gview?embedded=true&url=";
			mURL =googleDocs + Uri.encode(mURL);
		}
		// This is derived again from the arguments, so the menu follows the email argument even
		// when the fragment was not built through newInstance.
		setHasOptionsMenu(mEmail != null ? true : false);
        Log.d(getClass().getName(), "New URL: " + mURL);

		View v = inflater.inflate(R.layout.fragment_web_view, container, false);
		startWebView(v, mURL);

		return v;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (mEmail != null) {
			inflater.inflate(R.menu.menu, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * JavaScript is enabled on purpose. The annotation only silences the lint warning.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void startWebView(View v, String url) {

		WebView webView = (WebView) v.findViewById(R.id.webview);
		ImageButton backButton = (ImageButton) v.findViewById(R.id.btnBack);
		ImageButton forwardButton = (ImageButton) v
				.findViewById(R.id.btnForward);
		ImageButton stopButton = (ImageButton) v.findViewById(R.id.btnStop);
		ImageButton reloadButton = (ImageButton) v.findViewById(R.id.btnReload);

		// The client receives the navigation buttons so it can drive them while pages load.
		webView.setWebViewClient(new CustomWebViewClient(getActivity(),
				webView, backButton, forwardButton, stopButton, reloadButton));
		webView.getSettings().setJavaScriptEnabled(true);
		// Overview mode together with the wide viewport scales the page to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(url);
	}

}
