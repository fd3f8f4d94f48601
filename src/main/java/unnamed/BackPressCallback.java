/*
 * Back handling for MainActivity: enabled holds whether Back should go back in the WebView, and
 * the change callback applies it to the registered OnBackPressedCallback.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.ralretro.app.MainActivity;

public class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public boolean enabled;
    public EnabledChangedCallback enabledChangedCallback = new EnabledChangedCallback(this);

    public BackPressCallback(MainActivity activity) {
        super(false);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.webView.goBack();
    }
}
