/*
 * Holds a user id and a guest flag; createGuest makes a guest with a random id.
 */
package unnamed;

/** The local user: a guest until signed in. */
public class UserProfile {
    public int userId;
    public boolean guest;

    public UserProfile(int userId, boolean guest) {
        this.userId = userId;
        this.guest = guest;
    }

    public static UserProfile createGuest() {
        // Math.random is below 1, so the id is from 1 to 1000000; for example, 0.5 gives 1 +
        // 500000 = 500001. Two guests can get the same id.
        return new UserProfile(1 + (int) (Math.random() * 1000000), true);
    }

    public boolean isGuest() {
        return guest;
    }
}
