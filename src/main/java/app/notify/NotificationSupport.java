/*
 * Offers an init entry point whose body does nothing.
 */
package app.notify;

public final class NotificationSupport
{
    public static void init() {
    }
}
