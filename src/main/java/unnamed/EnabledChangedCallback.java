/* MainActivity's name for the ChangeCallback of its back handler. */
package unnamed;

public final class EnabledChangedCallback extends ChangeCallback {
    public EnabledChangedCallback(BackPressCallback callback) {
        super(callback);
    }
}
