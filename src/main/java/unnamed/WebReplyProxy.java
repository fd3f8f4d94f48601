/* The page side of a bridge message: replies go to delegate. */
package unnamed;

import androidx.webkit.JavaScriptReplyProxy;

public final class WebReplyProxy {
    public final JavaScriptReplyProxy delegate;

    public WebReplyProxy(JavaScriptReplyProxy delegate) {
        this.delegate = delegate;
    }
}
