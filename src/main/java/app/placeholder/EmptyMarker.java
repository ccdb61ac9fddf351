/*
 * A marker type that implements AppEvent and adds no members.
 */
package app.placeholder;

import app.util.AppEvent;

public final class EmptyMarker implements AppEvent {

}
