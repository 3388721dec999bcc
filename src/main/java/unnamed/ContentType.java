package unnamed;

/** What an item is, as the server's "ctype" names it. */
public enum ContentType {
    NEWS, JOKE, AD, TESTING, YES_NO_QUESTION;

    public static ContentType fromName(String name) {
        for (ContentType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NEWS;
    }
}
