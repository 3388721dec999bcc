/*
 * Process-wide registry of cards that listen for card activation, so that opening one card's panel
 * can tell the rest.
 */
package unnamed;

import java.util.ArrayList;

/** Cards whose feedback panel is open; at most one stays open. */
public class FeedbackManager {
    private static final ArrayList<CardActivationListener> listeners = new ArrayList<CardActivationListener>();

    public static void addListener(CardActivationListener listener) {
        // A listener already present, by equals, is not added twice, so it is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(CardActivationListener listener) {
        listeners.remove(listener);
    }

    public static void notifyActivated(Object card) {
        // Iterates over a copy, so a listener can remove itself during the notification. Listeners
        // get the card's hashCode, not the card.
        for (CardActivationListener listener : new ArrayList<CardActivationListener>(listeners)) {
            listener.onCardActivated(card.hashCode());
        }
    }
}
