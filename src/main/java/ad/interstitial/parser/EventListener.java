/*
 * Callback interface receiving events tagged with an integer, plus separate payload deliveries.
 */
package ad.interstitial.parser;

public interface EventListener {
    void onEvent(Event event, int i);

    void onPayload(Payload payload);
}
