/*
 * Shows an image, headline and message describing a failed request, and shows or hides itself as
 * internet access changes. While attached to a window it receives ConnectionMonitor events, unless
 * a custom error has turned that off. When the network returns while a no-internet error is
 * visible, it calls the retry callback and hides. The optional listener is told of visibility
 * changes made by checkForConnectivity and by that automatic recovery.
 */
package com.fennenex.palcomp3.Frontend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.ConnectionMonitor;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

import unnamed.ErrorViewCallbacks;

public class NetworkErrorView extends MiniPlayerAwareRelativeLayout implements ConnectionMonitor.ConnectivityListener {

    public enum CustomErrorType {
        NO_SONGS_IN_ALBUM
    }

    private Context context;
    private ImageView imageView;
    private TextView headlineView, messageView;
    /**
     * Starts true so attaching registers with ConnectionMonitor; showCustomError sets it to false
     * and nothing resets it, so later attaches skip registration.
     */
    private boolean listenConnectivity = true;
    /**
     * Stays null until setError runs, so onConnectivityChange treats the view as not showing a
     * network error.
     */
    private HttpRequestManager.ErrorCode error;
    private ErrorViewCallbacks.RetryCallback retryCallback;
    private ErrorViewCallbacks.ConnectivityListener listener;

    public NetworkErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRetryCallback(ErrorViewCallbacks.RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    public void setListener(ErrorViewCallbacks.ConnectivityListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout with this view as its root and caches the three child views that
     * setError and showCustomError write into; both must run after this.
     */
    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903200, this, true);

        imageView = (ImageView) findViewById(R.id.image);
        headlineView = (TextView) findViewById(2131689904);
        messageView = (TextView) findViewById(2131689776);
    }

    /**
     * Checks connectivity once, separately from ConnectionMonitor events, and only toggles
     * visibility; the error content already shown is left as it is.
     */
    public void checkForConnectivity() {

        if (NetworkConnection.isInternetAvailable(context)) {
            setVisibility(GONE);

            if (listener != null) {
                listener.onErrorVisibilityChanged(false);
            }

        } else {
            setVisibility(VISIBLE);

            if (listener != null) {
                listener.onErrorVisibilityChanged(true);
            }
        }
    }

    /**
     * An ErrorCode without a case leaves the views unchanged but is still stored below, which
     * affects onConnectivityChange.
     */
    public void setError(HttpRequestManager.ErrorCode error) {

        switch (error) {
            case NO_INTERNET:
                imageView.setImageResource(2130837729);
                headlineView.setText(context.getString(2131230996));
                messageView.setText(context.getString(2131230997));
                break;
            case GENERAL:
                imageView.setImageResource(2130837806);
                headlineView.setText(context.getString(2131230994));
                messageView.setText(context.getString(2131230995));
                break;
            case THIRD_PARTY_API_EXCEPTION:
                imageView.setImageResource(2130837806);
                headlineView.setText("");
                messageView.setText(context.getString(2131231140));
                break;
        }

        this.error = error;
    }

    public void showCustomError(CustomErrorType errorType) {

        switch (errorType) {
            case NO_SONGS_IN_ALBUM:
                // Resource id 0 leaves the image view empty.
                imageView.setImageResource(0);
                headlineView.setText(context.getString(2131231004));
                messageView.setText("");
                break;
        }

        // The custom message stays put: unregistering and clearing the flag stop connectivity
        // changes from hiding or replacing it.
        setClickable(false);
        ConnectionMonitor.removeListener(this);
        listenConnectivity = false;
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listenConnectivity) {
            ConnectionMonitor.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs regardless of the flag, so a view that never registered is also removed.
        ConnectionMonitor.removeListener(this);
    }

    @Override
    public void onConnectivityChange(boolean isAvailable) {
        boolean visible = (getVisibility() == VISIBLE) ? true : false;
        boolean networkError = (error == HttpRequestManager.ErrorCode.NO_INTERNET) ? true : false;

        // Network returns while a NO_INTERNET error is showing: retry runs first, then the view
        // hides and the listener hears false.
        if (isAvailable && networkError && visible) {

            if (retryCallback != null) {
                retryCallback.onRetry();
            }

            setVisibility(GONE);

            if (listener != null) {
                listener.onErrorVisibilityChanged(false);
            }
        } else if (!isAvailable && !networkError && visible){
            setError(HttpRequestManager.ErrorCode.NO_INTERNET);
        }
    }
}
