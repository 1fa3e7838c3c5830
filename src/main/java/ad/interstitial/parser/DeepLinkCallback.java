/*
 * Presenter callback that, when fired with a context, sends its stored link through the host's
 * dispatcher.
 */
package ad.interstitial.parser;

import android.content.Context;

public final class DeepLinkCallback implements Presenter.Callback {
    public final LinkRouter host;
    public final LinkTarget link;
    
    @Override
    public final void onEvent(Context context) {
        Dispatchers.Dispatcher dispatcher = this.host.dispatcher;
        // The dispatcher is read once into a local, and the event is dropped when the host has
        // none.
        if (dispatcher != null) {
            dispatcher.handleLink(this.link, context);
        }
    }
    
    public DeepLinkCallback(LinkRouter host, HtmlAd link) {
        this.host = host;
        this.link = link;
    }
}
