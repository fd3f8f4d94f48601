/* Applies a BackPressCallback's enabled value to the callback registered with the dispatcher. */
package unnamed;

public class ChangeCallback {
    public final BackPressCallback callback;

    public ChangeCallback(BackPressCallback callback) {
        this.callback = callback;
    }

    public final void invoke() {
        callback.setEnabled(callback.enabled);
    }
}
