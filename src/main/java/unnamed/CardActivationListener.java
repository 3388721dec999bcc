/*
 * Callback told which card became active, so others can react.
 */
package unnamed;

public interface CardActivationListener {
    void onCardActivated(int activeHash);
}
