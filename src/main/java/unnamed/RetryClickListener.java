/* The error view's Retry: hides the error view and reloads the page. */
package unnamed;

import android.view.View;

import com.ralretro.app.MainActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.errorView.setVisibility(View.GONE);
        activity.webView.reload();
    }
}
