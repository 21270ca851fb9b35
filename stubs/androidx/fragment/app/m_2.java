/*
 * Both lookups return the key's decimal digits.
 */
package androidx.fragment.app;

/**
 * Stand-in for the app's hidden string table, which the app reads under this name. It
 * decodes nothing: the number itself is the text.
 */
public final class m_2 {

    public static String a(int key) {
        return String.valueOf(key);
    }

    public static String n(int key) {
        return String.valueOf(key);
    }
}
